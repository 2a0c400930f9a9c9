/*
 * Portrait variant of the platform picker page. It requests portrait orientation before the
 * parent's onCreate runs, and it supplies a portrait adapter through the newAdapter hook.
 */
package nyl.sjk.com.nylapplication.onekeyshare.themes.classic.port;

import java.util.ArrayList;

import nyl.sjk.com.nylapplication.onekeyshare.OnekeyShareThemeImpl;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPage;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPageAdapter;

/** 平台选择页面 - 竖屏 */
public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl tm) {
		super(tm);
	}

	public void onCreate() {
		// The orientation request comes before super.onCreate, so it is already in place when the
		// parent's setup runs.
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> platforms) {
		// This hook lets the parent build its list without knowing the orientation; this page
		// passes itself and the platform list through unchanged.
		return new PlatformPageAdapterPort(this, platforms);
	}

}
