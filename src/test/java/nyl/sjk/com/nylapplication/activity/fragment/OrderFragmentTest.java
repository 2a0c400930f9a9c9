/*
 * Robolectric tests of the tab at index 2 of MainActivity2, which lists the logged-in user's
 * orders in LIST. openTab logs in with a token and opens the tab. Rows are read as '|'-joined text
 * and found by a fragment such as a price. The tests cover the state and action texts, the empty
 * state of a new account, and a refund made in MyOrderActivity against the tab's older row. They
 * also cover requests that outlive the fragment and the list's on-head check.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.activity.MainActivity2;
import nyl.sjk.com.nylapplication.activity.MyOrderActivity;
import nyl.sjk.com.nylapplication.activity.Orders;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The orders tab, the third of MainActivity2. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest {
    private static final String LIST = "fragment_order_recyclerview";
    private final Ui ui = new Ui();

    private void openTab(String token) {
        Orders.login(token);
        ui.launch(MainActivity2.class, new Intent());
        ui.item("main_bottom_navi", 2);
    }

    @Test
    public void theTabListsTheUsersOrdersWithTheirStateAndAction() {
        openTab(Orders.TOKEN);
        // All rows are joined into one string, which also serves as the failure message of each
        // check.
        String rows = Orders.texts(ui, LIST).toString();
        assertTrue(rows, rows.contains("待付款|稠州老街美食坊|下单时间:"));
        // The test account's orders together must offer pay-now, request-refund and review-now
        // actions, each on some row.
        assertTrue(rows, rows.contains("|立即付款|"));
        assertTrue(rows, rows.contains("|申请退款|"));
        assertTrue(rows, rows.contains("|立即评价|"));
    }

    @Test
    public void aNewUserSeesNoOrders() throws Exception {
        // An unused phone number: 139 plus the first 8 digits of nanoTime gives 11 digits,
        // matching the 1-then-ten-digits rule the backend checks.
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        // A code must be requested first; Login/register refuses a phone for which no code was
        // sent.
        Orders.post("Login/check_code", "phone", phone);
        // The code is read from the backend rather than from an SMS, and the token comes from the
        // access_token of the register reply.
        String token = Orders.post("Login/register", "phone", phone, "password", "123456", "code", backend.Backend.smsCode(phone))
                .get("access_token").getAsString();
        openTab(token);
        // The tab's root sits two levels above the list; the no-data text and the refresh frame
        // both live under it.
        View tab = (View) ui.find(LIST).getParent().getParent();
        assertEquals("暂无订单！", ((TextView) tab.findViewById(R.id.no_data_text)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.rotate_header_list_view_frame).getVisibility());
    }

    /** Refunded in MyOrderActivity, the order still offers a refund on the tab, which the backend refuses. */
    @Test
    public void aRefundShowsInMyOrdersAndIsRefusedOnTheTabsStaleRow() throws Exception {
        // An order of 7.77 paid by alipay, so its row can be found by price.
        Orders.cashOrder("7.77", "alipay");
        openTab(Orders.TOKEN);
        // When the tab first opens, that row ends with the request-refund action.
        assertTrue(text(row(ui, LIST, "￥7.77")).endsWith("|申请退款|"));

        ui.item("main_bottom_navi", 3);
        ui.click("fragment_mine_order_all");
        assertTrue(ui.top() instanceof MyOrderActivity);
        // In MyOrderActivity the same button view id carries the refund action, and tapping it
        // marks the row refunded.
        Orders.tap(ui, row(ui, "activity_myorder_recyclerview", "￥7.77"), "fragment_order_recycler_item_order_again");
        assertTrue(text(row(ui, "activity_myorder_recyclerview", "￥7.77")).startsWith("已退款|"));

        ui.back();
        ui.item("main_bottom_navi", 2);
        // The tab was not reloaded, so its row still offers the refund; after the backend refuses
        // it, the row must still end up marked refunded.
        Orders.tap(ui, row(ui, LIST, "￥7.77"), "fragment_order_recycler_item_order_again");
        assertTrue(text(row(ui, LIST, "￥7.77")).startsWith("已退款|"));
    }

    /** Every request a tab has made ends with the tab: none answers into it after it is destroyed. */
    @Test
    public void aDestroyedTabHearsNoMoreOfItsRequests() {
        openTab(Orders.TOKEN);
        OrderFragment tab = tab();
        // Collects the what of every answer the listener receives; it must stay empty.
        final List<Integer> answered = new ArrayList<>();
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                answered.add(what);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                answered.add(what);
            }
        };
        // two order requests still on their way when the tab goes
        for (int what = 1; what <= 2; what++) {
            // A real order request with the test token; the what values 1 and 2 keep the two
            // answers apart.
            StringRequest request = new StringRequest("https://shop.example/app.php/User/get_user_order", RequestMethod.POST);
            request.add("access_token", Orders.TOKEN);
            // Sent through the fragment's own StringRequest, so both requests belong to the tab.
            tab.StringRequest(what, request, listener);
        }
        ((MainActivity2) ui.top()).getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        ui.waitForNetwork();
        // Neither a success nor a failure may reach the listener after removal.
        assertEquals(new ArrayList<Integer>(), answered);
    }

    @Test
    public void theOrderListAtItsTopIsOnHead() {
        openTab(Orders.TOKEN);
        // Straight after opening, the list sits at its top, so isViewOnHead must be true.
        assertTrue(tab().isViewOnHead((LoadMoreRecyclerView) ui.find(LIST)));
    }

    /**
     * Returns the last OrderFragment among MainActivity2's fragments, or null if there is none.
     */
    private OrderFragment tab() {
        OrderFragment tab = null;
        for (Fragment f : ((MainActivity2) ui.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                tab = (OrderFragment) f;
            }
        }
        return tab;
    }
}
