package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nyl.sjk.com.nylapplication.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Test
    public void twoCollectedShopsShowInTheCollectionsAndOneOpens() {
        Ui ui = new Ui();
        Orders.login(Orders.TOKEN);
        for (String shop : new String[]{"18", "19"}) {
            ui.launch(TownInfoActivity.class, new Intent().putExtra("store_id", shop));
            ui.click("activity_town_info_like");
            assertEquals("收藏成功", ui.lastToast());
        }

        ui.launch(CollectActivity.class, new Intent());
        String screen = ui.screen();
        assertTrue(screen, screen.contains("白云健身中心") && screen.contains("歌山农庄"));
        Orders.row(ui, "foot_collect_recyclerview", "歌山农庄").performClick();
        ui.waitForNetwork();
        assertTrue(ui.top() instanceof TownInfoActivity);
        assertEquals("19", ui.top().getIntent().getStringExtra("store_id"));
    }
}
