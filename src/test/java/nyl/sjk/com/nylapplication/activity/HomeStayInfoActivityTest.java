/*
 * Robolectric tests of one homestay's detail screen. The @Before step logs in, stores an own
 * location in the preferences and opens shop 5, so each case starts there. Cases that need other
 * state change the preferences or replies and launch the screen again. The cases cover rooms,
 * rating and reviews, collecting, calling, navigating and sharing, the photo and review screens,
 * navigating without a location, error-page replies, and links that leave the room page.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeStayInfoActivityTest {

    private Ui ui;

    /** Logged in and located, then the homestay opened as HomeStayActivity opens it. */
    @Before
    public void open() {
        Orders.login(Orders.TOKEN);
        // Navigation has a start only when both coordinates are present; the location test below
        // blanks them.
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "Location_Latitude", "29.3068");
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "Location_Longitude", "120.0760");
        ui = new Ui();
        Intent intent = new Intent();
        intent.putExtra("store_id", "5");
        // The review count comes in as an extra; the error test's second launch leaves it out.
        intent.putExtra("store_pingjia_peoples", "1");
        ui.launch(HomeStayInfoActivity.class, intent);
    }

    @Test
    public void showsRoomsRatingAndReviewsAndCollectsSharesCallsAndNavigates() {
        String screen = ui.screen();
        assertTrue(screen, screen.contains("山景大床房") && screen.contains("庭院家庭房") && screen.contains("4.9分")
                && screen.contains("条评论"));
        // Tab 1 switches to the reviews, where a review's text appears.
        ui.item("homestay_info_tablayout", 1);
        assertTrue(ui.screen().contains("推窗就是竹林"));

        ui.click("foodset_set_like");
        String first = ui.lastToast();
        ui.click("foodset_set_like");
        // Compared as a set because the first tap's outcome depends on whether shop 5 was already
        // collected.
        assertEquals(new HashSet<>(Arrays.asList("收藏成功", "取消收藏成功")), new HashSet<>(Arrays.asList(first, ui.lastToast())));

        ui.click("town_info_location_call");
        // The latest entry of ui.outside carries the shop's phone number as a tel: URI.
        assertEquals("tel:0579-85000005", ui.outside.get(ui.outside.size() - 1).getDataString());
        ui.click("town_info_location_navi");
        // With a location stored, the navigation URI gives the shop's coordinates and name as its
        // destination.
        assertTrue(ui.outside.get(ui.outside.size() - 1).getDataString().contains("destination=latlng:29.355,120.1208|name:山间小院民宿"));
        ui.click("foodset_set_share");
        assertTrue(ui.screen().contains("分享到"));
    }

    @Test
    public void showsTheRoomPhotosAndAllReviews() {
        ui.click("homestay_item_info");
        assertTrue(ui.top() instanceof PreviewPhotoActivity);
        // The counter 1/2 shows the first of the room's two photos.
        assertEquals("1/2", Orders.text(ui, "preview_photo_num"));
        ui.back();
        ui.click("homestay_info_pingjiaPeoples");
        assertTrue(ui.top() instanceof HomeStayReviewListActivity);
        assertTrue(ui.screen().contains("推窗就是竹林"));
    }

    /** No stored own location and no map app: navigating says so instead of opening a web map without a start. */
    @Test
    public void navigatingWithoutTheOwnLocationSaysSo() {
        // Blanking both preferences and launching again gives a screen with no own location to
        // start from.
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "Location_Latitude", "");
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "Location_Longitude", "");
        Intent intent = new Intent();
        intent.putExtra("store_id", "5");
        intent.putExtra("store_pingjia_peoples", "1");
        ui.launch(HomeStayInfoActivity.class, intent);
        int opened = ui.outside.size();
        ui.click("town_info_location_navi");
        assertEquals("亲，开小差了，请稍后再试~", ui.lastToast());
        assertEquals(opened, ui.outside.size());
    }

    /** Collect and detail answered by an error page: the loading closes. */
    @Test
    public void repliesThatAreErrorPagesCloseTheLoading() {
        Backend.answer("Index/add_shoucang", "<html>error</html>");
        ui.click("foodset_set_like");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Backend.answer("Index/get_shop_detail", "<html>error</html>");
        // Launched again after the reply is set, because the detail is requested when the screen
        // starts.
        ui.launch(HomeStayInfoActivity.class, new Intent().putExtra("store_id", "5"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOutsideLinkOfTheRoomPageOpensInTheBrowser() {
        WebView webView = (WebView) ui.find("homestay_info_webview");
        String own = shadowOf(webView).getLastLoadedUrl();
        // Handing the client a URL from another site is what the WebView does when the page
        // follows such a link.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://news.example/today.html");
        ui.waitForNetwork();
        // The WebView's own page is unchanged, and an intent with the link's URI was sent out
        // instead.
        assertEquals(own, shadowOf(webView).getLastLoadedUrl());
        assertFalse(ui.outside.isEmpty());
        assertEquals(Uri.parse("http://news.example/today.html"), ui.outside.get(ui.outside.size() - 1).getData());
    }
}
