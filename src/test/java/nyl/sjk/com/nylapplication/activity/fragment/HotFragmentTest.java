/*
 * Tests the near tab of the main screen. The setup starts the main activity with the network
 * marked up, waits for the home list to load, and then switches to the near tab. The tests read
 * the shop list sorted by distance, filter it with the category tabs, and open a shop. They also
 * force a refresh offline or with an unreadable reply and check the message shown instead of
 * shops. Backend and the location property are process-wide, so each test that changes them
 * restores them in a finally block.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.activity.MainActivity2;
import nyl.sjk.com.nylapplication.activity.TownInfoActivity;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The near tab: the shops near the location fix, its category tabs, pull to refresh, a row opening the shop. */
@RunWith(RobolectricTestRunner.class)
public class HotFragmentTest {

    /**
     * Built fresh in the setup, before each test.
     */
    private Ui ui;

    /** Starts the app as a user would and opens the near tab once the home page (and its categories) has loaded. */
    @Before
    public void nearTab() {
        ui = new Ui();
        // the device's network is up: Android's sticky connectivity broadcast, which starts the home tab's location
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ui.launch(MainActivity2.class, new Intent());
        // Polls the network at most 20 times until the home list has an adapter, so the categories
        // the near tab's tabs need are loaded before it opens.
        for (int i = 0; i < 20 && ((RecyclerView) ui.find("fragment_main_recyclerview")).getAdapter() == null; i++) {
            ui.waitForNetwork();
        }
        // Bottom navigation item 1 is the near tab.
        ui.item("main_bottom_navi", 1);
    }

    /**
     * Returns the shop name in laid-out child n. That is the adapter position only while the list
     * is not scrolled, which holds for the first rows read here.
     */
    private String row(int n) {
        View row = ((RecyclerView) ui.find("fragment_hot_recycleview")).getChildAt(n);
        return ((TextView) row.findViewById(R.id.cate_recycler_item_text_store_name)).getText().toString();
    }

    @Test
    public void nearestShopsFirstTabsFilterThemAndARowOpensTheShop() {
        RecyclerView list = (RecyclerView) ui.find("fragment_hot_recycleview");
        // All 29 shops are listed, nearest first.
        assertEquals(29, list.getAdapter().getItemCount());
        assertEquals("篁园快餐店", row(0));
        assertEquals("绣湖小吃街", row(1));

        ui.item("fragment_hot_tablayout", 3); // 酒店
        // Tab 3 keeps only its 2 shops, and the same list object now shows the filtered rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("商贸城假日酒店", row(0));
        ui.item("fragment_hot_recycleview", 0);
        assertEquals(TownInfoActivity.class, ui.top().getClass());
        // Opening the row passes that shop's id to the shop page.
        assertEquals("4", ui.top().getIntent().getStringExtra("store_id"));
    }

    @Test
    public void pullToRefreshAsksTheServerAgain() {
        // The offline switch is shared by all tests, so it is always turned off again in the
        // finally block, even when a check fails.
        Backend.setOffline(true);
        try {
            // ids shared with the home tab: looked up in the near tab's own view
            View near = (View) ui.find("fragment_hot_tablayout").getParent();
            ((PtrFrameLayout) near.findViewById(R.id.rotate_header_list_view_frame)).autoRefresh(true, 0);
            ui.waitForNetwork();
            assertEquals("网络加载失败，请检查网络！", ((TextView) near.findViewById(R.id.no_data_text)).getText().toString());
        } finally {
            Backend.setOffline(false);
        }
    }

    @Test
    public void nearShopsShowWhenTheHomePageHasNeverLoaded() {
        // a start without network at another place: the home page fails there, as on a first start
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "Is_First_Open", "");
        // The latitude property moves the location fix for this start only and is cleared again in
        // the finally block.
        System.setProperty("location.latitude", "29.3160");
        Backend.setOffline(true);
        try {
            ui.launch(MainActivity2.class, new Intent());
        } finally {
            Backend.setOffline(false);
            System.clearProperty("location.latitude");
        }
        // the network is back when the near tab opens
        ui.item("main_bottom_navi", 1);
        assertTrue(ui.top() instanceof MainActivity2);
        // The near tab loads its shops on its own when opened, even though the home page never
        // loaded.
        assertEquals(29, ((RecyclerView) ui.find("fragment_hot_recycleview")).getAdapter().getItemCount());
    }

    @Test
    public void anUnreadableReplyShowsNoShops() {
        // An unreadable reply gives the no-shops message, not the network failure message seen
        // offline.
        Backend.answer("Near/near_shop_list", "<html>error</html>");
        View near = (View) ui.find("fragment_hot_tablayout").getParent();
        ((PtrFrameLayout) near.findViewById(R.id.rotate_header_list_view_frame)).autoRefresh(true, 0);
        ui.waitForNetwork();
        assertEquals("您的附近暂无商家！", ((TextView) near.findViewById(R.id.no_data_text)).getText().toString());
    }
}
