package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import nyl.sjk.com.nylapplication.Ui;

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
        int toReview = ((RecyclerView) ui.find("activity_mallorder_recyclerview")).getAdapter().getItemCount();
        ui.click("mall_order_item_shop_status");
        MallEditReviewActivity review = (MallEditReviewActivity) ui.top();

        ui.click("add_IB");
        List<String> keys = review.model.list.get(0).qiniu_pic_list;
        // The upload SDK's own threads are outside what waitForNetwork watches.
        for (int i = 0; i < 20 && keys.isEmpty(); i++) {
            ui.waitForNetwork();
        }
        assertEquals(1, keys.size());
        assertTrue(keys.get(0), keys.get(0).matches("/A_\\d{14}"));
        ui.item("mall_review_goods_star", 4);
        ui.item("mall_review_service_star", 4);
        ui.item("mall_review_sanitation_star", 3);
        ui.text("mall_review_item_et", "包装完好，很新鲜");
        ui.click("mall_review_commit");
        assertEquals("包装完好，很新鲜", Backend.goodsComment(review.model.orderid, review.model.list.get(0).id));

        assertTrue(ui.top() instanceof MallOrderActivity);
        assertEquals(toReview - 1, ((RecyclerView) ui.find("activity_mallorder_recyclerview")).getAdapter().getItemCount());
    }
}
