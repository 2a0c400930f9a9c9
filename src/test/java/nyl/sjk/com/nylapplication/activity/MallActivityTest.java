/*
 * Robolectric tests that drive MallActivity through the shared Ui helper, logged in as the seed
 * user with ShopCartActivityTest.login, while Backend serves or overrides the server's replies.
 * The first test goes from an area tab to a goods detail, adds the goods to the cart and follows
 * the count into ShopCartActivity. The other tests open the orders page through orders(). They
 * check that the page survives its view being rebuilt, unreadable or empty replies, an offline
 * pull and WeChat payment. A Backend.answer override holds for its endpoint until a null answer
 * restores the normal reply, so the order of steps inside a test matters.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.wxapi.WXPay;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static nyl.sjk.com.nylapplication.activity.ShopCartActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    @Test
    public void theMallOpensAGoodsItemWhichGoesIntoTheCart() {
        Ui ui = login();
        // as the home page's mall button puts them
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class)
                .putExtra("Category_Name", (CharSequence) "商城").putExtra("main_tv_city", "义乌市");
        ui.launch(MallActivity.class, i);
        assertEquals("商城", text(ui, "common_title_text"));
        // Read first so the check is relative to whatever the seed cart already holds; a count of
        // 2 must show 3 after the add.
        int before = Integer.parseInt(text(ui, "mall_bottom_cart_num"));
        // Second area tab, then its second goods row; the asserts below expect that row to be the
        // 28.00 goods.
        ui.item("mall_area_tablayout", 1);
        ui.item("mall_goods_recyclerview", 1);
        assertEquals("佛堂蜜枣", text(ui, "mall_goods_info_title"));
        assertEquals("￥28.00", text(ui, "mall_goods_info_price"));

        ui.click("mall_goods_info_add");
        assertEquals("已加入购物车", ui.lastToast());
        // The detail screen's own counter rises at once, and the bottom bar's counter shows the
        // same number after going back.
        assertEquals(String.valueOf(before + 1), text(ui, "mall_goods_info_cart_num"));
        ui.back();
        assertEquals(String.valueOf(before + 1), text(ui, "mall_bottom_cart_num"));
        ui.click("mall_bottom_cart");
        assertTrue(ui.top() instanceof ShopCartActivity);
        // row returns null when no row of the cart list contains the goods name.
        assertTrue(row(ui, "activity_shop_cart_recyclerview", "佛堂蜜枣") != null);
    }

    /**
     * Id name of the orders list inside the fragment that mall_bottom_order shows.
     */
    private static final String ORDERS = "mall_order_recyclerview";

    /** The mall's orders page (MallOrderFragment), as its bottom bar opens it for the logged-in seed user. */
    private static Ui orders() {
        Ui ui = login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MallActivity.class)
                .putExtra("Category_Name", (CharSequence) "商城").putExtra("main_tv_city", "义乌市");
        ui.launch(MallActivity.class, i);
        // The bottom bar's order button puts the orders fragment into mall_order_container.
        ui.click("mall_bottom_order");
        return ui;
    }

    @Test
    public void theOrdersPageOutlivesItsViewBeingDestroyedAndMadeAgain() {
        Ui ui = orders();
        FragmentManager fm = ((MallActivity) ui.top()).getSupportFragmentManager();
        Fragment page = fm.findFragmentById(R.id.mall_order_container);
        // as a pager does with a page it moves away from and back to, twice
        for (int i = 0; i < 2; i++) {
            // commitNow runs each transaction at once, so the view is really destroyed and rebuilt
            // before the next step; a plain commit would only queue it.
            fm.beginTransaction().detach(page).commitNow();
            fm.beginTransaction().attach(page).commitNow();
        }
        // The rebuilt view requests its list again, and the rows can only be read once that
        // request has finished.
        ui.waitForNetwork();
        // Rows are matched by a fragment of their texts joined with "|", here shop name then
        // status.
        assertTrue(text(row(ui, ORDERS, "义乌特产馆|待付款|")).contains("合计：￥79.80"));
    }

    @Test
    public void unreadableRepliesLeaveTheOrdersPageAsIs() {
        Ui ui = orders();
        // An HTML page where JSON is expected; the pull must leave the activity on top rather than
        // crash it.
        Backend.answer("MallOrder/user_order", "<html>error</html>");
        ui.pull(ORDERS);
        assertTrue(ui.top() instanceof MallActivity);
        // A null answer returns the endpoint to its normal reply, so the next pull shows the seed
        // order again.
        Backend.answer("MallOrder/user_order", null);
        ui.pull(ORDERS);
        assertTrue(text(row(ui, ORDERS, "义乌特产馆|待付款|")).contains("合计：￥79.80"));

        // An empty count reply. The broadcast makes the activity fetch the count again, and the
        // bottom bar then shows "0".
        Backend.answer("cart/count_cart", "");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.nyl.delete_shopcart_order"));
        ui.waitForNetwork();
        assertEquals("0", text(ui, "mall_bottom_cart_num"));

        // Delete, refund and confirm each get an unreadable reply; afterwards the activity must
        // still be on top and the confirm row still listed.
        Backend.answer("MallOrder/order_del", "<html>error</html>");
        Orders.pressAndConfirm(ui, row(ui, ORDERS, "义乌特产馆|待付款|"), "mall_order_item_layout");
        Backend.answer("Order/alipay_part_refund", "<html>error</html>");
        Orders.tap(ui, row(ui, ORDERS, "|申请退款|"), "mall_order_item_shop_status");
        Backend.answer("MallOrder/query_order", "");
        // Scrolls the list so that the row with the confirm button is bound before it is tapped.
        ui.scroll(ORDERS);
        Orders.tap(ui, row(ui, ORDERS, "|确认收货|"), "mall_order_item_shop_status");
        assertTrue(ui.top() instanceof MallActivity);
        assertTrue(row(ui, ORDERS, "|确认收货|") != null);
    }

    @Test
    public void aPullThatFailsEndsTheRefresh() {
        Ui ui = orders();
        // The finally block turns the network back on even when the pull throws, so later tests
        // are not left offline.
        Backend.setOffline(true);
        try {
            ui.pull(ORDERS);
        } finally {
            Backend.setOffline(false);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the header closes
        PtrFrameLayout frame = (PtrFrameLayout) ui.find("rotate_header_list_view_frame");
        assertFalse(frame.isRefreshing());
    }

    @Test
    public void anOrderPaidWithWeChatHandsOnItsOwnAmount() throws Exception {
        Ui ui = orders();
        // another order's row is bound after the one paid
        assertTrue(text(row(ui, ORDERS, "东阳土特产行|待发货|")).contains("合计：￥168.00"));
        // Makes the WeChat branch of the pay screen run; the finally block resets it for other
        // tests.
        WXAPIFactory.setWXAppInstalledForTest(true);
        try {
            Orders.tap(ui, row(ui, ORDERS, "义乌特产馆|待付款|"), "mall_order_item_shop_status");
            ui.click("activity_pay_wechat");
            // Posts the server callback that marks trade SN202406010001 as paid by wx, then
            // reports success (code 0) to the app's WeChat handler.
            Orders.post("Pay/notify", "out_trade_no", "SN202406010001", "bank", "wx");
            WXPay.getInstance().onResp(0);
            ui.waitForNetwork();
        } finally {
            WXAPIFactory.setWXAppInstalledForTest(false);
        }
        assertTrue(ui.top() instanceof PayStatusActivity);
        // The pay status screen gets the tapped order's total, not the later bound 168.00.
        assertEquals("79.80", ui.top().getIntent().getStringExtra("pay_status_money"));
    }

    @Test
    public void aWeChatPayReplyItCannotUseClosesTheLoadingView() {
        Ui ui = orders();
        // Two replies the pay request cannot use: a refusal with status 0 and a message, and an
        // HTML page.
        for (String reply : new String[]{"{\"status\":0,\"result\":{\"message\":\"订单已关闭\"}}", "<html>error</html>"}) {
            Backend.answer("MallOrder/pay_wechat", reply);
            Orders.tap(ui, row(ui, ORDERS, "义乌特产馆|待付款|"), "mall_order_item_shop_status");
            ui.click("activity_pay_wechat");
            assertTrue(ui.top() instanceof MallActivity);
            // The reply is the assertion message, so a failure names the case that left the
            // loading dialog showing.
            assertFalse(reply, ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
