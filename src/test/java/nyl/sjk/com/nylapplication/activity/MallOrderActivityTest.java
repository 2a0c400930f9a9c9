package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.tap;
import static nyl.sjk.com.nylapplication.activity.Orders.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mall's goods orders, opened from the orders page of MallActivity (MallOrderFragment). */
@RunWith(RobolectricTestRunner.class)
public class MallOrderActivityTest {
    private static final String LIST = "activity_mallorder_recyclerview";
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
        String[] states = {null, "待付款", "待发货", "待收货", "待评价"};
        for (int tab = 1; tab < states.length; tab++) {
            ui.item("activity_mallorder_tablayout", tab);
            List<String> rows = texts(ui, LIST);
            assertFalse(states[tab], rows.isEmpty());
            for (String row : rows) {
                assertEquals(row, states[tab], row.split("\\|")[1]);
            }
        }
    }

    @Test
    public void anOrderOpensItsDetail() {
        open("mall_order_all_layout");
        tap(ui, row(ui, LIST, "待收货"), "mall_order_item_layout");
        assertTrue(ui.top() instanceof GoodsBuyInfoActivity);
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
        assertTrue(texts(ui, LIST).isEmpty());
        ui.item("activity_mallorder_tablayout", 4);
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
        assertEquals("error", ui.top().getIntent().getStringExtra("Pay_Status"));
    }

    @Test
    public void reviewingOpensTheReviewOfTheOrdersGoods() {
        open("mall_order_toreview_layout");
        tap(ui, row(ui, LIST, "立即评价"), "mall_order_item_shop_status");
        assertTrue(ui.top() instanceof MallEditReviewActivity);
        assertTrue(ui.top().getIntent().getStringExtra("mall_orders").contains("\"goodsid\":\"105\""));
    }
}
