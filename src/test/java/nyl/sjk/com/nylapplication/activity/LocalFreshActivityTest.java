/*
 * Robolectric tests of the local fresh screen, opened logged in through ShopCartActivityTest.login
 * with the extras that the home page's button puts. One case puts goods into the cart from both a
 * goods page and a shop's page, then checks out with Alipay, which ends cancelled. The other case
 * searches fresh goods and opens a result's goods page.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static nyl.sjk.com.nylapplication.activity.ShopCartActivityTest.clickIn;
import static nyl.sjk.com.nylapplication.activity.ShopCartActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalFreshActivityTest {

    private static Ui openLocalFresh() {
        Ui ui = login();
        // as the home page's local fresh button puts them
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LocalFreshActivity.class)
                .putExtra("Category_Name", (CharSequence) "本地生鲜").putExtra("main_tv_city", "义乌市");
        ui.launch(LocalFreshActivity.class, i);
        return ui;
    }

    @Test
    public void freshGoodsFromTheHomeAndAStoreGoIntoTheFreshCartAndAlipayLeavesThemUnpaid() {
        Ui ui = openLocalFresh();
        // Row 0 of the discount list opens the goods page of the first discounted item.
        ui.item("lf_discount_item_recy", 0);
        assertEquals("本地小青菜", text(ui, "mall_goods_info_title"));
        ui.click("mall_goods_info_add");
        assertEquals("已加入购物车", ui.lastToast());
        ui.back();

        ui.click("lf_goods_item_shop");
        assertEquals("稠江生鲜超市", text(ui, "special_name"));
        // The cart badge is read before adding, so the check below holds whatever the cart already
        // contained.
        int count = Integer.parseInt(text(ui, "special_store_num"));
        // The add button is tapped inside the row found by its goods name, not at a fixed
        // position.
        clickIn(ui, row(ui, "special_recy", "散养土鸡蛋"), R.id.special_store_item_add_shopcart);
        assertEquals(String.valueOf(count + 1), text(ui, "special_store_num"));
        ui.click("special_store_shopcart");
        // Both goods, added from different screens, end up in the same cart list.
        assertTrue(row(ui, "activity_shop_cart_recyclerview", "本地小青菜") != null);
        assertTrue(row(ui, "activity_shop_cart_recyclerview", "散养土鸡蛋") != null);

        ui.click("activity_shop_cart_pay");
        ui.click("activity_pay_ali");
        assertEquals("支付取消", ui.lastToast());
        assertTrue(ui.top() instanceof PayStatusActivity);
    }

    @Test
    public void theFreshSearchShowsFreshGoodsThatOpenTheirGoodsPage() {
        Ui ui = openLocalFresh();
        ui.click("lf_title_search");
        // the tap that focuses the field (Robolectric reports an activity's focus only as set)
        shadowOf(ui.top()).setCurrentFocus(ui.find("et_search"));
        ui.text("et_search", "葡萄");
        ui.click("tv_search");
        assertTrue(ui.top() instanceof ShowLFSearchActivity);
        assertEquals("赤岸葡萄", text(ui, "show_lf_search_item_title"));
        ui.item("show_lf_search_recyclerview", 0);
        assertEquals("赤岸葡萄", text(ui, "mall_goods_info_title"));
        // The search opens goods pages with the type extra 2.
        assertEquals("2", ui.top().getIntent().getStringExtra("type"));
    }
}
