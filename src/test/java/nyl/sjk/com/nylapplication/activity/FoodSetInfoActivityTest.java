/*
 * Robolectric tests of the set-meal detail screen, reached the way a user reaches it: openSetMeal
 * logs in, opens shop 1's page and taps its set-meal row, so every case starts with that screen on
 * top. The cases check the shown prices and the order screen that buying opens. They also check
 * that navigating without a stored own location only toasts, and that error-page replies to the
 * detail and collect requests close the loading dialog.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FoodSetInfoActivityTest {

    /** The first set meal of 稠州老街美食坊 opened from the shop's page, then bought: the order names that set and shop. */
    @Test
    public void showsASetMealAndOpensItsOrder() {
        Ui ui = openSetMeal();
        // Traced order total: ￥98 at 9.00 折 is 98 × 0.9 = ￥88.20, the amount asserted on the order
        // screen below.
        assertEquals("9.00\t折", text(ui, "foodset_info_now_price"));
        assertEquals("￥ 98", text(ui, "foodset_info_old_price"));

        ui.click("activity_foodset_info_btn_pay");
        assertTrue(ui.top() instanceof DiscountOrderActivity);
        assertEquals("义乌小吃双人餐", text(ui, "activity_discount_order_set_name"));
        assertEquals("稠州老街美食坊", text(ui, "activity_discount_order_store_name"));
        assertEquals("￥88.20", text(ui, "activity_discount_order_money"));
    }

    /** Not located and no map app: navigating to the set meal's shop says so instead of opening a web map. */
    @Test
    public void navigatingWithoutTheOwnLocationSaysSo() {
        Ui ui = openSetMeal();
        // The count is taken once the screen is open, so the equality below shows the navigation
        // tap added no entry to ui.outside.
        int opened = ui.outside.size();
        ui.click("town_info_location_navi");
        assertEquals("亲，开小差了，请稍后再试~", ui.lastToast());
        assertEquals(opened, ui.outside.size());
    }

    /** Detail and collect answered by an error page: the loading closes, the set meal stays hidden, nothing is toasted. */
    @Test
    public void repliesThatAreErrorPagesCloseTheLoading() {
        Orders.login(Orders.TOKEN);
        Ui ui = new Ui();
        // Both replies are set before launch, because the detail request is made while the screen
        // starts.
        Backend.answer("Index/get_taocan_detail", "<html>error</html>");
        Backend.answer("Index/add_shoucang", "<html>error</html>");
        ui.launch(FoodSetInfoActivity.class, new Intent().putExtra("store_taocan_id", "1"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The content stays invisible because no detail could be read from the reply.
        assertEquals(View.INVISIBLE, ui.find("foodset_info_scroll_layout").getVisibility());
        ui.click("foodset_set_like");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ui.lastToast());
    }

    /** Logged in, the first set meal of shop 1 opened from the shop's page. */
    private static Ui openSetMeal() {
        Orders.login(Orders.TOKEN);
        Ui ui = new Ui();
        Intent intent = new Intent();
        intent.putExtra("store_id", "1");
        ui.launch(TownInfoActivity.class, intent);
        ui.click("activity_info_set_layout");
        assertTrue(ui.top() instanceof FoodSetInfoActivity);
        return ui;
    }
}
