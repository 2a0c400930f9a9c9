/*
 * Robolectric tests of the shopping cart as the seed user. The backend state is shared by all
 * tests, so each one compares against what it finds (a count read before a click, a row found by
 * title) rather than fixed totals. addAndOpenCart opens a goods page with the extras the mall list
 * would put, adds the goods and moves to the cart, and clickIn clicks a view inside a row and then
 * waits. The cases cover quantity, selection and deletion, checkout of a selection, choosing a new
 * address, refused empty fields and empty carts, and error pages or empty bodies on each path.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart, its addresses and its checkout, as the seed user (the backend's state is shared by all tests). */
@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    static Ui login() {
        Orders.login(Orders.TOKEN);
        // The token is stored first, so every screen launched in the test starts logged in.
        return new Ui();
    }

    /** Opens a goods page with the extras the mall's list puts, adds the goods and opens the cart from there. */
    static void addAndOpenCart(Ui ui, String id, String price, String shop, String title) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MallGoodsInfoActivity.class)
                .putExtra("goods_id", id).putExtra("goods_price", price).putExtra("goods_shop_id", shop)
                .putExtra("goods_title", title).putExtra("goods_image", "goods/" + id + ".jpg");
        ui.launch(MallGoodsInfoActivity.class, i);
        ui.click("mall_goods_info_add");
        ui.click("mall_goods_info_cart");
    }

    static void clickIn(Ui ui, View row, int id) {
        row.findViewById(id).performClick();
        ui.waitForNetwork();
    }

    @Test
    public void cartChangesAQuantityAndASelectionAndDeletesAGoods() {
        Ui ui = login();
        addAndOpenCart(ui, "104", "168.00", "20", "东阳木雕摆件");
        assertTrue(ui.top() instanceof ShopCartActivity);
        assertEquals("收货人：张三", text(ui, "activity_shop_cart_name"));
        View row = row(ui, "activity_shop_cart_recyclerview", "东阳木雕摆件");
        // The quantity is read before the click because earlier tests in the run may already have
        // added the same goods.
        int count = Integer.parseInt(((TextView) row.findViewById(R.id.shop_cart_item_buynum)).getText().toString());
        clickIn(ui, row, R.id.shop_cart_item_add);
        assertEquals(String.valueOf(count + 1), ((TextView) row.findViewById(R.id.shop_cart_item_buynum)).getText().toString());
        // The total is taken after the add and before unselecting, so it must change once the
        // goods leave the selection.
        String total = text(ui, "activity_shop_cart_money");
        clickIn(ui, row, R.id.shop_cart_item_cb);
        assertFalse(((CheckBox) row.findViewById(R.id.shop_cart_item_cb)).isChecked());
        assertFalse(total.equals(text(ui, "activity_shop_cart_money")));

        // The row is looked up again after the changes, rather than reusing the earlier view.
        row(ui, "activity_shop_cart_recyclerview", "东阳木雕摆件").performLongClick();
        ui.tap("确定");
        assertEquals("删除成功", ui.lastToast());
        assertNull(row(ui, "activity_shop_cart_recyclerview", "东阳木雕摆件"));
    }

    @Test
    public void checkoutBuysTheSelectionOfSelectAllAndWeChatLeavesItUnpaid() {
        Ui ui = login();
        addAndOpenCart(ui, "106", "128.00", "20", "磐安云峰茶");
        ui.back();
        addAndOpenCart(ui, "105", "19.90", "20", "东阳酥饼");
        // Select-all is clicked, and clicked again if it ended up checked, so nothing is selected
        // afterwards whatever its starting state.
        ui.click("activity_shop_cart_cb");
        if (((CheckBox) ui.find("activity_shop_cart_cb")).isChecked()) {
            ui.click("activity_shop_cart_cb");
        }
        assertEquals("￥0.00元", text(ui, "activity_shop_cart_money"));
        View row = row(ui, "activity_shop_cart_recyclerview", "东阳酥饼");
        clickIn(ui, row, R.id.shop_cart_item_cb);
        int count = Integer.parseInt(((TextView) row.findViewById(R.id.shop_cart_item_buynum)).getText().toString());
        // Only the 19.90 goods are selected, so the total is their quantity times 19.9: a quantity
        // of 3 gives ￥59.70元.
        assertEquals(String.format("￥%.2f元", count * 19.9), text(ui, "activity_shop_cart_money"));

        ui.click("activity_shop_cart_pay");
        ui.click("activity_pay_wechat");
        assertEquals("未安装微信或微信版本过低", ui.lastToast());
        assertTrue(ui.top() instanceof PayStatusActivity);
        // A failed wechat payment still ends on the status screen, with Pay_Status set to "error".
        assertEquals("error", ui.top().getIntent().getStringExtra("Pay_Status"));

        ui.launch(ShopCartActivity.class, new Intent().putExtra("type", "1"));
        // The ordered goods leave the cart even though they are unpaid, while the unselected goods
        // stay in it.
        assertNull(row(ui, "activity_shop_cart_recyclerview", "东阳酥饼"));
        assertTrue(row(ui, "activity_shop_cart_recyclerview", "磐安云峰茶") != null);
    }

    @Test
    public void anAddressAddedInTheAddressListIsChosenForTheCart() {
        Ui ui = login();
        ui.launch(ShopCartActivity.class, new Intent().putExtra("type", "1"));
        ui.click("activity_shop_cart_choose_address");
        ui.click("manager_address_add");
        ui.text("add_address_name", "王五");
        ui.text("add_address_phone", "13700000000");
        ui.click("add_address_city");
        // The city picker is confirmed as it opens. The expected address below shows the province
        // and city this chooses.
        ui.tap("确定");
        ui.text("add_address_detail", "北门街1号");
        ui.click("add_address_save");
        assertTrue(ui.top() instanceof ManagerAddressActivity);

        row(ui, "manager_address_recyclerview", "王五").performClick();
        // performClick is called on the row directly, so the test waits for the network itself
        // before checking the cart.
        ui.waitForNetwork();
        assertTrue(ui.top() instanceof ShopCartActivity);
        assertEquals("收货人：王五", text(ui, "activity_shop_cart_name"));
        assertEquals("收货地址：浙江省金华义乌北门街1号", text(ui, "activity_shop_cart_address"));
    }

    @Test
    public void anAddressWithAnEmptyFieldIsNotSaved() {
        Ui ui = login();
        ui.launch(AddAddressActivity.class, new Intent().putExtra("type", "0").putExtra("address_id", ""));
        ui.text("add_address_name", "王五");
        ui.text("add_address_phone", "13700000000");
        ui.click("add_address_city");
        ui.tap("确定");
        // The detail field was left empty, so saving is refused and the form stays open.
        ui.click("add_address_save");
        assertEquals("请输入详细地址", ui.lastToast());
        assertFalse(ui.top().isFinishing());
    }

    @Test
    public void checkingOutAnEmptyCartIsRefused() {
        Ui ui = login();
        ui.launch(ShopCartActivity.class, new Intent().putExtra("type", "2"));
        RecyclerView list = (RecyclerView) ui.find("activity_shop_cart_recyclerview");
        // Each goods is held and its deletion confirmed until the adapter is empty. The loop
        // relies on every deletion lowering the count.
        while (list.getAdapter().getItemCount() > 0) {
            ui.hold("activity_shop_cart_recyclerview", 0);
            ui.tap("确定");
        }
        ui.click("activity_shop_cart_pay");
        // Paying for an empty cart is refused, and the cart stays on top.
        assertEquals("亲，付款金额不能小于0哦~", ui.lastToast());
        assertTrue(ui.top() instanceof ShopCartActivity);
    }

    @Test
    public void errorPagesForTheCartAndTheAddressesShowAnEmptyCart() {
        Ui ui = login();
        Backend.answer("Cart/show_cart", "<html>error</html>");
        Backend.answer("User/get_user_address_list", "<html>error</html>");
        ui.launch(ShopCartActivity.class, new Intent().putExtra("type", "1"));
        assertTrue(ui.top() instanceof ShopCartActivity);
        assertEquals("亲，购物车是空的，快去选购吧~", text(ui, "no_data_text"));
        assertEquals(0, ((RecyclerView) ui.find("activity_shop_cart_recyclerview")).getAdapter().getItemCount());
        // This check assumes the loading dialog was shown, and requires that it has been dismissed
        // after the error pages.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void errorPagesForQuantityDeletionOrderAndPaymentChangeNothing() {
        Ui ui = login();
        ui.launch(ShopCartActivity.class, new Intent().putExtra("type", "1"));
        View row = row(ui, "activity_shop_cart_recyclerview", "义乌红糖礼盒");
        // The count and total are taken before the overrides, so the failed add and delete can be
        // compared against them.
        String count = ((TextView) row.findViewById(R.id.shop_cart_item_buynum)).getText().toString();
        String total = text(ui, "activity_shop_cart_money");
        Backend.answer("Cart/add_cart", "<html>error</html>");
        Backend.answer("cart/change_status", "<html>error</html>");
        // With both paths answering an error page, the add must leave the count unchanged.
        clickIn(ui, row, R.id.shop_cart_item_add);
        assertEquals(count, ((TextView) row.findViewById(R.id.shop_cart_item_buynum)).getText().toString());
        // The delete is refused as well, so the row and the total both stay.
        row.performLongClick();
        ui.tap("确定");
        assertTrue(row(ui, "activity_shop_cart_recyclerview", "义乌红糖礼盒") != null);
        assertEquals(total, text(ui, "activity_shop_cart_money"));

        Backend.answer("MallOrder/add_order", "<html>error</html>");
        ui.click("activity_shop_cart_pay");
        // A failed order creation must not open the pay-method sheet.
        assertFalse(ui.screen().contains("选择支付方式"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the order override given null, the next step to meet an error page is the wechat
        // payment.
        Backend.answer("MallOrder/add_order", null);
        Backend.answer("MallOrder/pay_wechat", "<html>error</html>");
        ui.click("activity_shop_cart_pay");
        ui.click("activity_pay_wechat");
        assertTrue(ui.top() instanceof ShopCartActivity);

        // The cart add is given null so the 19.90 goods can be added, which gives the cart
        // something to order before the empty Alipay answer.
        Backend.answer("Cart/add_cart", null);
        addAndOpenCart(ui, "105", "19.90", "20", "东阳酥饼");
        Backend.answer("MallOrder/pay_alipay", "");
        ui.click("activity_shop_cart_pay");
        ui.click("activity_pay_ali");
        assertTrue(ui.top() instanceof ShopCartActivity);
    }
}
