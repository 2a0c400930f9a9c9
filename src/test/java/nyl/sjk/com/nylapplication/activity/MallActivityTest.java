package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.row;
import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static nyl.sjk.com.nylapplication.activity.ShopCartActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        int before = Integer.parseInt(text(ui, "mall_bottom_cart_num"));
        ui.item("mall_area_tablayout", 1);
        ui.item("mall_goods_recyclerview", 1);
        assertEquals("佛堂蜜枣", text(ui, "mall_goods_info_title"));
        assertEquals("￥28.00", text(ui, "mall_goods_info_price"));

        ui.click("mall_goods_info_add");
        assertEquals("已加入购物车", ui.lastToast());
        assertEquals(String.valueOf(before + 1), text(ui, "mall_goods_info_cart_num"));
        ui.back();
        assertEquals(String.valueOf(before + 1), text(ui, "mall_bottom_cart_num"));
        ui.click("mall_bottom_cart");
        assertTrue(ui.top() instanceof ShopCartActivity);
        assertTrue(row(ui, "activity_shop_cart_recyclerview", "佛堂蜜枣") != null);
    }
}
