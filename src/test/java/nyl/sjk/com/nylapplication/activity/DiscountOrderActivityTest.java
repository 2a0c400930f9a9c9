/*
 * Covers the discounted set-meal order screen, which open launches for a fixed meal. The tests
 * check the diner count and price, the date picker, the phone check, error replies, and handing
 * the order to a payment that ends in failure. pickDate turns the real picker wheels, so expected
 * dates are worked out from the current calendar the same way. Error pages are set per endpoint
 * with Backend.answer and lifted with null, so later steps reach the normal backend.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiscountOrderActivityTest {

    private Ui ui;

    /** Logged in, the order screen of 义乌小吃双人餐 (￥98, 9折) with the extras FoodSetInfoActivity puts. */
    @Before
    public void open() {
        Orders.login(Orders.TOKEN);
        ui = new Ui();
        Intent intent = new Intent();
        intent.putExtra("store_taocan_id", "1");
        intent.putExtra("store_taocan_type", "taocan");
        intent.putExtra("store_taocan_price", "98");
        intent.putExtra("store_set_name", "义乌小吃双人餐");
        intent.putExtra("tc_ms_zk", "0.9");
        ui.launch(DiscountOrderActivity.class, intent);
    }

    /** Opens the time picker, turns its year and day wheels by the given rows as a finger would, and confirms. */
    private void pickDate(int years, int days) {
        ui.click("activity_discount_order_datepick");
        ui.wheel(0, years);
        ui.wheel(2, days);
        ui.tap("确定");
    }

    @Test
    public void ordersForThreeOnADateAndReachesTheUnpaidOutcome() {
        ui.click("activity_discount_order_add");
        ui.click("activity_discount_order_add");
        assertEquals("3", text(ui, "activity_discount_order_people_num"));
        // Two additions from one diner make 3 diners, and 98 × 3 × 0.9 = 264.60, shown with two
        // decimals.
        assertEquals("￥264.60", text(ui, "activity_discount_order_money"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, 1);
        // The expected date is one year ahead and one day later within the same month, with the
        // last day wrapping to the 1st. In a 31-day month the 31st becomes 31 % 31 + 1 = 1, and
        // the month is not advanced.
        day.set(Calendar.DAY_OF_MONTH, day.get(Calendar.DAY_OF_MONTH) % day.getActualMaximum(Calendar.DAY_OF_MONTH) + 1);
        pickDate(1, 1);
        assertEquals(String.format("%02d月%02d日", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)),
                text(ui, "activity_discount_order_discount"));

        ui.text("activity_discount_order_et", "13800000000");
        ui.click("activity_discount_order_submit");
        // Choosing WeChat must end on the pay status screen with the failure text and the
        // not-installed toast.
        ui.click("activity_pay_wechat");
        assertTrue(ui.top() instanceof PayStatusActivity);
        assertEquals("支付失败！", text(ui, "pay_status_text"));
        assertEquals("未安装微信或微信版本过低", ui.lastToast());
    }

    /** Never fewer than one diner, no date before now, and a phone number before an order. */
    @Test
    public void checksTheDinersTheDateAndThePhone() {
        // Subtracting at one diner must keep the count at 1.
        ui.click("activity_discount_order_sub");
        assertEquals("1", text(ui, "activity_discount_order_people_num"));
        // Confirming with both wheels unturned is refused as well, and the label stays 今天.
        pickDate(0, 0);
        assertEquals("选择的日期有误！", ui.lastToast());
        assertEquals("今天", text(ui, "activity_discount_order_discount"));

        ui.text("activity_discount_order_et", "13800000000");
        // After the change-number button the submit must ask for a phone again, even though a
        // number was typed.
        ui.click("activity_discount_order_change_phone_number");
        ui.click("activity_discount_order_submit");
        assertEquals("请先绑定手机号!", ui.lastToast());
    }

    /** A date before now is refused, and the order then goes for today, not for that date. */
    @Test
    public void aRefusedDateIsNotBooked() throws Exception {
        pickDate(-1, 0);
        assertEquals("选择的日期有误！", ui.lastToast());
        ui.text("activity_discount_order_et", "13800000000");
        ui.click("activity_discount_order_submit");
        // The first order that get_user_order returns for these parameters is taken as the one
        // just submitted, and its booked date is read from it.
        String booked = Orders.post("User/get_user_order", "access_token", Orders.TOKEN, "path", "0", "over_state", "6")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("date_time").getAsString();
        // The booked date must be today in yyyy-MM-dd, which shows the refused date from a year
        // back was not kept.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), booked);
    }

    /** Order number, WeChat and Alipay answered by an error page: the loading closes and the screen stays. */
    @Test
    public void repliesThatAreErrorPagesCloseTheLoading() {
        ui.text("activity_discount_order_et", "13800000000");
        // Each step overrides one endpoint, and the latest dialog is checked after it to show that
        // the loading closed on the bad reply.
        Backend.answer("Order/get_ordernum", "<html>error</html>");
        ui.click("activity_discount_order_submit");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Backend.answer("Order/get_ordernum", null);
        Backend.answer("Order/get_wx_pay", "<html>error</html>");
        Backend.answer("Order/get_alipay", "<html>error</html>");
        ui.click("activity_discount_order_submit");
        ui.click("activity_pay_wechat");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ui.click("activity_discount_order_submit");
        ui.click("activity_pay_ali");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After all three failures the order screen must still be on top.
        assertTrue(ui.top() instanceof DiscountOrderActivity);
    }
}
