/*
 * Checks the 评选 category screen from a logged-in session opened with the home page's extras. It
 * asserts the title, a banner of two pages and the first list row, then casts a vote and checks it
 * against the count read just before.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nyl.sjk.com.nylapplication.Ui;

import static nyl.sjk.com.nylapplication.activity.Orders.text;
import static nyl.sjk.com.nylapplication.activity.ShopCartActivityTest.login;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BeautyActivityTest {

    @Test
    public void theBeautyCategoryShowsItsBannerAndListAndCountsAVote() {
        Ui ui = login();
        // as the home page's category button puts them
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BeautyActivity.class)
                .putExtra("Category_Name", (CharSequence) "评选").putExtra("main_tv_city", "义乌市");
        ui.launch(BeautyActivity.class, i);
        assertEquals("评选", text(ui, "common_title_text"));
        assertEquals(2, ((ViewPager) ui.find("beauty_banner")).getAdapter().getCount());
        assertEquals("何斯路村", text(ui, "beauty_item_name"));

        // The count is parsed from the text after the 票数： prefix is stripped, so the test holds
        // for any starting count. For example, 票数：7 becomes 7, and the later check then expects
        // 票数：8.
        int votes = Integer.parseInt(text(ui, "beauty_item_votes").replace("票数：", ""));
        ui.click("beauty_item_vote");
        assertEquals("投票成功", ui.lastToast());
        assertEquals("票数：" + (votes + 1), text(ui, "beauty_item_votes"));
    }
}
