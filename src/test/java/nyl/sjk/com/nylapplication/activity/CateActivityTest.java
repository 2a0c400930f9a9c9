/*
 * Drives the 美食 list of 义乌市, starting each test from the screen launched in openCategory. The
 * tests cover the three filter spinners, paging by scrolling, pull-to-refresh, unreadable and
 * offline first loads, a failed next page tried again, and the scanner button. The helpers list
 * and shop read the live RecyclerView and its adapter's data, so assertions see what the adapter
 * holds, not only what is drawn. Backend overrides set with answer or setOffline are lifted again
 * within the same test, with null or in a finally block.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.ptr.PtrFrameLayout;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.adapter.CateRecyclerViewAdapter;
import nyl.sjk.com.nylapplication.http.ApiCateActivityModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A home category (美食 of 义乌市, 12 shops): its list, filters, paging, refresh and a row opening the shop. */
@RunWith(RobolectricTestRunner.class)
public class CateActivityTest {

    private Ui ui;

    @Before
    public void openCategory() {
        ui = new Ui();
        Orders.located();
        // The extras of MainFragment's category buttons.
        Intent intent = new Intent();
        intent.putExtra("Category_Name", "美食");
        intent.putExtra("main_tv_city", "义乌市");
        ui.launch(CateActivity.class, intent);
    }

    private RecyclerView list() {
        return (RecyclerView) ui.find("activity_cate_recyclerview");
    }

    private String shop(int row) {
        // Rows are taken from the adapter's data list by position, so a row counts even when it is
        // off screen. The cast assumes every item is an ApiCateActivityModel.ListBean.
        return ((ApiCateActivityModel.ListBean) ((CateRecyclerViewAdapter) list().getAdapter()).getData().get(row)).name;
    }

    @Test
    public void theCategoryListsItsShopsAndARowOpensTheShop() {
        // The first page holds 10 of the category's 12 shops, and the other 2 arrive with the next
        // page.
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("稠州老街美食坊", shop(0));
        // Row 1 is 江东火锅城 with store id 2, which is what the assertions after the tap expect on the
        // shop screen.
        ui.item("activity_cate_recyclerview", 1);
        assertEquals(TownInfoActivity.class, ui.top().getClass());
        assertEquals("2", ui.top().getIntent().getStringExtra("store_id"));
        assertEquals("江东火锅城", ((TextView) ui.find("activity_town_info_text_title")).getText().toString());
    }

    @Test
    public void subCategoryStreetAndSortFilterTheList() {
        ui.click("activity_cate_spinner_all");
        // Every spinner opens a popup whose list has the same id, so this call picks from
        // whichever popup is open. Row 3 of the sub-category popup is 火锅, which leaves 3 shops.
        ui.item("pop_list_item_recyclerview", 3);
        assertEquals("火锅", ((TextView) ui.find("activity_cate_spinner_all_title")).getText().toString());
        assertEquals(3, list().getAdapter().getItemCount());
        ui.click("activity_cate_spinner_near");
        // Filters stack: the street choice applies on top of 火锅 and narrows the 3 shops to 2.
        ui.item("pop_list_item_recyclerview", 3);
        assertEquals("江东街道", ((TextView) ui.find("activity_cate_spinner_near_title")).getText().toString());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("江东火锅城", shop(0));
        ui.click("activity_cate_spinner_rank");
        // Sorting by 星级优先 keeps the two filtered shops but puts 江滨火锅 first.
        ui.item("pop_list_item_recyclerview", 2);
        assertEquals("星级优先", ((TextView) ui.find("activity_cate_spinner_rank_title")).getText().toString());
        assertEquals("江滨火锅", shop(0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullingRefreshes() {
        // Reaching the end adds page two, so 10 + 2 = 12 rows. A second scroll finds nothing more
        // and only shows the toast.
        ui.scroll("activity_cate_recyclerview");
        assertEquals(12, list().getAdapter().getItemCount());
        ui.scroll("activity_cate_recyclerview");
        assertEquals("没有更多了...", ui.lastToast());
        PtrFrameLayout pull = (PtrFrameLayout) ui.find("rotate_header_list_view_frame");
        // The test's clock stands still while the looper runs, so the header moves at once instead of animating.
        pull.setDurationToCloseHeader(0);
        pull.autoRefresh();
        // The refresh answer must arrive before the 刷新完成 toast and the drop back to one page of 10
        // rows can be checked.
        ui.waitForNetwork();
        assertEquals("刷新完成", ui.lastToast());
        assertEquals(10, list().getAdapter().getItemCount());
    }

    @Test
    public void anUnreadableFirstLoadShowsNoShopsAndTurnsTheFiltersOff() {
        // The screen is launched again because openCategory already loaded it with a normal
        // answer. A body that is not the expected data must leave no shops and disable the filter
        // spinner.
        backend.Backend.answer("Index/get_index_nav_list", "<html>error</html>");
        Intent intent = new Intent();
        intent.putExtra("Category_Name", "美食");
        intent.putExtra("main_tv_city", "义乌市");
        ui.launch(CateActivity.class, intent);
        assertEquals("这里暂时没有商家，敬请期待", ui.lastToast());
        assertFalse(ui.find("activity_cate_spinner_all").isEnabled());
    }

    @Test
    public void aFirstLoadWithoutNetworkTurnsTheFiltersOff() {
        // a category not loaded before, so that no earlier answer stands in for the network
        Intent intent = new Intent();
        intent.putExtra("Category_Name", "美食");
        intent.putExtra("main_tv_city", "东阳市");
        // Offline is switched off in finally, so a launch that throws cannot leave the network
        // down for later tests.
        backend.Backend.setOffline(true);
        try {
            ui.launch(CateActivity.class, intent);
        } finally {
            backend.Backend.setOffline(false);
        }
        assertFalse(ui.find("activity_cate_spinner_all").isEnabled());
        assertFalse(ui.find("activity_cate_spinner_near").isEnabled());
        assertFalse(ui.find("activity_cate_spinner_rank").isEnabled());
    }

    @Test
    public void aNewSortLoadsItsOwnSecondPage() {
        ui.scroll("activity_cate_recyclerview");
        assertEquals(12, list().getAdapter().getItemCount());
        ui.click("activity_cate_spinner_rank");
        // A new sort starts paging over: the list falls back to 10 rows, and the next scroll adds
        // the two-row second page again instead of asking for a third.
        ui.item("pop_list_item_recyclerview", 1);
        assertEquals(10, list().getAdapter().getItemCount());
        ui.scroll("activity_cate_recyclerview");
        assertEquals(12, list().getAdapter().getItemCount());
    }

    @Test
    public void aFailedNextPageCanBeLoadedAgain() {
        // Only the next-page endpoint fails, so the first page stays at 10 rows and the network
        // toast appears.
        backend.Backend.answer("Index/get_index_nav_list_plus", "<html>error</html>");
        ui.scroll("activity_cate_recyclerview");
        assertEquals("网络好像有点问题...", ui.lastToast());
        assertEquals(10, list().getAdapter().getItemCount());
        // Null lifts the override. Scrolling back to the top and then down again reaches the end
        // anew, which must request the page again; 12 rows that still begin with 稠州老街美食坊 show the
        // page was appended rather than replacing the list.
        backend.Backend.answer("Index/get_index_nav_list_plus", null);
        list().scrollBy(0, -100000);
        ui.scroll("activity_cate_recyclerview");
        assertEquals(12, list().getAdapter().getItemCount());
        assertEquals("稠州老街美食坊", shop(0));
    }

    @Test
    public void aScannedCodeThatIsNoShopCodeSaysSoAndOpensNoScreen() {
        // The scan result is given through the scan.result system property before the scanner
        // button is pressed. A plain web address is no shop code, so the category screen must stay
        // on top. The property is cleared in finally so it cannot reach other tests.
        System.setProperty("scan.result", "https://www.example.com/");
        try {
            ui.click("back_title_image_scanner");
            assertEquals(CateActivity.class, ui.top().getClass());
            assertEquals("未找到该商家！请重试", ui.lastToast());
        } finally {
            System.clearProperty("scan.result");
        }
    }
}
