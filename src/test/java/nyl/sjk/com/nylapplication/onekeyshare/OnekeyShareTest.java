/*
 * A Robolectric test that opens TownInfoActivity for store_id 1, taps share and picks the first
 * platform in the share grid. Before the pick, it swaps the theme's callback for a wrapper. The
 * wrapper records the platform name and result map, then passes every call on to the app's own
 * callback. The app's handling therefore still runs, and its success log line can be checked along
 * with the shared title, text and URL.
 */
package nyl.sjk.com.nylapplication.onekeyshare;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.activity.TownInfoActivity;
import nyl.sjk.com.nylapplication.onekeyshare.themes.classic.PlatformPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnekeyShareTest {

    @Test
    public void sharesAShopOnTheChosenPlatform() {
        Ui ui = new Ui();
        ui.launch(TownInfoActivity.class, new Intent().putExtra("store_id", "1"));
        ui.click("activity_town_info_share");

        // listen in on what the chosen platform reports, then pass it on to the app's callback
        GridView grid = (GridView) ui.find("share_platform_grid");
        // The theme is reached through the adapter's private page field, read by reflection, since
        // the grid exposes only its adapter.
        OnekeyShareThemeImpl impl = ((PlatformPage) ReflectionHelpers.getField(grid.getAdapter(), "page")).getThemeImpl();
        // The app's listener is kept in a final local, so the wrapper can forward every callback
        // to it.
        final PlatformActionListener app = impl.callback;
        // Index 0 receives the platform name and index 1 the result map.
        final Object[] outcome = new Object[2];
        impl.callback = new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                outcome[0] = platform.getName();
                outcome[1] = result;
                app.onComplete(platform, action, result);
            }

            public void onError(Platform platform, int action, Throwable throwable) {
                app.onError(platform, action, throwable);
            }

            public void onCancel(Platform platform, int action) {
                app.onCancel(platform, action);
            }
        };
        // Grid item 0 must be the WeChat platform, as the first assertion below checks.
        ui.item("share_platform_grid", 0);

        assertEquals("Wechat", outcome[0]);
        HashMap<?, ?> shared = (HashMap<?, ?>) outcome[1];
        // The share must carry the shop's name as title, text starting with the address label, and
        // a share page URL ending in the shop id 1.
        assertEquals("稠州老街美食坊", shared.get("title"));
        assertTrue(((String) shared.get("text")).startsWith("地址:"));
        assertEquals("https://shop.example/webapp/wechatShare/index.html?id=1", shared.get("url"));
        boolean reported = false;
        // Success counts if any log message equals the success text, written by the app's callback
        // after the wrapper forwards onComplete.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            reported |= "成功".equals(item.msg);
        }
        assertTrue(reported);
    }
}
