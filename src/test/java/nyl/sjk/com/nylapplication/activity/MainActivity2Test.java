/*
 * Robolectric tests of the start screen and its home tab for the located district. start() sends
 * the sticky connectivity broadcast the home tab needs in order to locate and load. online() puts
 * the backend back online and clears the version property, which would otherwise carry into the
 * next test. launch() waits until the home list has rows, and text() reads a TextView's text, or a
 * list's store names as one comma-ended string, which the startsWith checks match. The cases cover
 * tabs, the city list, category buttons, the update dialog, the stored page offline, pull to
 * refresh, ads tapped before any page, scanning and a denied permission.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allenliu.versionchecklib.core.VersionDialogActivity;
import com.yanzhenjie.permission.PermissionActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the home tab: MainActivity2 with the page of the located district, as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    private Ui ui;

    @Before
    public void start() {
        ui = new Ui();
        // the device's network is up: Android's sticky connectivity broadcast, which starts the home tab's location
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @After
    public void online() {
        Backend.setOffline(false);
        // System properties are JVM-wide, so a value left here would reach later tests.
        System.clearProperty("backend.appVersion");
    }

    private MainActivity2 launch() {
        MainActivity2 main = ui.launch(MainActivity2.class, new Intent());
        // the first request of a run may outlast one quiet period of waitForNetwork
        for (int i = 0; i < 20 && ui.top() == main && text("fragment_main_recyclerview").isEmpty(); i++) {
            ui.waitForNetwork();
        }
        return main;
    }

    private String text(String id) {
        View view = ui.find(id);
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // For anything but a TextView, each child's store name is appended with a comma, and a
        // child without that view adds nothing; a view that is neither gives an empty string.
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = ((ViewGroup) view).getChildAt(i).findViewById(nyl.sjk.com.nylapplication.R.id.recycler_item_text_store_name);
                // Rows A and B give "A,B,", so a prefix check ending in a comma matches whole
                // names in order.
                all.append(row == null ? "" : ((TextView) row).getText() + ",");
            }
        }
        return all.toString();
    }

    @Test
    public void startShowsTheHomePageOfTheLocatedDistrictAndTheTabsSwitchThePager() {
        launch();
        assertEquals("义乌市", text("main_fragment_toolbar_city"));
        assertTrue(text("fragment_main_recyclerview").startsWith("佛堂古镇,山间小院民宿,"));
        assertEquals("美食", text("layout_classification_text_cate"));
        assertEquals("周边游", text("layout_classification_text16"));

        ViewPager pager = (ViewPager) ui.find("main_viewpager");
        ViewGroup bar = (ViewGroup) ui.find("main_bottom_navi");
        // The bar drives the pager and the pager drives the bar: item 3 sets page 3, and page 1
        // then selects button 1 and deselects button 3.
        ui.item("main_bottom_navi", 3);
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(1);
        ui.waitForNetwork();
        assertTrue(bar.getChildAt(1).isSelected());
        assertTrue(!bar.getChildAt(3).isSelected());
    }

    @Test
    public void cityChosenInTheCityListReloadsTheHomePage() {
        launch();
        ui.click("main_fragment_toolbar_city");
        assertTrue(ui.top() instanceof ChooseCityActivity);
        assertTrue(ui.screen().contains("当前定位：义乌市"));
        // Row 2 of the city list is a served city, so the home page reloads for it.
        ui.item("activity_choose_city_list", 2);
        assertTrue(ui.top() instanceof MainActivity2);
        assertEquals("东阳市", text("main_fragment_toolbar_city"));
        assertTrue(text("fragment_main_recyclerview").startsWith("横店影视城,东阳木雕小镇,"));

        // a city the server does not serve: the page of 义乌市 instead
        ui.click("main_fragment_toolbar_city");
        // Row 1 is a city without service, so the page falls back to the default district with a
        // toast.
        ui.item("activity_choose_city_list", 1);
        assertEquals("当前城市暂未开通,已自动为您切换到义乌市。", ui.lastToast());
        assertEquals("义乌市", text("main_fragment_toolbar_city"));
        assertTrue(text("fragment_main_recyclerview").startsWith("佛堂古镇,"));
    }

    @Test
    public void categoryButtonsOpenTheirScreens() {
        launch();
        ui.click("layout_classification_image_cate_layout");
        assertEquals(CateActivity.class, ui.top().getClass());
        assertEquals("美食", ui.top().getIntent().getCharSequenceExtra("Category_Name").toString());
        assertEquals("义乌市", ui.top().getIntent().getStringExtra("main_tv_city"));
        ui.back();
        ui.click("layout_classification_image_water_layout");
        assertEquals(HomeStayActivity.class, ui.top().getClass());
        ui.back();
        ui.click("layout_classification_image_layout16");
        assertEquals(CateActivity.class, ui.top().getClass());
        assertEquals("周边游", ui.top().getIntent().getCharSequenceExtra("Category_Name").toString());
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        // Set before launch, because the version check runs when the app starts.
        System.setProperty("backend.appVersion", "2.0");
        launch();
        // The dialog screen may open only after several quiet periods, so up to 20 waits are
        // allowed.
        for (int i = 0; i < 20 && ui.top() instanceof MainActivity2; i++) {
            ui.waitForNetwork();
        }
        assertEquals(VersionDialogActivity.class, ui.top().getClass());
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("版本更新：2.0", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().contains("优化首页体验"));
    }

    @Test
    public void storedPageShowsWhenTheNetworkFails() {
        launch();
        // The first launch, online, leaves a stored copy of the page. The second launch, offline,
        // must show that copy, and its ad still opens shop 1.
        ui.back();
        Backend.setOffline(true);
        ui.launch(MainActivity2.class, new Intent());
        assertEquals("义乌市", text("main_fragment_toolbar_city"));
        assertTrue(text("fragment_main_recyclerview").contains("佛堂古镇,"));
        assertEquals("美食", text("layout_classification_text_cate"));
        ui.click("main_image_ad1");
        assertEquals(TownInfoActivity.class, ui.top().getClass());
        assertEquals("1", ui.top().getIntent().getStringExtra("store_id"));
    }

    @Test
    public void pullToRefreshLoadsThePageAgain() {
        launch();
        PtrFrameLayout ptr = (PtrFrameLayout) ui.find("rotate_header_list_view_frame");
        Backend.setOffline(true);
        // Offline, the refresh fails with a toast while the toolbar stays visible.
        ptr.autoRefresh(true, 0);
        ui.waitForNetwork();
        assertEquals("刷新失败！请检查网络", ui.lastToast());
        assertEquals(View.VISIBLE, ui.find("fragment_toolbar_height").getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header closes

        Backend.setOffline(false);
        ptr.autoRefresh(true, 0);
        ui.waitForNetwork();
        assertEquals(View.VISIBLE, ui.find("fragment_toolbar_height").getVisibility());
        assertTrue(text("fragment_main_recyclerview").startsWith("佛堂古镇,"));
    }

    @Test
    public void anAdTappedBeforeAnyPageHasLoadedOpensNothing() {
        // The home request gets an error page, so no page data exists when the ads are tapped.
        Backend.answer("index/index", "<html>error</html>");
        MainActivity2 main = ui.launch(MainActivity2.class, new Intent());
        for (String ad : new String[]{"main_image_ad1", "main_image_ad2", "main_image_ad3", "main_image_ad4"}) {
            ui.click(ad);
            // The ad id serves as the failure message and names the ad that opened a screen.
            assertEquals(ad, main, ui.top());
        }
    }

    @Test
    public void aScannedCodeThatIsNoShopCodeSaysSoAndOpensNoScreen() {
        // Set before launch so the scan from the toolbar gets a result that is no shop code;
        // finally clears it for later tests.
        System.setProperty("scan.result", "https://www.example.com/");
        try {
            launch();
            ui.click("fragment_main_toolbar_scanner");
            assertEquals(MainActivity2.class, ui.top().getClass());
            assertEquals("未找到该商家！请重试", ui.lastToast());
        } finally {
            System.clearProperty("scan.result");
        }
    }

    @Test
    public void theTabsAreBuiltWhenTheUserDeniesTheCameraButNotTheLocation() {
        // Only the camera is denied, so the location permission the home tab needs stays granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        ui.launch(MainActivity2.class, new Intent());
        Activity ask = ui.top();
        assertEquals(PermissionActivity.class, ask.getClass());
        // The denial is delivered directly to the permission screen and answers only the camera
        // request.
        ask.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_DENIED});
        ui.waitForNetwork();
        assertEquals(MainActivity2.class, ui.top().getClass());
        assertEquals("您拒绝了权限，请到设置-应用程序-权限管理授权权限！", ui.lastToast());
        // Dismissing the settings dialog must still leave the pager with an adapter and working
        // tabs.
        ui.tap("Cancel");
        assertNotNull(((ViewPager) ui.find("main_viewpager")).getAdapter());
        ui.item("main_bottom_navi", 3);
        assertEquals(3, ((ViewPager) ui.find("main_viewpager")).getCurrentItem());

        // back from the settings screen that the dialog offers, the same tabs stay
        shadowOf(ui.top()).callOnActivityResult(400, Activity.RESULT_CANCELED, null);
        ui.waitForNetwork();
        assertEquals(3, ((ViewPager) ui.find("main_viewpager")).getCurrentItem());
    }
}
