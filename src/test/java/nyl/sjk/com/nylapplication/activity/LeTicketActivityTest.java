/*
 * Opens the voucher list with no extras and checks that it shows no rows. It then checks that the
 * explanation link opens the web screen with the help page's address in its web_url extra.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nyl.sjk.com.nylapplication.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeTicketActivityTest {

    @Test
    public void theTicketsListIsEmptyAndTheExplanationOpens() {
        Ui ui = new Ui();
        ui.launch(LeTicketActivity.class, new Intent());
        assertEquals(0, ((RecyclerView) ui.find("activity_le_ticket_recyclerview")).getAdapter().getItemCount());
        ui.click("activity_le_ticket_explain");
        assertTrue(ui.top() instanceof WebActivity);
        assertEquals("https://shop.example/web/webapp/agreement/leVoucherUseHelp.html", ui.top().getIntent().getStringExtra("web_url"));
    }
}
