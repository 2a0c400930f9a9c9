/*
 * Tests the shop page as the category and search lists open it. Each test gets a fresh Ui and a
 * location fix from located(), then calls open(), which logs in only when asked. The shop id
 * chosen picks which canned shop the backend returns. Some tests first fetch the real shop detail
 * with Orders.post, edit one field and install the edited JSON as the answer, so only that field
 * differs. Others replace replies with error pages or empty bodies and check that the page stays
 * open with its loading dialog closed. ui.outside collects, in order, the intents the page sends
 * to other apps.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.http.ApiTownInfoActivityModel;
import nyl.sjk.com.nylapplication.utils.LiteOrmDBUtil;

import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop page, opened as the category and search lists open it (store_id, store_distance). */
@RunWith(RobolectricTestRunner.class)
public class TownInfoActivityTest {

    /**
     * Shared by open() and every test. It is replaced before each test, so no test sees another
     * test's screens.
     */
    private Ui ui;

    @Before
    public void located() {
        ui = new Ui();
        Orders.located();
    }

    /**
     * Logs in before launching, if asked, so the page is created with the token already stored.
     * The distance extra is always "0.78".
     */
    private void open(String storeId, boolean loggedIn) {
        if (loggedIn) {
            Orders.login(Orders.TOKEN);
        }
        Intent intent = new Intent();
        intent.putExtra("store_id", storeId);
        intent.putExtra("store_distance", "0.78");
        ui.launch(TownInfoActivity.class, intent);
    }

    @Test
    public void theShopIsShownWithItsWebIntroAndLeavesAFootprint() {
        open("1", false);
        assertEquals("稠州老街美食坊", text(ui, "activity_towninfo_store_name"));
        assertEquals("稠城街道县前街18号", text(ui, "town_info_location_name"));
        // The distance is shown from the store_distance extra as given, here 0.78, and is not
        // computed from the location.
        assertEquals("距离：0.78km", text(ui, "town_info_location_distance"));
        assertEquals("9.00折优惠", text(ui, "town_info_store_discount"));
        // Only the prefix is checked, because the url ends with a time value that changes on each
        // load.
        assertTrue(shadowOf((WebView) ui.find("town_info_his_webview")).getLastLoadedUrl()
                .startsWith("https://shop.example/web/webapp/productInfo/index.html?id=1&time="));
        // Opening the shop saves its bean to the database as a footprint. Earlier rows may exist,
        // so only the last one is checked.
        List<ApiTownInfoActivityModel.ShopBean> footprints = LiteOrmDBUtil.getQueryAll(ApiTownInfoActivityModel.ShopBean.class);
        assertEquals("稠州老街美食坊", footprints.get(footprints.size() - 1).name);
    }

    @Test
    public void collectAndUncollectWhenLoggedInElseLogIn() {
        open("2", false);
        // While logged out, the like button opens the login page instead of collecting.
        ui.click("activity_town_info_like");
        assertEquals(LoginActivity.class, ui.top().getClass());
        ui.back();
        Orders.login(Orders.TOKEN);
        // After logging in, the first like collects and the second uncollects, each reported by
        // its own toast.
        ui.click("activity_town_info_like");
        assertEquals("收藏成功", ui.lastToast());
        ui.click("activity_town_info_like");
        assertEquals("取消收藏成功", ui.lastToast());
    }

    @Test
    public void specialtiesAndGoodsGoToTheCart() {
        open("1", true);
        // Tab 1 holds the specialties and goods. The badge is read before any change, so only the
        // difference is checked.
        ui.item("activity_town_info_review_tablayout", 1);
        TextView badge = (TextView) ui.find("tv_good_fitting_num");
        int before = Integer.parseInt(badge.getText().toString());
        ui.click("mall_main_item_add2_cart");
        assertEquals(before + 1, Integer.parseInt(badge.getText().toString()));
        // Each tap on the plus button raises both the row's count and the badge. That makes one
        // add plus two taps, or three in all, and the row shows "2".
        ui.click("town_info_store_item_buy_add");
        ui.click("town_info_store_item_buy_add");
        assertEquals("2", text(ui, "town_info_store_item_buy_num"));
        assertEquals(before + 3, Integer.parseInt(badge.getText().toString()));
        ui.click("rl_goods_fits_car");
        assertEquals(ShopCartActivity.class, ui.top().getClass());
        // hashData holds only the plus-button count, with key "1" mapped to "2". The goods item
        // added with the cart button is not in it.
        assertEquals("{\"1\":\"2\"}", ui.top().getIntent().getStringExtra("hashData"));
        assertTrue(ui.screen().contains("老街麻糍"));
    }

    @Test
    public void setMealsAndRoomsOpenTheirPagesAndRoomPhotos() {
        // Shop 15 is used because its detail includes both a set meal and a room.
        open("15", true);
        assertEquals("东阳家宴", text(ui, "activity_info_set_item_name"));
        assertEquals("行政套房", text(ui, "town_info_sleep_name"));
        ui.click("activity_info_set_layout");
        assertEquals(FoodSetInfoActivity.class, ui.top().getClass());
        assertEquals("5", ui.top().getIntent().getStringExtra("store_taocan_id"));
        ui.back();
        ui.click("town_info_layout_sleep_set");
        assertEquals(HomeStayInfoActivity.class, ui.top().getClass());
        assertEquals("15", ui.top().getIntent().getStringExtra("store_id"));
        // The room's photos are the full <img src> addresses of its HTML.
        ui.click("homestay_item_layout");
        assertEquals(PreviewPhotoActivity.class, ui.top().getClass());
        // The counter "1/2" shows the viewer is on the first of two photos.
        assertEquals("https://img.example/room/5a.jpg", ui.top().getIntent().getStringArrayListExtra("photo_list").get(0));
        assertEquals("1/2", text(ui, "preview_photo_num"));
    }

    @Test
    public void reviewPhotosOpenInTheViewer() {
        open("1", false);
        ui.item("activity_town_info_review_tablayout", 2);
        ui.click("review_grids_image");
        assertEquals(PreviewPhotoActivity.class, ui.top().getClass());
        // Review photos are passed as the relative paths the reply holds. Room photos, by
        // contrast, arrive as full addresses.
        assertEquals(Arrays.asList("review/1a.jpg", "review/1b.jpg"), ui.top().getIntent().getStringArrayListExtra("photo_list"));
        assertEquals("1/2", text(ui, "preview_photo_num"));
    }

    @Test
    public void callNavigateAndPay() {
        open("1", true);
        ui.click("town_info_location_call");
        ui.click("town_info_location_navi");
        // The call intent comes first and the navigation intent second, because ui.outside keeps
        // them in click order. The route runs from the located fix to the shop's coordinates.
        assertEquals("tel:0579-85000001", ui.outside.get(0).getDataString());
        assertTrue(ui.outside.get(1).getDataString().startsWith("http://api.map.baidu.com/direction?origin=latlng:29.3151,120.0768"));
        assertTrue(ui.outside.get(1).getDataString().contains("&destination=latlng:29.3101,120.0712"));
        ui.click("activity_town_info_discount_order");
        assertEquals(PayActivity.class, ui.top().getClass());
        assertEquals("1", ui.top().getIntent().getStringExtra("store_id"));
    }

    @Test
    public void aReviewScoreWithAFractionShowsItsWholeStars() throws Exception {
        // Fetches the shop detail the backend would give, changes only the first review's score to
        // "4.5", and serves the edited JSON in its place.
        JsonObject detail = Orders.post("Index/get_shop_detail", "id", "1", "access_token", "", "lat", "29.3151", "lng", "120.0768");
        detail.getAsJsonObject("shop").getAsJsonArray("pingjia_list").get(0).getAsJsonObject().addProperty("num", "4.5");
        backend.Backend.answer("Index/get_shop_detail", detail.toString());
        open("1", false);
        ui.item("activity_town_info_review_tablayout", 2);
        assertEquals("4.5 分", text(ui, "town_info_recycler_item_grade"));
        // The fraction is dropped when drawing stars: 4.5 gives 4 whole stars while the text keeps
        // "4.5 分".
        assertEquals(4, ((ViewGroup) ui.find("town_info_recycler_item_star_layout")).getChildCount());
    }

    @Test
    public void errorPagesForTheShopItsGoodsAndTheCartCountLeaveThePageOpen() {
        // Shop detail, goods and cart count all fail at once. The page must stay open and not
        // finishing, and the badge must keep its initial "0".
        Backend.answer("Index/get_shop_detail", "<html>error</html>");
        Backend.answer("shop/nativeproduce_goods", "<html>error</html>");
        Backend.answer("cart/count_cart", "<html>error</html>");
        open("1", true);
        assertEquals(TownInfoActivity.class, ui.top().getClass());
        assertFalse(ui.top().isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", text(ui, "tv_good_fitting_num"));
    }

    @Test
    public void errorPagesForAddingToTheCartAndCollectingChangeNothing() {
        open("1", true);
        ui.item("activity_town_info_review_tablayout", 1);
        String badge = text(ui, "tv_good_fitting_num");
        // The cart answer is an empty body and the collect answer is an error page. The badge must
        // stay as it was before the click.
        Backend.answer("Cart/add_cart", "");
        Backend.answer("Index/add_shoucang", "<html>error</html>");
        ui.click("mall_main_item_add2_cart");
        assertEquals(badge, text(ui, "tv_good_fitting_num"));
        ui.click("activity_town_info_like");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(TownInfoActivity.class, ui.top().getClass());
    }

    @Test
    public void aShopWithoutSetMealsIsShownWithoutThatSection() throws IOException {
        // Empty lat and lng are sent here. Removing "taocan" from the shop must hide the set meal
        // section entirely rather than show it empty.
        JsonObject detail = Orders.post("Index/get_shop_detail", "id", "1", "access_token", "", "lat", "", "lng", "");
        detail.getAsJsonObject("shop").remove("taocan");
        Backend.answer("Index/get_shop_detail", detail.toString());
        open("1", false);
        assertEquals("稠州老街美食坊", text(ui, "activity_towninfo_store_name"));
        assertEquals(View.GONE, ui.find("town_info_layout_set").getVisibility());
    }
}
