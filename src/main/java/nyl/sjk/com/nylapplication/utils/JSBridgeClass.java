/*
 * Receives navigation requests from a WebView page's JavaScript and starts a route from the
 * current location to the given point. It prefers Baidu Map, falls back to Amap, and otherwise
 * shows a toast asking the user to install a map app.
 */
package nyl.sjk.com.nylapplication.utils;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class JSBridgeClass {
    private Context context;

    public JSBridgeClass(Context context) {
        this.context = context;
        Log.e("Home", "context=" + context);
    }

    /**
     * The annotation exposes the method to page scripts; WebView runs such calls on its own
     * background thread, not the UI thread.
     */
    @JavascriptInterface
    public void goToDestination(double eLat, double eLong, String eName) {
        Log.e("JS", "eLat=" + eLat);
        Log.e("JS", "eLong=" + eLong);
        Log.e("JS", "eName=" + eName);
        Log.e("JS", "goToDestination");
        if (NavigationUtils.isBaiduMapInstalled()) {
            Log.e("JS", "isBaiduMapInstalled");
            NavigationUtils.myPlace2coordByBaiDu(context, eLat, eLong, eName);
        } else if (NavigationUtils.isGdMapInstalled()) {
            Log.e("JS", "isGdMapInstalled");
            NavigationUtils.myPlace2coordByGaoDe(context, eLat, eLong, eName);
        } else {
            PhoneUtils.toast(context, "请先安装地图应用！");
        }

    }
}
