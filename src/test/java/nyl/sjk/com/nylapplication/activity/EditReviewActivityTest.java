/*
 * Tests writing a review for an order and finding it on the shop's page. reviewOrder logs in,
 * opens the order list with order 4, takes the first order of the wanted type whose over_state is
 * 3, and presses its button to reach the review screen. pictures writes the same tiny PNG under
 * each given name into the public Pictures folder, so the album has photos to add. Review text
 * carries System.nanoTime, so the row looked up by its words is this run's review and not an
 * earlier one.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.adapter.FragmentOrderRecyclerViewAdapter;
import nyl.sjk.com.nylapplication.http.ApiOrderFragmentModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditReviewActivityTest {

    /** A 1×1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /** Puts the pictures in the device's Pictures folder, where the album picks them up. */
    static void pictures(String... names) throws Exception {
        // mkdirs lets the write succeed when the folder does not exist yet, and the PNG is decoded
        // again for each file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(Base64.decode(PNG, Base64.DEFAULT));
            }
        }
    }

    /** Logs in, opens the to-review orders and taps 立即评价 on an order of the type. */
    private static Ui reviewOrder(String type) {
        Ui ui = new Ui();
        Orders.login(Orders.TOKEN);
        ui.launch(MyOrderActivity.class, new Intent().putExtra("order", 4));
        RecyclerView list = (RecyclerView) ui.find("activity_myorder_recyclerview");
        List<?> orders = ((FragmentOrderRecyclerViewAdapter) list.getAdapter()).getData();
        for (int i = 0; i < orders.size(); i++) {
            ApiOrderFragmentModel.ListBean order = (ApiOrderFragmentModel.ListBean) orders.get(i);
            if (type.equals(order.type) && "3".equals(order.over_state)) {
                // The view holder is found by adapter position, so the row must already be laid
                // out. The press goes to the network, so the test waits before checking the top
                // screen.
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.fragment_order_recycler_item_order_again).performClick();
                ui.waitForNetwork();
                assertTrue(ui.top() instanceof EditReviewActivity);
                return ui;
            }
        }
        // Reaching this line means no order of that type with over_state 3 was listed, and the
        // test fails rather than going on without a review screen.
        throw new AssertionError("no " + type + " order to review");
    }

    @Test
    public void aSetMealReviewWithTwoPhotosShowsOnTheShopPage() throws Exception {
        pictures("a.png", "b.png");
        Ui ui = reviewOrder("taocan");
        String shop = ui.top().getIntent().getStringExtra("store_id");
        // Two pictures were written, yet the grid's adapter reports 3, so its count holds one
        // entry beyond the photos.
        ui.click("add_IB");
        assertEquals(3, ((GridView) ui.find("edit_review_grid_image")).getAdapter().getCount());
        // Stars are picked by index as 4, 3 and 4. The review row on the shop page is then
        // expected to have a star layout with 4 children.
        ui.item("edit_review_goods_star", 4);
        ui.item("edit_review_service_star", 3);
        ui.item("edit_review_sanitation_star", 4);
        String words = "套餐分量足 " + System.nanoTime();
        ui.text("edit_review_et", words);
        ui.click("edit_review_commit");
        assertEquals("评价成功", ui.lastToast());
        assertTrue(ui.top() instanceof MyOrderActivity);

        ui.launch(TownInfoActivity.class, new Intent().putExtra("store_id", shop));
        // The new review is searched for under tab 2 of the shop's review tabs.
        ui.item("activity_town_info_review_tablayout", 2);
        View review = Orders.row(ui, "activity_town_info_review_recyclerview", words);
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.town_info_recycler_item_image)).getAdapter().getItemCount());
        assertEquals(4, ((ViewGroup) review.findViewById(R.id.town_info_recycler_item_star_layout)).getChildCount());
    }

    @Test
    public void aReviewNeedsTextButNotStars() {
        Ui ui = reviewOrder("cash");
        String shop = ui.top().getIntent().getStringExtra("store_id");
        // Committing with no text is refused and the screen stays. No stars are ever picked in
        // this test, yet the later commit still succeeds.
        ui.click("edit_review_commit");
        assertEquals("评论内容不能为空！", ui.lastToast());
        assertTrue(ui.top() instanceof EditReviewActivity);

        String words = "还不错 " + System.nanoTime();
        ui.text("edit_review_et", words);
        ui.click("edit_review_commit");
        assertEquals("评价成功", ui.lastToast());
        ui.launch(TownInfoActivity.class, new Intent().putExtra("store_id", shop));
        ui.item("activity_town_info_review_tablayout", 2);
        View review = Orders.row(ui, "activity_town_info_review_recyclerview", words);
        // With no stars given, the row's star layout must be hidden entirely.
        assertEquals(View.GONE, review.findViewById(R.id.town_info_recycler_item_star_layout).getVisibility());
    }
}
