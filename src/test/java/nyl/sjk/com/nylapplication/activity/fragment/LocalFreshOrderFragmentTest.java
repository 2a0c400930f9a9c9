package nyl.sjk.com.nylapplication.activity.fragment;

import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.activity.LocalFreshActivity;
import nyl.sjk.com.nylapplication.activity.Orders;
import nyl.sjk.com.nylapplication.activity.PayStatusActivity;
import nyl.sjk.com.nylapplication.wxapi.WXPay;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The orders page of LocalFreshActivity: the fresh-food goods orders (type "2"). */
@RunWith(RobolectricTestRunner.class)
public class LocalFreshOrderFragmentTest {
    private static final String LIST = "mall_order_recyclerview";
    private final Ui ui = new Ui();

    @After
    public void noWeChat() {
        WXAPIFactory.setWXAppInstalledForTest(false);
    }

    @Test
    public void anOrderPaidWithWeChatMovesToSendingOnThePage() throws Exception {
        Orders.login(Orders.TOKEN);
        ui.launch(LocalFreshActivity.class, new Intent());
        ui.click("lf_bottom_order");
        assertTrue(text(row(ui, LIST, "稠江生鲜超市|待付款|")).contains("共4件商品"));

        WXAPIFactory.setWXAppInstalledForTest(true);
        Orders.tap(ui, row(ui, LIST, "立即付款"), "mall_order_item_shop_status");
        ui.click("activity_pay_wechat");
        Orders.post("Pay/notify", "out_trade_no", "SN202406010006", "bank", "wx");
        WXPay.getInstance().onResp(0);
        ui.waitForNetwork();
        assertEquals("支付成功", ui.lastToast());
        assertTrue(ui.top() instanceof PayStatusActivity);
        ui.back();
        assertTrue(text(row(ui, LIST, "共4件商品")).startsWith("稠江生鲜超市|待发货|"));
    }
}
