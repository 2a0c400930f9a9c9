/*
 * Portrait grid adapter: it sets four columns explicitly, so the portrait grid stays at four even
 * if the base default changes.
 */
package nyl.sjk.com.nylapplication.onekeyshare.themes.classic.port;

import java.util.ArrayList;

import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPage;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPageAdapter;

/** 竖屏的九宫格页面适配器 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> platforms) {
		super(page, platforms);
		lineSize = 4;
	}

}
