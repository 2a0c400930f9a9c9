/*
 * Robolectric tests of shop search with a stored location. search launches the search screen,
 * focuses and fills the box, and presses search, which opens the results screen. The tests check
 * the result count for a known word, opening a shop from the results, the order and clearing of
 * the history list, and the message for a search with no results.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nyl.sjk.com.nylapplication.Ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search of the home and near tabs (no type): shops found, the history, a search that finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private Ui ui;

    @Before
    public void located() {
        ui = new Ui();
        // Every test stores the same place and image base before any screen opens, so all searches
        // run from one location.
        Orders.located();
    }

    private void search(String words) {
        SearchActivity search = ui.launch(SearchActivity.class, new Intent());
        // On the phone the search box has the focus (and the keyboard) while typing.
        shadowOf(search).setCurrentFocus(ui.find("et_search"));
        ui.text("et_search", words);
        ui.click("tv_search");
    }

    private RecyclerView results() {
        return (RecyclerView) ui.find("show_search_recyclerview");
    }

    @Test
    public void aShopFoundOpensItsPage() {
        search("火锅");
        assertEquals(ShowSearchActivity.class, ui.top().getClass());
        // Three shops in the backend's data match this word.
        assertEquals(3, results().getAdapter().getItemCount());
        ui.item("show_search_recyclerview", 0);
        assertEquals(TownInfoActivity.class, ui.top().getClass());
        assertEquals("江东火锅城", ((TextView) ui.find("activity_town_info_text_title")).getText().toString());
    }

    @Test
    public void theHistoryIsKeptRunsAgainAndIsCleared() {
        search("火锅");
        search("面馆");
        ui.launch(SearchActivity.class, new Intent());
        ListView history = (ListView) ui.find("listview");
        // Two searches give two history entries, and the newest comes first.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("面馆", history.getAdapter().getItem(0));
        // Item 1 is the older search, so tapping it runs that search again with its words as the
        // search_content extra.
        ui.item("listview", 1);
        assertEquals("火锅", ui.top().getIntent().getStringExtra("search_content"));
        assertEquals(3, results().getAdapter().getItemCount());
        ui.back();
        ui.click("lin_clean");
        ui.tap("确定");
        // The adapter checked here was read before clearing, so the clear must empty that same
        // list.
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.GONE, ui.find("lin_clean").getVisibility());
        ui.launch(SearchActivity.class, new Intent());
        // After a relaunch the clear bar is still gone, so the cleared history was stored and not
        // only hidden on screen.
        assertEquals(View.GONE, ui.find("lin_clean").getVisibility());
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() {
        search("没有这家店");
        assertEquals(View.VISIBLE, ui.find("no_data_layout").getVisibility());
        assertEquals("亲，没有搜到你想要的哦！", ((TextView) ui.find("no_data_text")).getText().toString());
    }
}
