// Plain stand-in for the sharing service (ShareSDK, cn.sharesdk.framework): the fixed list of sharing platforms.
package cn.sharesdk.framework;

public class ShareSDK {
    private static final String[] PLATFORM_NAMES = {"Wechat", "WechatMoments", "QQ", "SinaWeibo", "ShortMessage"};

    private ShareSDK() {
    }

    /**
     * This stub always returns these five names, whereas ShareSDK lists the platforms the app has
     * configured.
     */
    public static Platform[] getPlatformList() {
        Platform[] platforms = new Platform[PLATFORM_NAMES.length];
        for (int i = 0; i < PLATFORM_NAMES.length; i++) {
            platforms[i] = new Platform(PLATFORM_NAMES[i]);
        }
        return platforms;
    }
}
