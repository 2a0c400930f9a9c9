package nyl.sjk.com.nylapplication.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * paramsToShare is changed in place; the method returns nothing, so edits must go into that
 * object.
 */
public interface ShareContentCustomizeCallback {

	/**
	 * 自定义分享内容
	 * 
	 * @param platform 当前分享的平台
	 * @param paramsToShare 要分享的参数
	 */
	void onShare(Platform platform, cn.sharesdk.framework.Platform.ShareParams paramsToShare);

}
