/*
 * Robolectric tests of MallOrderActivity, the mall's goods-order list with status tabs. open()
 * reaches it the way a user does, through MallActivity's orders page and one of its status
 * shortcuts, so MallActivity stays behind it. openHere() launches it alone on a given tab. The
 * tests cover tab filtering, the detail screen, confirming receipt, deleting, refunding, paying
 * and reviewing. They also check that unreadable or refused replies leave the list unchanged and
 * close the loading dialog, which loading() inspects.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.tap;
import static nyl.sjk.com.nylapplication.activity.Orders.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall's goods orders, opened from the orders page of MallActivity (MallOrderFragment). */
@RunWith(RobolectricTestRunner.class)
public class MallOrderActivityTest {
    /**
     * Id name of this activity's order list.
     */
    private static final String LIST = "activity_mallorder_recyclerview";
    /**
     * JUnit makes a new instance for each test, so each test gets its own Ui.
     */
    private final Ui ui = new Ui();

    private void open(String status) {
        Orders.login(Orders.TOKEN);
        ui.launch(MallActivity.class, new Intent());
        ui.click("mall_bottom_order");
        ui.click(status);
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() {
        open("mall_order_all_layout");
        // Index 0 is the all-orders tab and has no single status, so the loop starts at 1.
        String[] states = {null, "待付款", "待发货", "待收货", "待评价"};
        for (int tab = 1; tab < states.length; tab++) {
            ui.item("activity_mallorder_tablayout", tab);
            List<String> rows = texts(ui, LIST);
            assertFalse(states[tab], rows.isEmpty());
            for (String row : rows) {
                // The second "|"-separated field of a row's text is its status.
                assertEquals(row, states[tab], row.split("\\|")[1]);
            }
        }
    }

    @Test
    public void anOrderOpensItsDetail() {
        open("mall_order_all_layout");
        tap(ui, row(ui, LIST, "待收货"), "mall_order_item_layout");
        assertTrue(ui.top() instanceof GoodsBuyInfoActivity);
        // The order number and status shown on GoodsBuyInfoActivity must be those of the tapped
        // order.
        assertEquals("SN202405300003", ((TextView) ui.find("activity_order_info_order_number")).getText().toString());
        assertEquals("待收货", ((TextView) ui.find("order_info_order_status")).getText().toString());
        ui.click("activity_order_info_copy");
        assertEquals("复制成功！", ui.lastToast());
    }

    @Test
    public void confirmingReceiptMovesTheOrderToReview() {
        open("mall_order_toreceive_layout");
        tap(ui, row(ui, LIST, "确认收货"), "mall_order_item_shop_status");
        assertEquals("确认收货成功", ui.lastToast());
        // The confirmed order leaves the to-receive tab, which had only this one.
        assertTrue(texts(ui, LIST).isEmpty());
        ui.item("activity_mallorder_tablayout", 4);
        // Tab 4, to-review, then holds two orders: the seed one already there and the one just
        // confirmed.
        assertEquals(2, texts(ui, LIST).size());
    }

    @Test
    public void aLongPressDeletesAnOrder() {
        open("mall_order_all_layout");
        Orders.pressAndConfirm(ui, row(ui, LIST, "已完成"), "mall_order_item_layout");
        assertEquals("删除成功", ui.lastToast());
        assertFalse(texts(ui, LIST).toString().contains("已完成"));
    }

    /** Refunded here, the order still offers a refund on the orders page behind, which the backend refuses. */
    @Test
    public void aRefundIsSubmittedAndRefusedOnTheOrdersPagesStaleRow() {
        open("mall_order_tosend_layout");
        tap(ui, row(ui, LIST, "申请退款"), "mall_order_item_shop_status");
        assertEquals("退款申请已提交", ui.lastToast());
        // The refunded order leaves the to-send list. Going back shows the orders page's row,
        // which was not reloaded and still offers a refund that the server refuses.
        assertTrue(texts(ui, LIST).isEmpty());
        ui.back();
        tap(ui, row(ui, "mall_order_recyclerview", "申请退款"), "mall_order_item_shop_status");
        assertEquals("该订单不能退款", ui.lastToast());
    }

    @Test
    public void payingOpensThePayStatusWhichTheStandInLeavesUnpaid() {
        open("mall_order_topay_layout");
        tap(ui, row(ui, LIST, "立即付款"), "mall_order_item_shop_status");
        ui.click("activity_pay_ali");
        assertTrue(ui.top() instanceof PayStatusActivity);
        // With no pay result set for the Alipay task, the pay status screen is opened with
        // Pay_Status "error".
        assertEquals("error", ui.top().getIntent().getStringExtra("Pay_Status"));
    }

    @Test
    public void reviewingOpensTheReviewOfTheOrdersGoods() {
        open("mall_order_toreview_layout");
        tap(ui, row(ui, LIST, "立即评价"), "mall_order_item_shop_status");
        assertTrue(ui.top() instanceof MallEditReviewActivity);
        // The review screen receives the order's goods as JSON, including goods id 105.
        assertTrue(ui.top().getIntent().getStringExtra("mall_orders").contains("\"goodsid\":\"105\""));
    }

    /** The orders screen itself, on tab n, without the mall's orders page behind it. */
    private void openHere(int tab) {
        Orders.login(Orders.TOKEN);
        ui.launch(MallOrderActivity.class, new Intent().putExtra("order", tab));
    }

    /** Whether the latest dialog (the loading dialog once a request is sent) still covers the screen. */
    private static boolean loading() {
        // Null when no dialog has been shown yet, which counts as not loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void payingAnOrderPaysItsOwnTotalWhenSeveralAreUnpaid() throws Exception {
        // a second unpaid order, of the seed cart's one goods (39.90), listed above the seed's (79.80)
        assertEquals(1, Orders.post("MallOrder/add_order", "access_token", Orders.TOKEN, "addressid", "1").get("status").getAsInt());
        openHere(1);
        assertEquals(2, texts(ui, LIST).size());
        // The new 39.90 order is tapped rather than the 79.80 seed order, so the amount paid must
        // come from the tapped row.
        tap(ui, row(ui, LIST, "合计：￥39.90"), "mall_order_item_shop_status");
        // Makes the Alipay task report result 9000, a successful payment.
        PayTask.setResultForTest("9000");
        ui.click("activity_pay_ali");
        assertTrue(ui.top() instanceof PayStatusActivity);
        assertEquals("39.90", ui.top().getIntent().getStringExtra("pay_status_money"));
    }

    @Test
    public void anUnreadableOrderListShowsAnEmptyList() {
        // Set before opening, so the very first load of the list is the unreadable reply.
        backend.Backend.answer("MallOrder/user_order", "<html>error</html>");
        openHere(0);
        assertTrue(texts(ui, LIST).isEmpty());
        assertFalse(loading());
    }

    @Test
    public void anUnreadableRefundAnswerKeepsTheOrder() {
        openHere(2);
        backend.Backend.answer("Order/alipay_part_refund", "<html>error</html>");
        tap(ui, row(ui, LIST, "申请退款"), "mall_order_item_shop_status");
        assertFalse(loading());
        assertEquals(1, texts(ui, LIST).size());
    }

    @Test
    public void anUnreadableConfirmAnswerKeepsTheOrder() {
        openHere(3);
        // An empty reply to the confirm request; the order must stay on tab 3 and the loading
        // dialog must close.
        backend.Backend.answer("MallOrder/query_order", "");
        tap(ui, row(ui, LIST, "确认收货"), "mall_order_item_shop_status");
        assertFalse(loading());
        assertEquals(1, texts(ui, LIST).size());
    }

    @Test
    public void anUnreadableDeleteAnswerKeepsTheOrder() {
        openHere(0);
        int orders = texts(ui, LIST).size();
        backend.Backend.answer("MallOrder/order_del", "<html>error</html>");
        Orders.pressAndConfirm(ui, row(ui, LIST, "已完成"), "mall_order_item_layout");
        assertFalse(loading());
        assertEquals(orders, texts(ui, LIST).size());
    }

    @Test
    public void aRefusedOrUnreadablePayRequestTakesTheLoadingAway() {
        openHere(1);
        // A refusal with status 0, then an HTML page, for WeChat, then an HTML page for Alipay;
        // each must take the loading dialog away and stay on this screen.
        backend.Backend.answer("MallOrder/pay_wechat", "{\"status\":0,\"result\":{\"message\":\"订单不存在或已支付\"}}");
        tap(ui, row(ui, LIST, "立即付款"), "mall_order_item_shop_status");
        ui.click("activity_pay_wechat");
        assertFalse(loading());
        backend.Backend.answer("MallOrder/pay_wechat", "<html>error</html>");
        tap(ui, row(ui, LIST, "立即付款"), "mall_order_item_shop_status");
        ui.click("activity_pay_wechat");
        assertFalse(loading());
        backend.Backend.answer("MallOrder/pay_alipay", "<html>error</html>");
        tap(ui, row(ui, LIST, "立即付款"), "mall_order_item_shop_status");
        ui.click("activity_pay_ali");
        assertFalse(loading());
        assertTrue(ui.top() instanceof MallOrderActivity);
    }

    @Test
    public void aPullWhileOfflineEnds() {
        openHere(0);
        backend.Backend.setOffline(true);
        try {
            ui.pull(LIST);
            // the header stays at least its least loading time (half a second) before it closes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(((PtrFrameLayout) ui.find("rotate_header_list_view_frame")).isRefreshing());
        } finally {
            backend.Backend.setOffline(false);
        }
    }
}
