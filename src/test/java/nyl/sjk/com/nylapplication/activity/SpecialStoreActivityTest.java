/*
 * Tests the store page as the home page's store advert opens it, with shop_id "10" and type "1".
 * It reuses the login and clickIn helpers from ShopCartActivityTest and the row and text lookups
 * from Orders. The first test collects the shop, adds a listed goods item to the cart and opens
 * the cart. The second gives the collect request an empty reply and then an error page, and checks
 * that the icon does not change.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.widget.ImageView;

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
import static nyl.sjk.com.nylapplication.activity.ShopCartActivityTest.clickIn;
import static nyl.sjk.com.nylapplication.activity.ShopCartActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialStoreActivityTest {

    /**
     * Returns the resource id the collect image's background was made from. A change of this id is
     * how the test sees a collect or uncollect.
     */
    private static int collectIcon(Ui ui) {
        return shadowOf(((ImageView) ui.find("special_collect_image")).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aStoreCollectsTheShopAndAddsItsGoodsToTheCart() {
        Ui ui = login();
        // as the home page's store advert puts them
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SpecialStoreActivity.class)
                .putExtra("shop_id", "10").putExtra("type", "1");
        ui.launch(SpecialStoreActivity.class, i);
        assertEquals("义乌特产馆", text(ui, "special_name"));
        // The starting icon is not assumed, because the shop may already be collected. The test
        // only requires that the click switches it and that the first icon is one of the two store
        // mipmaps.
        int icon = collectIcon(ui);
        ui.click("special_collect");
        assertNotEquals(icon, collectIcon(ui));
        assertTrue(icon == R.mipmap.special_store_like || icon == R.mipmap.special_store_liked);

        int count = Integer.parseInt(text(ui, "special_store_num"));
        // row finds the list row showing 义乌丹溪酒, and clickIn clicks that row's own add button
        // instead of the first one on screen.
        clickIn(ui, row(ui, "special_recy", "义乌丹溪酒"), R.id.special_store_item_add_shopcart);
        assertEquals(String.valueOf(count + 1), text(ui, "special_store_num"));
        // The cart button opens the cart, and the goods item just added must be one of its rows.
        ui.click("special_store_shopcart");
        assertTrue(row(ui, "activity_shop_cart_recyclerview", "义乌丹溪酒") != null);
    }

    @Test
    public void anEmptyOrErrorCollectReplyLeavesTheIconAndClosesTheLoading() {
        Ui ui = login();
        ui.launch(SpecialStoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpecialStoreActivity.class)
                .putExtra("shop_id", "10").putExtra("type", "1"));
        int icon = collectIcon(ui);
        // The empty reply comes first and the error page second, both on the same open page. Each
        // must leave the icon as it was and the loading dialog closed.
        Backend.answer("Index/add_shoucang", "");
        ui.click("special_collect");
        assertEquals(icon, collectIcon(ui));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Backend.answer("Index/add_shoucang", "<html>error</html>");
        ui.click("special_collect");
        assertEquals(icon, collectIcon(ui));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
