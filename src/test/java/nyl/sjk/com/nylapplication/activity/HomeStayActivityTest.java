/*
 * Robolectric tests of the homestay list, opened with the extras of the home page's homestay
 * button that category() gives. They check the sub-category, street and sort filters, each picked
 * from the same popup list, and collecting from plain and filtered rows. They also check an empty
 * filter when the list reply was an error page, a scanned code that matches no shop, and that an
 * error-page collect reply closes the loading dialog.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeStayActivityTest {

    /** The extras MainFragment puts for its fifth nav (民宿): the nav's text and the located district. */
    static Intent category() {
        Intent intent = new Intent();
        intent.putExtra("Category_Name", (CharSequence) "民宿");
        intent.putExtra("main_tv_city", "义乌市");
        return intent;
    }

    /** The district's homestays → sub-category, street and sort filters → one opened. */
    @Test
    public void opensTheHomestayCategoryFiltersItAndOpensOne() {
        Ui ui = new Ui();
        ui.launch(HomeStayActivity.class, category());
        assertTrue(ui.screen().contains("山间小院民宿") && ui.screen().contains("溪畔客栈"));

        ui.click("activity_cate_spinner_all");
        // Row 2 of the sub-category popup is 客栈, and picking it leaves only the homestay of that
        // kind.
        ui.item("pop_list_item_recyclerview", 2);
        assertEquals("客栈", text(ui, "activity_cate_spinner_all_title"));
        assertFalse(ui.screen().contains("山间小院民宿"));
        assertTrue(ui.screen().contains("溪畔客栈"));

        ui.click("activity_cate_spinner_all");
        // Row 0 puts the sub-category back to all before the street and sort filters are tried, so
        // the later checks see only their own effect.
        ui.item("pop_list_item_recyclerview", 0);
        ui.click("activity_cate_spinner_near");
        ui.item("pop_list_item_recyclerview", 2);
        assertEquals("北苑街道", text(ui, "activity_cate_spinner_near_title"));
        ui.click("activity_cate_spinner_rank");
        ui.item("pop_list_item_recyclerview", 3);
        assertEquals("人气最高", text(ui, "activity_cate_spinner_rank_title"));
        // With the street filter on, the other homestay is gone, and the first row left is the one
        // opened below.
        assertFalse(ui.screen().contains("溪畔客栈"));

        ui.item("activity_home_stay_recyclerview", 0);
        assertTrue(ui.top() instanceof HomeStayInfoActivity);
        assertTrue(ui.screen().contains("山景大床房"));
    }

    /** The heart of a row collects the homestay, and a second tap takes it back. */
    @Test
    public void collectsFromTheList() {
        Orders.login(Orders.TOKEN);
        Ui ui = new Ui();
        ui.launch(HomeStayActivity.class, category());
        ui.click("home_stay_item_collect");
        String first = ui.lastToast();
        ui.click("home_stay_item_collect");
        // The first tap may collect or take back, depending on the account's stored state, so the
        // two toasts are compared as a set and not in order.
        assertEquals(new HashSet<>(Arrays.asList("收藏成功", "取消收藏成功")), new HashSet<>(Arrays.asList(first, ui.lastToast())));
    }

    /** The heart of a row of a filtered list collects the homestay too. */
    @Test
    public void collectsFromTheFilteredList() {
        Orders.login(Orders.TOKEN);
        Ui ui = new Ui();
        ui.launch(HomeStayActivity.class, category());
        ui.click("activity_cate_spinner_all");
        ui.item("pop_list_item_recyclerview", 2);
        // After filtering, the first row is the other homestay, so the collect below acts on a row
        // of the filtered list.
        assertEquals("溪畔客栈", text(ui, "home_stay_item_title"));
        ui.click("home_stay_item_collect");
        assertEquals("收藏成功", ui.lastToast());
    }

    /** The list could not be read: a filter opens with nothing to choose instead of crashing. */
    @Test
    public void aFilterOpensEmptyBeforeTheListCame() {
        Ui ui = new Ui();
        // Set before launch so that the list request made at start gets the error page.
        Backend.answer("homestay/show_info", "<html>error</html>");
        ui.launch(HomeStayActivity.class, category());
        ui.click("activity_cate_spinner_all");
        // No rows means the filter popup had no list to build its choices from.
        assertEquals(0, ((RecyclerView) ui.find("pop_list_item_recyclerview")).getAdapter().getItemCount());
    }

    @Test
    public void aScannedCodeThatIsNoShopCodeSaysSoAndOpensNoScreen() {
        Ui ui = new Ui();
        ui.launch(HomeStayActivity.class, category());
        // The property gives the scan its result and is JVM-wide, so finally clears it for later
        // tests.
        System.setProperty("scan.result", "https://www.example.com/");
        try {
            ui.click("search_title_scanner");
            assertEquals(HomeStayActivity.class, ui.top().getClass());
            assertEquals("未找到该商家！请重试", ui.lastToast());
        } finally {
            System.clearProperty("scan.result");
        }
    }

    /** A collect answered by an error page: the loading closes. */
    @Test
    public void aCollectAnsweredByAnErrorPageClosesTheLoading() {
        Orders.login(Orders.TOKEN);
        Ui ui = new Ui();
        ui.launch(HomeStayActivity.class, category());
        // Set after launch so the list loads normally and only the collect gets the error page.
        Backend.answer("Index/add_shoucang", "<html>error</html>");
        ui.click("home_stay_item_collect");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
