/*
 * Front door of the share sheet: each setter only stores its value in the shared
 * OnekeyShareThemeImpl, and nothing is sent until a platform is chosen. show picks the landscape
 * or portrait page from the Context's current orientation and opens it. The page reads the same
 * impl when a platform is tapped, so values set after show still reach a platform chosen
 * afterwards.
 */
package nyl.sjk.com.nylapplication.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;

import cn.sharesdk.framework.PlatformActionListener;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPage;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.land.PlatformPageLand;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.port.PlatformPagePort;

/**
 * 快捷分享的入口
 * Collects the share values and the callback, then show() opens the platform page (landscape or
 * portrait, as the screen is); the platform chosen there shares the values.
 */
public class OnekeyShare {

	/**
	 * There is one impl per OnekeyShare, and it is shared by reference with every page this object
	 * opens. Values must therefore be set before the user picks a platform.
	 */
	private final OnekeyShareThemeImpl impl = new OnekeyShareThemeImpl();

	/** title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）、易信（包括好友、朋友圈）、人人网和QQ空间使用，否则可以不提供 */
	public void setTitle(String title) {
		impl.title = title;
	}

	/** titleUrl是标题的网络链接，仅在人人网和QQ空间使用，否则可以不提供 */
	public void setTitleUrl(String titleUrl) {
		impl.titleUrl = titleUrl;
	}

	/** text是分享文本，所有平台都需要这个字段 */
	public void setText(String text) {
		impl.text = text;
	}

	/** imageUrl是图片的网络路径 */
	public void setImageUrl(String imageUrl) {
		impl.imageUrl = imageUrl;
	}

	/** url在微信（包括好友、朋友圈收藏）和易信（包括好友和朋友圈）中使用，否则可以不提供 */
	public void setUrl(String url) {
		impl.url = url;
	}

	/** comment是我对这条分享的评论，仅在人人网和QQ空间使用，否则可以不提供 */
	public void setComment(String comment) {
		impl.comment = comment;
	}

	/** site是分享此内容的网站名称，仅在QQ空间使用，否则可以不提供 */
	public void setSite(String site) {
		impl.site = site;
	}

	/** siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供 */
	public void setSiteUrl(String siteUrl) {
		impl.siteUrl = siteUrl;
	}

	/** 设置分享回调 */
	public void setCallback(PlatformActionListener callback) {
		impl.callback = callback;
	}

	/** 设置授权时不使用SSO */
	public void disableSSOWhenAuthorize() {
	}

	/** 打开分享平台选择页面 */
	public void show(Context context) {
		PlatformPage page;
		// Only landscape selects the landscape page; portrait, square and undefined orientations
		// all fall to the portrait page.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(impl);
		} else {
			page = new PlatformPagePort(impl);
		}
		page.show(context);
	}

}
