/*
 * Robolectric tests of the homestay booking form, opened for a room of shop 5 after logging in.
 * The form needs a name, a full mobile number and both dates before it asks the server for an
 * order number. A pay choice then leads to the pay status screen; on a refused or unreadable reply
 * it returns to the form with the loading dialog closed. The set helper moves a DatePicker to a
 * Calendar's day.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.widget.DatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeStayReserveActivityTest {

    private Ui ui;

    /** Logged in, 山景大床房 (￥388, 9折, three rooms) of 山间小院民宿 booked from the homestay's page. */
    @Before
    public void open() {
        Orders.login(Orders.TOKEN);
        ui = new Ui();
        Intent intent = new Intent();
        intent.putExtra("store_id", "5");
        intent.putExtra("store_pingjia_peoples", "1");
        ui.launch(HomeStayInfoActivity.class, intent);
        ui.click("homestay_item_order_now");
        assertTrue(ui.top() instanceof HomeStayReserveActivity);
    }

    private static void set(DatePicker picker, Calendar day) {
        // Calendar.MONTH and DatePicker months both count from 0, so the month passes through
        // unchanged; only the display string below adds 1.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void reservesTwoRoomsForTwoNightsAndReachesTheUnpaidOutcome() {
        // Only the check-out picker is moved, so check-in keeps the picker's preset, which the 共2晚
        // below shows is today.
        ui.click("home_stay_reserve_rz_date");
        Calendar out = Calendar.getInstance();
        out.add(Calendar.DAY_OF_MONTH, 2);
        set((DatePicker) ui.find("date_picker_ld"), out);
        ui.click("date_picker_confirm");
        assertEquals("共2晚", text(ui, "home_stay_reserve_days"));
        assertEquals(String.format("%02d-%02d", out.get(Calendar.MONTH) + 1, out.get(Calendar.DAY_OF_MONTH)),
                text(ui, "home_stay_reserve_ld_date"));

        ui.click("home_stay_reserve_choose_room");
        // Row 1 of the room popup is 2间.
        ui.item("pop_list_item_recyclerview", 1);
        assertEquals("2间", text(ui, "home_stay_reserve_room_num"));
        // Traced total: ￥388 at 9折 is ￥349.20 per room per night, and 349.20 × 2 rooms × 2 nights
        // = ￥1396.80.
        assertEquals("￥1396.80", text(ui, "home_stay_reserve_pay_money"));
        ui.text("home_stay_reserve_name", "张三");
        ui.text("home_stay_reserve_people_phone", "13800000000");
        ui.click("home_stay_reserve_pay_now");
        ui.click("activity_pay_ali");
        assertTrue(ui.top() instanceof PayStatusActivity);
        assertEquals("支付失败！", text(ui, "pay_status_text"));
        // The 支付失败！ status and the 支付取消 toast show the Alipay step ends cancelled, leaving the
        // order unpaid.
        assertEquals("支付取消", ui.lastToast());
    }

    /** Name and a mobile number, then the dates, before an order; check-out after check-in; rooms up to the stock. */
    @Test
    public void checksThePhoneTheDatesAndTheRoomCount() {
        ui.text("home_stay_reserve_name", "张三");
        // Seven digits is not a full mobile number, so the form refuses before it checks the
        // dates.
        ui.text("home_stay_reserve_people_phone", "1380000");
        ui.click("home_stay_reserve_pay_now");
        assertEquals("亲,请填写正确的入住信息~", ui.lastToast());
        ui.text("home_stay_reserve_people_phone", "13800000000");
        ui.click("home_stay_reserve_pay_now");
        assertEquals("亲,请选择入住时间跟离店时间哦~", ui.lastToast());

        ui.click("home_stay_reserve_ld_date");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        set((DatePicker) ui.find("date_picker_rz"), day);
        set((DatePicker) ui.find("date_picker_ld"), day);
        assertEquals("共1晚", text(ui, "date_picker_days"));
        ui.click("date_picker_confirm");
        assertEquals("共1晚", text(ui, "home_stay_reserve_days"));

        ui.click("home_stay_reserve_choose_room");
        String rooms = ui.screen();
        // The quotes match whole entries of the screen text, so 3间 is offered and 4间, beyond the
        // three rooms, is not.
        assertTrue(rooms.contains("\"3间\"") && !rooms.contains("\"4间\""));
    }

    /** A refused pay answer, an error page or an empty body closes the loading and leaves the form as it was. */
    @Test
    public void aRefusedOrUnreadableAnswerClosesTheLoadingAndKeepsTheForm() {
        ui.click("home_stay_reserve_rz_date");
        // Confirming without moving the pickers takes their preset dates.
        ui.click("date_picker_confirm");
        ui.text("home_stay_reserve_name", "张三");
        ui.text("home_stay_reserve_people_phone", "13800000000");
        Backend.answer("Homestay/get_ordernum", "<html>error</html>");
        ui.click("home_stay_reserve_pay_now");
        assertTrue(ui.top() instanceof HomeStayReserveActivity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Passing null lets later order-number requests go through again, which the loop needs in
        // order to reach the pay choices.
        Backend.answer("Homestay/get_ordernum", null);

        String[][] answers = {{"Order/get_wx_pay", "{\"result\":\"0\"}", "activity_pay_wechat"},
                {"Order/get_wx_pay", "<html>error</html>", "activity_pay_wechat"},
                {"Order/get_alipay", "", "activity_pay_ali"}};
        for (String[] answer : answers) {
            Backend.answer(answer[0], answer[1]);
            ui.click("home_stay_reserve_pay_now");
            ui.click(answer[2]);
            // The reply body serves as the failure message and tells which of the three answers
            // left the form.
            assertTrue(answer[1], ui.top() instanceof HomeStayReserveActivity);
            assertFalse(answer[1], ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
