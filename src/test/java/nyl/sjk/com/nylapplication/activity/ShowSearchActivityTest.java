/*
 * Drives the mall search through the Ui helper. A query typed on the search screen opens the
 * result list, and the test follows one found goods item into the cart count, its goods page and
 * the cart. The other two tests launch the result list directly with canned backend replies. One
 * gives a cart count with no result, and the other gives an error page or an empty body to the
 * shop search. Every test builds its own Ui and calls Orders.located before launching. Only the
 * cart tests log in.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The mall's search (type "mall"): goods found, added to the cart with its count, a goods page, the cart. */
@RunWith(RobolectricTestRunner.class)
public class ShowSearchActivityTest {

    @Test
    public void goodsFoundGoToTheCartWithItsCount() {
        Ui ui = new Ui();
        Orders.located();
        // Logging in here matters because the search page's cart count and the add-to-cart button
        // both depend on the token.
        Orders.login(Orders.TOKEN);
        Intent intent = new Intent();
        intent.putExtra("type", "mall");
        SearchActivity search = ui.launch(SearchActivity.class, intent);
        // The search box is made the activity's current focus before the text is typed and the
        // search is clicked, as a tap into the box would do.
        shadowOf(search).setCurrentFocus(ui.find("et_search"));
        ui.text("et_search", "红糖");
        ui.click("tv_search");
        // The result page's search_type comes from the "type" extra given to the search screen.
        assertEquals("mall", ui.top().getIntent().getStringExtra("search_type"));
        // The query 红糖 must give exactly one result, so the title and add button found below
        // belong to that row.
        assertEquals(1, ((RecyclerView) ui.find("show_search_recyclerview")).getAdapter().getItemCount());
        assertEquals("义乌红糖礼盒", ((TextView) ui.find("mall_main_item_title")).getText().toString());
        TextView count = (TextView) ui.find("mall_second_goods_num");
        // The count is read first, so the check only asks for one more than before and does not
        // depend on what is already in the cart.
        int before = Integer.parseInt(count.getText().toString());
        ui.click("mall_main_item_add2_cart");
        assertEquals(before + 1, Integer.parseInt(count.getText().toString()));
        // Clicking row 0 opens the goods page, and the id "101" is taken from that row.
        ui.item("show_search_recyclerview", 0);
        assertEquals(MallGoodsInfoActivity.class, ui.top().getClass());
        assertEquals("101", ui.top().getIntent().getStringExtra("goods_id"));
        // Going back returns to the result list, so the pay button at the bottom is on screen
        // again.
        ui.back();
        ui.click("mall_second_tv_pay");
        assertEquals(ShopCartActivity.class, ui.top().getClass());
        assertEquals("义乌红糖礼盒", ((TextView) ui.find("shop_cart_item_name")).getText().toString());
    }

    @Test
    public void aCartCountRefusedWithoutAResultShowsAnEmptyCart() {
        Ui ui = new Ui();
        Orders.located();
        Orders.login(Orders.TOKEN);
        // A count reply with status 0 and no result must not hide the found goods. The count shows
        // "0" and the total shows ￥0.0.
        Backend.answer("cart/count_cart", "{\"status\":0}");
        ui.launch(ShowSearchActivity.class, new Intent().putExtra("search_type", "mall").putExtra("search_content", "红糖"));
        assertEquals("义乌红糖礼盒", text(ui, "mall_main_item_title"));
        assertEquals("0", text(ui, "mall_second_goods_num"));
        assertEquals("￥0.0", text(ui, "mall_second_all_price"));
    }

    @Test
    public void anErrorPageOrAnEmptyAnswerToTheShopSearchShowsThatNothingWasFound() {
        Ui ui = new Ui();
        Orders.located();
        // Both bodies run through the same checks in one test. Going back at the end closes the
        // page, so the next pass launches a fresh one.
        for (String body : new String[]{"<html>error</html>", ""}) {
            Backend.answer("Index/search", body);
            ui.launch(ShowSearchActivity.class, new Intent().putExtra("search_type", "njl").putExtra("search_content", "火锅"));
            assertEquals(ShowSearchActivity.class, ui.top().getClass());
            assertEquals(View.VISIBLE, ui.find("no_data_layout").getVisibility());
            assertEquals("亲，没有搜到你想要的哦！", text(ui, "no_data_text"));
            // The loading dialog opened for the request must be closed even though the reply could
            // not be read.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ui.back();
        }
    }
}
