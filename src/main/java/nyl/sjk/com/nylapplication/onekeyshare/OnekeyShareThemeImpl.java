/*
 * Holds the share values and callback that OnekeyShare sets, then turns them into a ShareParams
 * for the platform the page hands back. The fields are package-private, so only classes in this
 * package can write them.
 */
package nyl.sjk.com.nylapplication.onekeyshare;

import java.util.ArrayList;
import java.util.Collections;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * What the share pages work with: the values to share and the result callback. OnekeyShare fills
 * it; the platform page reads the platform list from it and hands the chosen platform back to
 * share().
 */
public class OnekeyShareThemeImpl {

	String title;
	String titleUrl;
	String text;
	String imageUrl;
	String url;
	String comment;
	String site;
	String siteUrl;
	PlatformActionListener callback;

	/**
	 * The page's cells: every platform of the share service.
	 */
	public ArrayList<Object> getPlatformList() {
		// A fresh list is built on each call. When the share service returns null, the page gets
		// an empty grid instead of a null.
		ArrayList<Object> platforms = new ArrayList<Object>();
		Platform[] list = ShareSDK.getPlatformList();
		if (list != null) {
			Collections.addAll(platforms, list);
		}
		return platforms;
	}

	/**
	 * Shares the values on the platform: builds its ShareParams and reports to the callback.
	 */
	public void share(Platform platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		// Values never set stay null and are passed on as null.
		sp.setTitle(title);
		sp.setTitleUrl(titleUrl);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		sp.setUrl(url);
		sp.setComment(comment);
		sp.setSite(site);
		sp.setSiteUrl(siteUrl);
		// The listener is set on the platform before share is called, so the result of this share
		// reaches the callback.
		platform.setPlatformActionListener(callback);
		platform.share(sp);
	}

}
