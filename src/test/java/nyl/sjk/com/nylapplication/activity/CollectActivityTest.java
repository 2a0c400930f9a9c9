/*
 * Checks the collections list. Shops can be collected from their own page or by posting
 * add_shoucang to the backend directly, and a collected row opens its shop. A set-meal row bound
 * into a view that last showed a shop must show an empty star text. Each test logs in with
 * Orders.TOKEN first, because collecting and listing both go through that account.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.adapter.FootAndCollectAdapter;
import nyl.sjk.com.nylapplication.http.ApiCollectActivityModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Test
    public void twoCollectedShopsShowInTheCollectionsAndOneOpens() {
        Ui ui = new Ui();
        Orders.login(Orders.TOKEN);
        // Shops 18 and 19 are collected from their own pages, each expecting the success toast,
        // before the collections screen is opened.
        for (String shop : new String[]{"18", "19"}) {
            ui.launch(TownInfoActivity.class, new Intent().putExtra("store_id", shop));
            ui.click("activity_town_info_like");
            assertEquals("收藏成功", ui.lastToast());
        }

        ui.launch(CollectActivity.class, new Intent());
        String screen = ui.screen();
        assertTrue(screen, screen.contains("白云健身中心") && screen.contains("歌山农庄"));
        // The row is found by shop name rather than position, since the collection can already
        // hold other entries.
        Orders.row(ui, "foot_collect_recyclerview", "歌山农庄").performClick();
        ui.waitForNetwork();
        assertTrue(ui.top() instanceof TownInfoActivity);
        assertEquals("19", ui.top().getIntent().getStringExtra("store_id"));
    }

    @Test
    public void aSetMealRowScrolledIntoAShopRowShowsNoRating() throws Exception {
        Ui ui = new Ui();
        Orders.login(Orders.TOKEN);
        // newest first: shops 23 to 18 (collected on another phone), then the seed's shop 5 and set meal 1
        for (String shop : new String[]{"18", "19", "20", "21", "22", "23"}) {
            // Posting six more shops makes the list long enough that scrolling reuses row views,
            // so the set-meal row can land in a view that last showed a shop.
            Orders.post("Index/add_shoucang", "access_token", Orders.TOKEN, "iid", shop, "type", "shop");
        }
        ui.launch(CollectActivity.class, new Intent());
        ui.scroll("foot_collect_recyclerview");

        RecyclerView list = (RecyclerView) ui.find("foot_collect_recyclerview");
        List<?> data = ((FootAndCollectAdapter) list.getAdapter()).getData();
        int setMeals = 0;
        // Only rows currently attached are checked, each mapped back to its adapter position. A
        // count of exactly one set meal proves that row was on screen and was checked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ApiCollectActivityModel.ListBean bean = (ApiCollectActivityModel.ListBean) data.get(list.getChildAdapterPosition(row));
            if (bean.type.equals("taocan")) {
                setMeals++;
                assertEquals(bean.item.name, "", ((TextView) row.findViewById(R.id.cate_recycler_item_star)).getText().toString());
            }
        }
        assertEquals(1, setMeals);
    }
}
