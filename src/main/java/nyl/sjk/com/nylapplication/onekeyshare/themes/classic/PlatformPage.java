package nyl.sjk.com.nylapplication.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import nyl.sjk.com.nylapplication.onekeyshare.OnekeyShareThemeImpl;

/**
 * 平台选择页面
 * A sheet at the bottom of the screen with a grid of the share platforms and a cancel button. The
 * subclasses pick the orientation and the adapter (its column count).
 */
public abstract class PlatformPage {

	private final OnekeyShareThemeImpl impl;
	private Context context;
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
		if (context instanceof Activity && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
			Activity activity = (Activity) context;
			callerOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(requestedOrientation);
		}

		PlatformPageAdapter adapter = newAdapter(impl.getPlatformList());

		LinearLayout llPage = new LinearLayout(context);
		llPage.setOrientation(LinearLayout.VERTICAL);
		llPage.setBackgroundColor(Color.WHITE);

		TextView tvTitle = new TextView(context);
		tvTitle.setText("分享到");
		tvTitle.setTextColor(0xff333333);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvTitle.setGravity(Gravity.CENTER);
		int padding = dp(12);
		tvTitle.setPadding(padding, padding, padding, padding);
		llPage.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		GridView gvPlatforms = new GridView(context);
		gvPlatforms.setNumColumns(adapter.getLineSize());
		gvPlatforms.setVerticalSpacing(dp(8));
		gvPlatforms.setPadding(0, 0, 0, dp(8));
		gvPlatforms.setAdapter(adapter);
		gvPlatforms.setOnItemClickListener(adapter);
		llPage.addView(gvPlatforms, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView tvCancel = new TextView(context);
		tvCancel.setText("取消");
		tvCancel.setTextColor(0xff707070);
		tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tvCancel.setGravity(Gravity.CENTER);
		tvCancel.setBackgroundColor(0xfff2f2f2);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		llPage.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(llPage);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				if (context instanceof Activity && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
					((Activity) context).setRequestedOrientation(callerOrientation);
				}
			}
		});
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

	int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> platforms);

}
