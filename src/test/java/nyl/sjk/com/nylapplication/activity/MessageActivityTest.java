/*
 * Robolectric test that opens MessageActivity as the logged-in seed user, checks that it lists
 * four messages and that tapping the third opens TownInfoActivity for store 5.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nyl.sjk.com.nylapplication.Ui;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void listsTheMessagesAndOpensTheShopOfOne() {
        Orders.login(Orders.TOKEN);
        Ui ui = new Ui();
        ui.launch(MessageActivity.class, new Intent());
        assertEquals(4, ((RecyclerView) ui.find("activity_message_recyclerview")).getAdapter().getItemCount());
        // message 3 tells of shop 5
        ui.item("activity_message_recyclerview", 2);
        // The exact class is compared, not instanceof, so a subclass would not pass.
        assertEquals(TownInfoActivity.class, ui.top().getClass());
        assertEquals("5", ui.top().getIntent().getStringExtra("store_id"));
    }
}
