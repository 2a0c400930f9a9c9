/*
 * Shows the platform grid as a dialog pinned to the bottom of the window. show stores the Context
 * and calls onCreate, which may lock the caller's orientation, builds the grid from the subclass's
 * adapter and opens the dialog. The dismiss listener restores the orientation however the dialog
 * closes. The orientation request methods only take effect if called before onCreate runs, and
 * subclasses supply the adapter, and with it the column count, through newAdapter.
 */
package nyl.sjk.com.nylapplication.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import java.util.ArrayList;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.onekeyshare.OnekeyShareThemeImpl;

/**
 * 平台选择页面
 * A sheet at the bottom of the screen with a grid of the share platforms and a cancel button. The
 * subclasses pick the orientation and the adapter (its column count).
 */
public abstract class PlatformPage {

	private final OnekeyShareThemeImpl impl;
	private Context context;
	/**
	 * Null until onCreate runs, so finish before show does nothing.
	 */
	private Dialog dialog;
	/** Orientation asked for by the subclass; unspecified leaves the caller's screen as it is. */
	private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	/** The caller's own orientation request, put back when the page closes. */
	private int callerOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	public OnekeyShareThemeImpl getThemeImpl() {
		return impl;
	}

	public Context getContext() {
		return context;
	}

	/** Opens the page over the given screen. */
	public void show(Context context) {
		// context must be set before onCreate, which reads it throughout, as does dp.
		this.context = context;
		onCreate();
	}

	/** Keeps the screen in landscape while the page is open. */
	protected void requestLandscapeOrientation() {
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	/** Keeps the screen in portrait while the page is open. */
	protected void requestPortraitOrientation() {
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	public void onCreate() {
		// Only an Activity can change orientation, and only when a subclass asked for one. The
		// caller's request is saved first so dismiss can put it back.
		if (context instanceof Activity && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			Activity activity = (Activity) context;
			callerOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(requestedOrientation);
		}

		PlatformPageAdapter adapter = newAdapter(impl.getPlatformList());

		// Inflated with a null root because the dialog supplies the content view's parent. The
		// grid takes its column count from the adapter's lineSize.
		View page = LayoutInflater.from(context).inflate(R.layout.share_platform_page, null);
		GridView gvPlatforms = (GridView) page.findViewById(R.id.share_platform_grid);
		gvPlatforms.setNumColumns(adapter.getLineSize());
		gvPlatforms.setAdapter(adapter);
		// The adapter is also the click listener, so a tap shares through the impl and closes the
		// page.
		gvPlatforms.setOnItemClickListener(adapter);
		page.findViewById(R.id.share_platform_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(page);
		// Touching outside, the back key, the cancel button and a chosen platform all end in
		// dismiss, so the dismiss listener is the single place where orientation is restored.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (context instanceof Activity && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
					((Activity) context).setRequestedOrientation(callerOrientation);
				}
			}
		});
		// Bottom gravity with full width and wrap height turns the dialog into a bottom sheet.
		// getWindow can return null, hence the check.
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}
		dialog.show();
	}

	/** Closes the page. */
	public void finish() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Converts dp to px with the density of context; for example, 48 dp at density 2.0 gives 96
	 * px. The cast drops fractions, and this only works after show has set context.
	 */
	int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> platforms);

}
