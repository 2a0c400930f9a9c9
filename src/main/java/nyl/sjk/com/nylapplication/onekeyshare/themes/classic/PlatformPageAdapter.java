/*
 * Feeds the platform grid. Each cell is a coloured circle and a display name built in code for the
 * platform at that position. A tap closes the page and shares on that platform through the page's
 * impl. Items must be Platform objects, because getName and onItemClick cast them, and lineSize is
 * only read by the page for the grid's column count.
 */
package nyl.sjk.com.nylapplication.onekeyshare.themes.classic;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * The cells of the platform grid: a logo and a name for each platform. Choosing a platform shares
 * the values on it and closes the page.
 * Subclasses set lineSize, the number of columns.
 */
public class PlatformPageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	/** Logo colours, one per cell in turn. */
	private static final int[] LOGO_COLORS = {0xff3cb034, 0xff5dc15a, 0xff1aaaf0, 0xffe6162d, 0xffffa200, 0xff7d6cd8};

	private final PlatformPage page;
	private final ArrayList<Object> platforms;
	/**
	 * Defaults to four columns. The landscape and portrait subclasses overwrite it in their
	 * constructors, before the page reads it.
	 */
	protected int lineSize = 4;

	public PlatformPageAdapter(PlatformPage page, ArrayList<Object> platforms) {
		this.page = page;
		this.platforms = platforms;
	}

	public int getLineSize() {
		return lineSize;
	}

	public int getCount() {
		return platforms.size();
	}

	public Object getItem(int position) {
		return platforms.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new cell is built on every call instead of reusing convertView. Sizes come from page.dp,
	 * so the page must already have its context.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		Object item = platforms.get(position);

		LinearLayout llCell = new LinearLayout(context);
		llCell.setOrientation(LinearLayout.VERTICAL);
		llCell.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = page.dp(6);
		llCell.setPadding(padding, padding, padding, padding);

		ImageView ivLogo = new ImageView(context);
		int logoSize = page.dp(48);
		GradientDrawable logo = new GradientDrawable();
		logo.setShape(GradientDrawable.OVAL);
		// Colours repeat every six cells: position 7 takes 7 % 6 = 1, the second colour.
		logo.setColor(LOGO_COLORS[position % LOGO_COLORS.length]);
		ivLogo.setImageDrawable(logo);
		llCell.addView(ivLogo, new LinearLayout.LayoutParams(logoSize, logoSize));

		TextView tvName = new TextView(context);
		tvName.setText(getName(item));
		tvName.setTextColor(0xff333333);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tvName.setGravity(Gravity.CENTER);
		tvName.setSingleLine(true);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.topMargin = page.dp(4);
		llCell.addView(tvName, lp);
		return llCell;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The page is closed first, so the dismiss listener restores the caller's orientation
		// before the share starts.
		page.finish();
		page.getThemeImpl().share((Platform) platforms.get(position));
	}

	/** 平台显示的名称 */
	private static String getName(Object item) {
		// Four known platform names get Chinese labels, and any other name is shown as the share
		// service reports it.
		String name = ((Platform) item).getName();
		if ("Wechat".equals(name)) {
			return "微信";
		} else if ("WechatMoments".equals(name)) {
			return "朋友圈";
		} else if ("SinaWeibo".equals(name)) {
			return "新浪微博";
		} else if ("ShortMessage".equals(name)) {
			return "短信";
		}
		return name;
	}

}
