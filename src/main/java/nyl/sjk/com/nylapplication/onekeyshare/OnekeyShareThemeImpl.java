package nyl.sjk.com.nylapplication.onekeyshare;

import java.util.ArrayList;
import java.util.Collections;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * What the share pages work with: the values to share, the result callback, the optional
 * content customizer and the extra (customer) logos. OnekeyShare fills it; the platform page reads
 * the platform list from it and hands the chosen platform back to share().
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
	/** Set by disableSSOWhenAuthorize(); the share service here has no sign-on step to turn off. */
	boolean disableSSO;
	PlatformActionListener callback;
	ShareContentCustomizeCallback customizeCallback;
	final ArrayList<CustomerLogo> customerLogos = new ArrayList<CustomerLogo>();

	/**
	 * The page's cells: every platform of the share service, then the customer logos.
	 */
	public ArrayList<Object> getPlatformList() {
		ArrayList<Object> platforms = new ArrayList<Object>();
		Platform[] list = ShareSDK.getPlatformList();
		if (list != null) {
			Collections.addAll(platforms, (Object[]) list);
		}
		platforms.addAll(customerLogos);
		return platforms;
	}

	/**
	 * Shares the values on the platform: builds its ShareParams, lets the customizer change them,
	 * and reports to the callback.
	 */
	public void share(Platform platform) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(titleUrl);
		sp.setText(text);
		sp.setImageUrl(imageUrl);
		sp.setUrl(url);
		sp.setComment(comment);
		sp.setSite(site);
		sp.setSiteUrl(siteUrl);
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, sp);
		}
		platform.setPlatformActionListener(callback);
		platform.share(sp);
	}

}
