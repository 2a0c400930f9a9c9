/*
 * Tests the web page screen as the mine tab's 加入我们 opens it, built by openJoinUs. The first test
 * checks the title, the loaded address and the JavaScript bridge registered as "ANDROID", then the
 * back button. The second calls the page's WebViewClient directly with two addresses. An address
 * on the app's own web host loads in place, while any other address is handed to another app as an
 * ACTION_VIEW intent and leaves the page where it was.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.utils.JSBridgeClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page as the mine tab's 加入我们 opens it (web_id, web_url, web_type), with its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void thePageLoadsUnderItsTitleWithTheMapBridge() {
        Ui ui = openJoinUs();
        assertEquals("加入我们", ((TextView) ui.find("common_title_text")).getText().toString());
        ShadowWebView page = shadowOf((WebView) ui.find("web_webview"));
        // The page loads the web_url extra unchanged.
        assertEquals("https://app.example/web/webapp/download/index.html", page.getLastLoadedUrl());
        // The page asks for a route; with no map app on the phone the bridge says so.
        ((JSBridgeClass) page.getJavascriptInterface("ANDROID")).goToDestination(29.3101, 120.0712, "稠州老街美食坊");
        assertEquals("请先安装地图应用！", ui.lastToast());
        ui.click("common_title_back");
        // Back finishes the only activity, so nothing is left on top.
        assertNull(ui.top());
    }

    @Test
    public void theAppsOwnPagesOpenInPlaceAndAnOutsideLinkInTheBrowser() {
        Ui ui = openJoinUs();
        WebView webView = (WebView) ui.find("web_webview");
        ShadowWebView page = shadowOf(webView);
        WebViewClient client = page.getWebViewClient();

        String own = "https://shop.example/web/webapp/agreement/leVoucherUseHelp.html";
        // An address on the app's own web host is loaded by the WebView itself, so it becomes the
        // last loaded url.
        client.shouldOverrideUrlLoading(webView, own);
        assertEquals(own, page.getLastLoadedUrl());

        client.shouldOverrideUrlLoading(webView, "http://news.example/today.html");
        // The network work is waited for before checking, so any load or intent that follows from
        // the outside link has already happened.
        ui.waitForNetwork();
        assertEquals(own, page.getLastLoadedUrl());
        // Exactly one outside intent must exist: the outside link is handed on once and is never
        // loaded, so the last url is still the own page.
        assertEquals(1, ui.outside.size());
        assertEquals(Intent.ACTION_VIEW, ui.outside.get(0).getAction());
        assertEquals(Uri.parse("http://news.example/today.html"), ui.outside.get(0).getData());
        assertTrue(ui.top() instanceof WebActivity);
    }

    /** The 加入我们 page, with the extras the mine tab puts. */
    private static Ui openJoinUs() {
        Ui ui = new Ui();
        Intent intent = new Intent();
        // web_id is left empty, as the mine tab puts it for this page.
        intent.putExtra("web_id", "");
        intent.putExtra("web_url", "https://app.example/web/webapp/download/index.html");
        intent.putExtra("web_type", "加入我们");
        ui.launch(WebActivity.class, intent);
        return ui;
    }
}
