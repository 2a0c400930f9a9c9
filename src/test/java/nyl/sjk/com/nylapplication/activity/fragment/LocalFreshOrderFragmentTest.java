/*
 * Robolectric tests open LocalFreshActivity's order page through its bottom order button. They
 * check rows of the LIST recycler view as '|'-joined text, found by a fragment of that text. Every
 * test logs in with Orders.TOKEN first. The WeChat payment tests follow a fixed order: set the
 * installed flag, tap the row's status view, choose WeChat, post Pay/notify for the order's trade
 * number, then hand WXPay a reply of 0. The @After hook clears the installed flag whatever the
 * outcome.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.activity.LocalFreshActivity;
import nyl.sjk.com.nylapplication.activity.Orders;
import nyl.sjk.com.nylapplication.activity.PayStatusActivity;
import nyl.sjk.com.nylapplication.wxapi.WXPay;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders page of LocalFreshActivity: the fresh-food goods orders (type "2"). */
@RunWith(RobolectricTestRunner.class)
public class LocalFreshOrderFragmentTest {
    /**
     * Resource name of the order list, used by every row lookup and by the pull and scroll calls.
     */
    private static final String LIST = "mall_order_recyclerview";
    private final Ui ui = new Ui();

    @After
    public void noWeChat() {
        // The flag is set through a static call and so outlives the test; without this reset a
        // later test would see WeChat as installed.
        WXAPIFactory.setWXAppInstalledForTest(false);
    }

    @Test
    public void anOrderPaidWithWeChatMovesToSendingOnThePage() throws Exception {
        Orders.login(Orders.TOKEN);
        ui.launch(LocalFreshActivity.class, new Intent());
        ui.click("lf_bottom_order");
        // The unpaid row, found by shop and status, must hold the four-item order; that item count
        // is what finds the same order again after paying.
        assertTrue(text(row(ui, LIST, "稠江生鲜超市|待付款|")).contains("共4件商品"));

        WXAPIFactory.setWXAppInstalledForTest(true);
        // Tapping the status view of the row that offers pay-now leads to the screen with the
        // WeChat choice clicked next.
        Orders.tap(ui, row(ui, LIST, "立即付款"), "mall_order_item_shop_status");
        ui.click("activity_pay_wechat");
        // The backend gets the payment notification before the app sees the WeChat reply, so
        // whatever the app reloads afterwards already shows the order as paid.
        Orders.post("Pay/notify", "out_trade_no", "SN202406010006", "bank", "wx");
        // 0 is WeChat's success code, which is why the success toast and PayStatusActivity are
        // expected.
        WXPay.getInstance().onResp(0);
        ui.waitForNetwork();
        assertEquals("支付成功", ui.lastToast());
        assertTrue(ui.top() instanceof PayStatusActivity);
        ui.back();
        // Back on the list, the same four-item order must now start with the awaiting-shipment
        // status instead of awaiting payment.
        assertTrue(text(row(ui, LIST, "共4件商品")).startsWith("稠江生鲜超市|待发货|"));
    }

    /**
     * Shared setup for the later tests: log in, open the activity and switch to its order page.
     */
    private void openOrders() {
        Orders.login(Orders.TOKEN);
        ui.launch(LocalFreshActivity.class, new Intent());
        ui.click("lf_bottom_order");
    }

    @Test
    public void thePageOutlivesItsViewBeingDestroyedAndMadeAgain() {
        openOrders();
        FragmentManager fm = ((LocalFreshActivity) ui.top()).getSupportFragmentManager();
        // The page is the fragment in lf_order_container; detach destroys its view and attach
        // builds a new one, while the fragment instance stays the same.
        Fragment page = fm.findFragmentById(R.id.lf_order_container);
        // as a pager does with a page it moves away from and back to, twice
        for (int i = 0; i < 2; i++) {
            // commitNow applies each transaction at once, so every detach has finished before the
            // matching attach runs.
            fm.beginTransaction().detach(page).commitNow();
            fm.beginTransaction().attach(page).commitNow();
        }
        ui.waitForNetwork();
        // After two rebuilds the list must be filled again and show the same unpaid four-item
        // order.
        assertTrue(text(row(ui, LIST, "稠江生鲜超市|待付款|")).contains("共4件商品"));
    }

    @Test
    public void aPullThatFailsEndsTheRefresh() {
        openOrders();
        // Offline is switched back off in finally, so a pull that throws cannot leave the shared
        // backend offline for later tests.
        Backend.setOffline(true);
        try {
            ui.pull(LIST);
        } finally {
            Backend.setOffline(false);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header closes
        // The refresh must end even though its request failed; otherwise the header would keep
        // spinning.
        assertFalse(((PtrFrameLayout) ui.find("rotate_header_list_view_frame")).isRefreshing());
    }

    @Test
    public void anOrderPaidWithWeChatHandsOnItsOwnAmount() throws Exception {
        openOrders();
        // the rows below the one paid are bound after it
        ui.scroll(LIST);
        ((RecyclerView) ui.find(LIST)).scrollToPosition(0);
        ui.waitForNetwork();
        WXAPIFactory.setWXAppInstalledForTest(true);
        Orders.tap(ui, row(ui, LIST, "稠江生鲜超市|待付款|"), "mall_order_item_shop_status");
        ui.click("activity_pay_wechat");
        Orders.post("Pay/notify", "out_trade_no", "SN202406010006", "bank", "wx");
        WXPay.getInstance().onResp(0);
        ui.waitForNetwork();
        assertTrue(ui.top() instanceof PayStatusActivity);
        // The status screen must receive the paid order's own amount, 35.50, and not the amount of
        // a row bound after it.
        assertEquals("35.50", ui.top().getIntent().getStringExtra("pay_status_money"));
    }

    @Test
    public void aWeChatPayReplyItCannotUseClosesTheLoadingView() {
        openOrders();
        // Two replies the pay call cannot use: a JSON status 0 carrying an order-closed message,
        // and an HTML page that is not JSON at all.
        for (String reply : new String[]{"{\"status\":0,\"result\":{\"message\":\"订单已关闭\"}}", "<html>error</html>"}) {
            // The reply is set for the WeChat pay route before the tap, so the click below gets
            // this reply.
            Backend.answer("MallOrder/pay_wechat", reply);
            Orders.tap(ui, row(ui, LIST, "稠江生鲜超市|待付款|"), "mall_order_item_shop_status");
            ui.click("activity_pay_wechat");
            assertTrue(ui.top() instanceof LocalFreshActivity);
            // The app stays on LocalFreshActivity and the latest dialog, the loading view, must be
            // closed; the reply is the failure message, so a failure names its case.
            assertFalse(reply, ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
