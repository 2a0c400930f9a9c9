/*
 * Robolectric tests of MyOrderActivity, the seed user's shop, room and set-meal orders with state
 * tabs, opened on a given tab as open() does. Orders.cashOrder adds unpaid orders with distinct
 * amounts, which the tests use to find rows. The list loads ten orders per page; scrolling fetches
 * the next page and a pull reloads only the first. pull() makes the pull finish without a running
 * clock. Other tests send error pages, refusals, empty pages or an offline network and check that
 * the list, the empty page and the loading dialog behave as stated.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.tap;
import static nyl.sjk.com.nylapplication.activity.Orders.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shop, room and set-meal orders of the seed user, opened as MineFragment opens them ("order" = tab). */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    private static final String LIST = "activity_myorder_recyclerview";
    private final Ui ui = new Ui();

    private void open(int tab) {
        Orders.login(Orders.TOKEN);
        ui.launch(MyOrderActivity.class, new Intent().putExtra("order", tab));
    }

    @Test
    public void eachTabListsTheOrdersInItsState() {
        open(0);
        // Index 0 is the all tab, which the loop skips; each other tab's rows must start with that
        // tab's state and a "|".
        String[] states = {null, "待付款", "待接单", "待使用", "已完成", "已退款"};
        for (int tab = 1; tab < states.length; tab++) {
            ui.item("activity_myorder_tablayout", tab);
            List<String> rows = texts(ui, LIST);
            assertFalse(states[tab], rows.isEmpty());
            for (String row : rows) {
                assertTrue(row, row.startsWith(states[tab] + "|"));
            }
        }
    }

    @Test
    public void theAllTabLoadsTheNextPageAtTheBottomAndThePullReloadsTheFirst() throws Exception {
        // Three more orders take the seed user past ten orders, so a second page exists.
        for (int i = 0; i < 3; i++) {
            Orders.cashOrder("1.0" + i, null);
        }
        open(0);
        RecyclerView list = (RecyclerView) ui.find(LIST);
        // The first page holds exactly ten orders.
        assertEquals(10, list.getAdapter().getItemCount());
        ui.scroll(LIST);
        assertTrue(list.getAdapter().getItemCount() > 10);
        // A pull reloads only the first page, so the count falls back to 10.
        pull((PtrClassicFrameLayout) ui.find("rotate_header_list_view_frame"));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** A pull that starts the refresh; no animation runs, since the test's clock stands still. */
    private void pull(PtrClassicFrameLayout frame) {
        // Zero close durations and no minimum loading time let the refresh end without the test's
        // clock moving.
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.setLoadingMinTime(0);
        frame.autoRefresh(true, 0);
        ui.waitForNetwork();
    }

    @Test
    public void aLongPressDeletesAnOrder() throws Exception {
        Orders.cashOrder("6.66", null);
        open(1);
        // 6.66 is an amount no other order has, so it picks exactly the new row.
        Orders.pressAndConfirm(ui, row(ui, LIST, "￥6.66"), "fragment_order_recycler_item_layout");
        assertEquals("删除成功", ui.lastToast());
        assertFalse(texts(ui, LIST).toString().contains("￥6.66"));
    }

    @Test
    public void payingAnOrderOpensThePayStatusWhichTheStandInLeavesUnpaid() throws Exception {
        Orders.cashOrder("4.44", null);
        open(1);
        tap(ui, row(ui, LIST, "￥4.44"), "fragment_order_recycler_item_order_again");
        ui.click("activity_pay_ali");
        assertTrue(ui.top() instanceof PayStatusActivity);
        assertEquals("error", ui.top().getIntent().getStringExtra("Pay_Status"));
        ui.back();
        // After going back, the unpaid order still shows as awaiting payment.
        assertTrue(Orders.text(row(ui, LIST, "￥4.44")).startsWith("待付款|"));
    }

    @Test
    public void reviewingACompletedOrderOpensTheReviewScreen() {
        open(4);
        tap(ui, row(ui, LIST, "立即评价"), "fragment_order_recycler_item_order_again");
        assertTrue(ui.top() instanceof EditReviewActivity);
        Intent review = ui.top().getIntent();
        assertFalse(review.getStringExtra("order_id").isEmpty());
        // The review type must be one of shop, taocan or sleep.
        assertTrue(review.getStringExtra("review_type_shop").matches("shop|taocan|sleep"));
    }

    /** A pull while the server cannot be reached ends its refresh. */
    @Test
    public void aFailedPullEndsTheRefresh() {
        open(0);
        PtrClassicFrameLayout frame = (PtrClassicFrameLayout) ui.find("rotate_header_list_view_frame");
        Backend.setOffline(true);
        try {
            pull(frame);
        } finally {
            Backend.setOffline(false);
        }
        assertFalse(frame.isRefreshing());
    }

    /** An error page for the list: the pull ends as for a refused list, and a tab shows the empty page. */
    @Test
    public void anOrderListThatIsAnErrorPageShowsTheEmptyPage() {
        open(0);
        // Set after opening, so the first load succeeds and only the pull gets the error page.
        Backend.answer("User/get_user_order", "<html>error</html>");
        PtrClassicFrameLayout frame = (PtrClassicFrameLayout) ui.find("rotate_header_list_view_frame");
        pull(frame);
        assertFalse(frame.isRefreshing());
        ui.item("activity_myorder_tablayout", 1);
        // With no usable list, switching to tab 1 shows the empty-data layout.
        assertEquals(View.VISIBLE, ui.find("no_data_layout").getVisibility());
    }

    /** An error page for a delete: the order stays listed. */
    @Test
    public void aDeleteAnsweredByAnErrorPageKeepsTheOrder() throws Exception {
        Orders.cashOrder("6.66", null);
        open(1);
        Backend.answer("User/del_order", "<html>error</html>");
        Orders.pressAndConfirm(ui, row(ui, LIST, "￥6.66"), "fragment_order_recycler_item_layout");
        assertTrue(texts(ui, LIST).toString().contains("￥6.66"));
    }

    /** WeChat pay refused by the server: the loading overlay closes. */
    @Test
    public void aRefusedWeChatPayClosesTheLoading() throws Exception {
        Orders.cashOrder("4.44", null);
        open(1);
        // A reply with result "0" is a refusal of the WeChat pay request.
        Backend.answer("Order/get_wx_pay", "{\"result\":\"0\"}");
        tap(ui, row(ui, LIST, "￥4.44"), "fragment_order_recycler_item_order_again");
        ui.click("activity_pay_wechat");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Eleven orders: the second page has one row and is the last, even when more orders come later. */
    @Test
    public void aShortPageIsTheLast() throws Exception {
        for (int i = 0; i < 3; i++) {
            Orders.cashOrder("1.0" + i, null);
        }
        open(0);
        RecyclerView list = (RecyclerView) ui.find(LIST);
        ui.scroll(LIST);
        // The seed orders plus three make 11, so the second page has one row. A page shorter than
        // ten marks the end, so the ten orders added next are not fetched by the following scroll.
        assertEquals(11, list.getAdapter().getItemCount());
        for (int i = 0; i < 10; i++) {
            Orders.cashOrder("2.0" + i, null);
        }
        ui.scroll(LIST);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** An empty second page ends the load, so the list reloaded by a pull pages again. */
    @Test
    public void anEmptyPageEndsTheLoad() throws Exception {
        for (int i = 0; i < 3; i++) {
            Orders.cashOrder("1.0" + i, null);
        }
        open(0);
        RecyclerView list = (RecyclerView) ui.find(LIST);
        // An empty second page ends loading. Restoring the reply with null and pulling resets
        // paging, so a later scroll loads the 11th row.
        Backend.answer("User/get_user_order", "{\"result\":\"1\",\"list\":[]}");
        ui.scroll(LIST);
        assertEquals(10, list.getAdapter().getItemCount());
        Backend.answer("User/get_user_order", null);
        pull((PtrClassicFrameLayout) ui.find("rotate_header_list_view_frame"));
        assertEquals(10, list.getAdapter().getItemCount());
        ui.scroll(LIST);
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** A second page the server refuses: the orders of the first stay shown. */
    @Test
    public void aRefusedPageKeepsTheShownOrders() throws Exception {
        for (int i = 0; i < 3; i++) {
            Orders.cashOrder("1.0" + i, null);
        }
        open(0);
        // Result "0" refuses the second page; the first ten orders stay visible and the empty page
        // stays hidden.
        Backend.answer("User/get_user_order", "{\"result\":\"0\",\"list\":[]}");
        ui.scroll(LIST);
        assertTrue(ui.find(LIST).isShown());
        assertEquals(View.GONE, ui.find("no_data_layout").getVisibility());
        assertEquals(10, ((RecyclerView) ui.find(LIST)).getAdapter().getItemCount());
    }

    /** WeChat and Alipay pay answered by an error page: the loading closes, as for a refused pay. */
    @Test
    public void payAnsweredByAnErrorPageClosesTheLoading() throws Exception {
        Orders.cashOrder("5.55", null);
        open(1);
        // Both pay endpoints answer with an HTML page, so each pay attempt must close the loading
        // dialog and stay on this screen.
        Backend.answer("Order/get_wx_pay", "<html>error</html>");
        Backend.answer("Order/get_alipay", "<html>error</html>");
        tap(ui, row(ui, LIST, "￥5.55"), "fragment_order_recycler_item_order_again");
        ui.click("activity_pay_wechat");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(ui, row(ui, LIST, "￥5.55"), "fragment_order_recycler_item_order_again");
        ui.click("activity_pay_ali");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ui.top() instanceof MyOrderActivity);
    }
}
