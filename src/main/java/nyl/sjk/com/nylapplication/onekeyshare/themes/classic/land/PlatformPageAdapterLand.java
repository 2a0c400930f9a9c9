/*
 * Landscape grid adapter: the same cells as the base, with six columns instead of four, set in the
 * constructor before the page reads getLineSize.
 */
package nyl.sjk.com.nylapplication.onekeyshare.themes.classic.land;

import java.util.ArrayList;

import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPage;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPageAdapter;

/** 横屏的九宫格页面适配器 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> platforms) {
		super(page, platforms);
		// the wide screen takes more cells a row
		lineSize = 6;
	}

}
