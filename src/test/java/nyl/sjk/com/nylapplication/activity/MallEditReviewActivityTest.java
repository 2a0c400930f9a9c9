/*
 * Robolectric tests of MallEditReviewActivity, reached from MallOrderActivity on tab 4 by tapping
 * the first order's status button. EditReviewActivityTest.pictures puts image files in place, and
 * add_IB picks them for the first goods row of review.model. The row's image_list holds the shown
 * pictures, and its qiniu_pic_list fills with upload keys as uploads finish. The tests check the
 * key format, that a key is added once per picture even when the grid is bound again, that
 * deleting a failed upload removes only that picture, and that committing stores the comment in
 * Backend and removes the order from the to-review list.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import backend.Backend;

import nyl.sjk.com.nylapplication.R;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.view.LoadMoreRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MallEditReviewActivityTest {

    @Test
    public void aGoodsReviewWithAPhotoUploadsItAndClosesTheOrder() throws Exception {
        EditReviewActivityTest.pictures("c.png");
        Ui ui = new Ui();
        Orders.login(Orders.TOKEN);
        ui.launch(MallOrderActivity.class, new Intent().putExtra("order", 4));
        // Counted before the review so that, after the commit, the list must be exactly one row
        // shorter.
        int toReview = ((RecyclerView) ui.find("activity_mallorder_recyclerview")).getAdapter().getItemCount();
        ui.click("mall_order_item_shop_status");
        MallEditReviewActivity review = (MallEditReviewActivity) ui.top();

        ui.click("add_IB");
        // The live list that the activity fills as uploads complete, so the loop below sees its
        // size change.
        List<String> keys = review.model.list.get(0).qiniu_pic_list;
        // The upload SDK's own threads are outside what waitForNetwork watches.
        for (int i = 0; i < 20 && keys.isEmpty(); i++) {
            ui.waitForNetwork();
        }
        assertEquals(1, keys.size());
        // A key is "/A_" followed by 14 digits; the key itself is the failure message.
        assertTrue(keys.get(0), keys.get(0).matches("/A_\\d{14}"));
        // Selects items by index in the goods, service and sanitation star rows before the comment
        // text is typed.
        ui.item("mall_review_goods_star", 4);
        ui.item("mall_review_service_star", 4);
        ui.item("mall_review_sanitation_star", 3);
        ui.text("mall_review_item_et", "包装完好，很新鲜");
        ui.click("mall_review_commit");
        // Backend keeps the submitted comment under the order id and the goods row id.
        assertEquals("包装完好，很新鲜", Backend.goodsComment(review.model.orderid, review.model.list.get(0).id));

        assertTrue(ui.top() instanceof MallOrderActivity);
        // The reviewed order no longer appears in the to-review list.
        assertEquals(toReview - 1, ((RecyclerView) ui.find("activity_mallorder_recyclerview")).getAdapter().getItemCount());
    }

    @Test
    public void onePickTakesUpToNinePictures() throws Exception {
        EditReviewActivityTest.pictures("m1.png", "m2.png", "m3.png", "m4.png");
        Ui ui = new Ui();
        MallEditReviewActivity review = openReview(ui);
        ui.click("add_IB");
        // One pick takes at most nine pictures: four files give 4, but the folder may hold more
        // files, so the expected count is min(9, files).
        assertEquals(Math.min(9, picturesInFolder()), shown(review));
    }

    @Test
    public void eachPictureIsUploadedOnceThoughTheListIsBoundAgain() throws Exception {
        EditReviewActivityTest.pictures("m1.png", "m2.png");
        Ui ui = new Ui();
        MallEditReviewActivity review = openReview(ui);
        ui.click("add_IB");
        List<String> keys = review.model.list.get(0).qiniu_pic_list;
        waitForKeys(ui, keys, shown(review));
        // A copy, because keys keeps changing as further uploads land.
        List<String> firstKeys = new ArrayList<>(keys);
        // a second pick binds the list again; the album hands back the same files as further pictures
        ViewGroup grid = (ViewGroup) ui.find("mall_review_item_grid_image");
        // The grid's last cell holds the add button (the trailing null of image_list), so clicking
        // it picks again and binds the list anew.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.add_IB).performClick();
        ui.waitForNetwork();
        int pictures = shown(review);
        // The second pick must add pictures; the keys must then cover the first ones, with exactly
        // one distinct key per picture.
        assertTrue(pictures > firstKeys.size());
        keys = review.model.list.get(0).qiniu_pic_list;
        waitForKeys(ui, keys, pictures);
        assertTrue(keys.containsAll(firstKeys));
        assertEquals(pictures, keys.size());
        assertEquals(pictures, new HashSet<>(keys).size());
    }

    @Test
    public void deletingAPictureWhoseUploadFailedRemovesOnlyThatPicture() throws Exception {
        EditReviewActivityTest.pictures("m1.png");
        Ui ui = new Ui();
        MallEditReviewActivity review = openReview(ui);
        // Offline, the upload of the picked picture fails; the finally block restores the network.
        Backend.setOffline(true);
        try {
            ui.click("add_IB");
            int pictures = shown(review);
            ui.click("delete_IV");
            assertEquals(pictures - 1, shown(review));
            // No key was ever added for the failed upload, and the delete leaves the key list
            // empty.
            assertTrue(review.model.list.get(0).qiniu_pic_list.isEmpty());
        } finally {
            Backend.setOffline(false);
        }
    }

    @Test
    public void theReviewListAtItsTopIsOnHead() {
        Ui ui = new Ui();
        MallEditReviewActivity review = openReview(ui);
        // A freshly opened list is scrolled to its top, so isViewOnHead must report true.
        assertTrue(review.isViewOnHead((LoadMoreRecyclerView) ui.find("mall_review_recy")));
    }

    /** Logs in and opens the review screen of the first to-review mall order. */
    private static MallEditReviewActivity openReview(Ui ui) {
        Orders.login(Orders.TOKEN);
        ui.launch(MallOrderActivity.class, new Intent().putExtra("order", 4));
        ui.click("mall_order_item_shop_status");
        return (MallEditReviewActivity) ui.top();
    }

    /** The pictures the first goods row shows (its list ends with the add button's null). */
    private static int shown(MallEditReviewActivity review) {
        // Counts the non-null paths; for [a, b, null] the result is 2.
        int n = 0;
        for (String path : review.model.list.get(0).image_list) {
            if (path != null) {
                n++;
            }
        }
        return n;
    }

    private static int picturesInFolder() {
        int n = 0;
        // Counts the .png files in the public pictures directory, which picking draws from.
        for (File file : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()) {
            if (file.getName().endsWith(".png")) {
                n++;
            }
        }
        return n;
    }

    /** The upload SDK's own threads are outside what waitForNetwork watches. */
    private static void waitForKeys(Ui ui, List<String> keys, int count) {
        // At most 30 rounds; returns early once count keys exist, and otherwise leaves the
        // caller's asserts to fail.
        for (int i = 0; i < 30 && keys.size() < count; i++) {
            ui.waitForNetwork();
        }
    }
}
