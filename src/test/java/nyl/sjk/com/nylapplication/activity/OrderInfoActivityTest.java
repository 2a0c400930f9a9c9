/*
 * Creates an unpaid cash order through the backend, opens it from the order list and checks its
 * detail screen. The checks cover the order number and status, the dial intent of the help button,
 * copying the number to the clipboard, and opening the order's shop.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nyl.sjk.com.nylapplication.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    @Test
    public void anOrderOpensItsDetailToCallOpenTheShopAndCopyTheNumber() throws Exception {
        Ui ui = new Ui();
        // A null bank leaves the order unpaid, which is why the status checked below is the unpaid
        // one.
        String no = Orders.cashOrder("5.55", null);
        Orders.login(Orders.TOKEN);
        ui.launch(MyOrderActivity.class, new Intent().putExtra("order", 1));
        // The row is found by its amount, so 5.55 must be an amount that no other order of the
        // seed user shows.
        Orders.tap(ui, Orders.row(ui, "activity_myorder_recyclerview", "￥5.55"), "fragment_order_recycler_item_layout");
        assertTrue(ui.top() instanceof OrderInfoActivity);
        assertEquals(no, ((TextView) ui.find("activity_order_info_order_number")).getText().toString());
        assertEquals("待付款", ((TextView) ui.find("activity_order_info_status")).getText().toString());

        ui.click("activity_order_info_question");
        // The help button starts a dial action instead of opening a screen of the app.
        assertEquals(Intent.ACTION_DIAL, ui.outside.get(0).getAction());
        ui.click("activity_order_info_copy");
        assertEquals("复制成功！", ui.lastToast());
        assertEquals(no, ((ClipboardManager) ui.top().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        ui.click("activity_order_info_roundimg");
        assertTrue(ui.top() instanceof TownInfoActivity);
        // The shop id travels as a string extra, so the expected value is "1" and not an int.
        assertEquals("1", ui.top().getIntent().getStringExtra("store_id"));
    }
}
