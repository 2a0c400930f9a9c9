/*
 * Exposes two methods to WebView JavaScript that each open WebActivity with an empty web_id, a
 * page URL and a title under web_type. The current time in milliseconds is appended as the time
 * query value, so each open requests a different URL.
 */
package nyl.sjk.com.nylapplication.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import nyl.sjk.com.nylapplication.activity.WebActivity;

public class JSHomeStayBridgeClass {
    private Context context;

    public JSHomeStayBridgeClass(Context context) {
        this.context = context;
        Log.e("Home", "context=" + context);
    }

    @JavascriptInterface
    public void openContainerInfo() {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_id", "");
        // The timestamp changes on every call, for example time=1700000000000, so repeated opens
        // never reuse an identical URL.
        intent.putExtra("web_url", "https://portal.example/web/webapp/productInfo/minsuInfo.html?time=" + System.currentTimeMillis());
        intent.putExtra("web_type", "关于此房源");

        context.startActivity(intent);
    }

    @JavascriptInterface
    public void openContianerIcon() {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("web_id", "");
        // Same extras layout as openContainerInfo; only the page path and the title differ.
        intent.putExtra("web_url", "https://portal.example/web/webapp/productInfo/minsuService.html?time=" + System.currentTimeMillis());
        intent.putExtra("web_type", "可提供的服务");
        context.startActivity(intent);
    }

}
