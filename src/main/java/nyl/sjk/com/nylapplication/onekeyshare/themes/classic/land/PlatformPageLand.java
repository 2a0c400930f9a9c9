/*
 * Landscape variant of the platform picker page. It requests landscape orientation before the
 * parent's onCreate runs, and it supplies a landscape adapter through the newAdapter hook.
 */
package nyl.sjk.com.nylapplication.onekeyshare.themes.classic.land;

import java.util.ArrayList;

import nyl.sjk.com.nylapplication.onekeyshare.OnekeyShareThemeImpl;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPage;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPageAdapter;

/** 平台选择页面 - 横屏 */
public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl tm) {
		super(tm);
	}

	public void onCreate() {
		// The orientation request comes before super.onCreate, so it is already in place when the
		// parent's setup runs.
		requestLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> platforms) {
		// This hook lets the parent build its list without knowing the orientation; this page
		// passes itself and the platform list through unchanged.
		return new PlatformPageAdapterLand(this, platforms);
	}

}
