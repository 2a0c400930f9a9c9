/*
 * Visits shops 13, 14 and 13 again, then checks that the footprint screen lists the last-visited
 * shop first and that its second row opens shop 14.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nyl.sjk.com.nylapplication.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FootPrintActivityTest {

    @Test
    public void theShopsVisitedShowNewestFirstInTheFootprints() {
        Ui ui = new Ui();
        for (String shop : new String[]{"13", "14", "13"}) {
            ui.launch(TownInfoActivity.class, new Intent().putExtra("store_id", shop));
        }

        ui.launch(FootPrintActivity.class, new Intent());
        String screen = ui.screen();
        // Shop 13 was visited last, so its name must come before shop 14's in the screen's text.
        assertTrue(screen, screen.contains("足迹") && screen.indexOf("东阳木雕小镇") > 0
                && screen.indexOf("东阳木雕小镇") < screen.indexOf("横店影视城"));
        ui.item("foot_collect_recyclerview", 1);
        assertEquals("14", ui.top().getIntent().getStringExtra("store_id"));
    }
}
