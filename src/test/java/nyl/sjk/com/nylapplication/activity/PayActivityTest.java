/*
 * Robolectric tests of paying a shop, each starting logged in as the seed user. A shop's pay
 * screen is opened by id or by a scanned code, and amounts are typed into the total field and the
 * undiscounted field. The outcome is read from the pay status screen, the toasts and the loading
 * dialog. payInfo runs after each open, because the checks assume the content layout is already
 * shown. Backend answers are overridden per path to see how a refused or unreadable reply leaves
 * the screen.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paying a shop: its QR code scanned on a tab, the amount, the order, the pay sheet and the outcome screens. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private Ui ui;

    @Before
    public void loggedIn() {
        ui = new Ui();
        Orders.login(Orders.TOKEN);
    }

    /** Waits for the shop's pay info (the first request of a run may outlast one quiet period). */
    private void payInfo() {
        // The loop stops after 20 rounds, so a shop that never answers makes the next assertion
        // fail instead of hanging the test.
        for (int i = 0; i < 20 && ui.find("activity_pay_content_layout").getVisibility() != View.VISIBLE; i++) {
            ui.waitForNetwork();
        }
    }

    private void open(String shopId) {
        ui.launch(PayActivity.class, new Intent().putExtra("store_id", shopId));
        payInfo();
    }

    @Test
    public void scannedShopIsPaidThroughThePaySheetAndTheUnpaidWalletsShowFailure() throws Exception {
        // the shop's QR code, under the key of MainActivity2's scan handling (its first 8 bytes)
        System.setProperty("scan.result", Orders.encrypt("2", "DES_KEY_"));
        // the device's network is up (Android's sticky broadcast): the home tab locates and loads as at a start
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The finally below clears scan.result, so later tests do not start with a scanned code.
        try {
            ui.launch(MainActivity2.class, new Intent());
            ui.click("fragment_main_toolbar_scanner");
            payInfo();
            assertEquals(PayActivity.class, ui.top().getClass());
            assertEquals("江东火锅城", text(ui, "activity_pay_name"));
            assertEquals("8.50折", text(ui, "activity_pay_discount_tv"));
            ui.text("activity_pay_et_money", "100");
            ui.text("activity_pay_et_drinks_money", "20");
            // The total is 100 with 20 undiscounted. 80 at the 8.5 discount is 68, and adding 20
            // gives 88.00.
            assertEquals("88.00", text(ui, "activity_pay_money_tv"));
            ui.click("activity_pay_now");
            ui.click("activity_pay_wechat");
            assertEquals(PayStatusActivity.class, ui.top().getClass());
            assertEquals("支付失败！", text(ui, "pay_status_text"));
            // No wechat app exists in the test environment, so the payment fails and ends on the
            // status screen.
            assertEquals("未安装微信或微信版本过低", ui.lastToast());

            ui.click("pay_status_ok");
            // Item 1 of the bottom navigation is the second tab. scan.result is still set, so its
            // scanner must open the same shop.
            ui.item("main_bottom_navi", 1);
            ui.click("fragment_hot_toolbar_scanner");
            payInfo();
            ui.text("activity_pay_et_money", "100");
            ui.click("activity_pay_now");
            ui.click("activity_pay_ali");
            assertEquals(PayStatusActivity.class, ui.top().getClass());
            assertEquals("支付失败！", text(ui, "pay_status_text"));
            // No Alipay result was set for this payment, so it ends as a cancel on the status
            // screen.
            assertEquals("支付取消", ui.lastToast());
        } finally {
            System.clearProperty("scan.result");
        }
    }

    @Test
    public void alipayPaidOpensTheReviewOfTheShopOnce() {
        open("2");
        ui.text("activity_pay_et_money", "50");
        ui.click("activity_pay_now");
        // The result is given to PayTask before the button is pressed. With this result the app
        // opens the shop's review instead of the status screen.
        PayTask.setResultForTest("9000");
        ui.click("activity_pay_ali");
        assertEquals(EditReviewActivity.class, ui.top().getClass());
        // The review is for shop 2, the shop that was opened.
        assertEquals("2", ui.top().getIntent().getStringExtra("store_id"));
        assertEquals("shop", ui.top().getIntent().getStringExtra("review_type_shop"));
        ui.back();
        // the cash mark went with the pay screen: a later Alipay payment elsewhere ends on the pay status screen
        assertEquals("", SharedPreferencesUtils.getShared(RuntimeEnvironment.getApplication(), "pay_type", ""));
    }

    @Test
    public void amountPaidWhollyInLeCoinsNeedsNoPaySheet() {
        open("3");
        ui.text("activity_pay_et_money", "10");
        // Shop 3 lets the seed user's le coins cover the whole 10, so ticking the box brings the
        // amount to pay down to 0.00.
        assertEquals("10.00", text(ui, "activity_pay_le_coupon_tv"));
        ui.click("activity_pay_le_coupon_cb");
        assertEquals("0.00", text(ui, "activity_pay_money_tv"));
        // With nothing left to pay, no pay sheet appears. The status screen shows the amount as
        // 10.0, not 10.00.
        ui.click("activity_pay_now");
        assertEquals("乐币支付成功！", ui.lastToast());
        assertEquals(PayStatusActivity.class, ui.top().getClass());
        assertEquals("成功付款：10.0\t元！", text(ui, "pay_status_text"));
    }

    @Test
    public void emptyOrZeroAmountIsRefused() {
        open("2");
        // The amount field is still empty here.
        ui.click("activity_pay_now");
        assertEquals("付款金额不能为空！", ui.lastToast());
        // Zero parses as a number but is refused as an amount, with a different toast from the
        // empty case.
        ui.text("activity_pay_et_money", "0");
        ui.click("activity_pay_now");
        assertEquals("请输入有效金额！", ui.lastToast());
        assertEquals(PayActivity.class, ui.top().getClass());
    }

    /** Whether the latest dialog (the loading dialog once a pay request is sent) still covers the screen. */
    private static boolean loading() {
        // Only the latest dialog is examined, so a dialog shown after the loading one would be the
        // one this checks.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void aLoneDecimalPointIsRefusedAsAnAmount() {
        open("2");
        // A lone "." is not a number. Both fields are checked on submit, so a total of 50 with "."
        // in the second field is refused as well.
        ui.text("activity_pay_et_money", ".");
        ui.click("activity_pay_now");
        assertEquals("请输入有效金额！", ui.lastToast());
        ui.text("activity_pay_et_money", "50");
        ui.text("activity_pay_et_drinks_money", ".");
        ui.click("activity_pay_now");
        assertEquals("请输入有效金额！", ui.lastToast());
        assertEquals(PayActivity.class, ui.top().getClass());
    }

    @Test
    public void aLoneDecimalPointInTheUndiscountedAmountCountsAsNoneWhileTheTotalIsTyped() {
        open("2");
        ui.text("activity_pay_et_money", "5");
        ui.text("activity_pay_et_drinks_money", ".");
        ui.text("activity_pay_et_money", "50");
        // A lone "." in the undiscounted field counts as 0 while the total is typed, so 50 gives
        // 50 × 0.85 = 42.50. With 10 undiscounted the result is 40 × 0.85 + 10 = 44.00.
        assertEquals("42.50", text(ui, "activity_pay_money_tv"));
        ui.text("activity_pay_et_drinks_money", "10");
        assertEquals("44.00", text(ui, "activity_pay_money_tv"));
    }

    @Test
    public void aRefusedOrUnreadableWechatRequestTakesTheLoadingAway() {
        open("2");
        ui.text("activity_pay_et_money", "50");
        // A result of "0" refuses the request, and the loading dialog must still be dismissed.
        backend.Backend.answer("Order/get_wx_pay", "{\"result\":\"0\"}");
        ui.click("activity_pay_now");
        ui.click("activity_pay_wechat");
        assertFalse(loading());
        // An HTML page where JSON is expected must also end the loading and leave the pay screen
        // open.
        backend.Backend.answer("Order/get_wx_pay", "<html>error</html>");
        ui.click("activity_pay_now");
        ui.click("activity_pay_wechat");
        assertFalse(loading());
        assertEquals(PayActivity.class, ui.top().getClass());
    }

    @Test
    public void unreadableOrderAndAlipayAnswersLeaveThePayScreenUsable() {
        open("2");
        ui.text("activity_pay_et_money", "50");
        backend.Backend.answer("Order/get_ordernum", "<html>error</html>");
        ui.click("activity_pay_now");
        assertEquals("网络好像有点问题..", ui.lastToast());
        assertFalse(loading());
        // The order path's override is given null before the Alipay step, because that step needs
        // an order to be created.
        backend.Backend.answer("Order/get_ordernum", null);
        backend.Backend.answer("Order/get_alipay", "");
        ui.click("activity_pay_now");
        ui.click("activity_pay_ali");
        assertFalse(loading());
        assertEquals(PayActivity.class, ui.top().getClass());
    }

    @Test
    public void anUnreadableShopAnswerIsTreatedAsAShopNotFound() {
        backend.Backend.answer("Shop/get_shop_pay_info", "<html>error</html>");
        // launch returns the activity, which must be finishing after an unreadable shop answer,
        // just as for an unknown shop.
        PayActivity pay = ui.launch(PayActivity.class, new Intent().putExtra("store_id", "2"));
        assertEquals("未找到该商家！请重试", ui.lastToast());
        assertTrue(pay.isFinishing());
    }
}
