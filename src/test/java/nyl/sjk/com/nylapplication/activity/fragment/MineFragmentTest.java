/*
 * Robolectric tests of the tab at index 3 of MainActivity2's bottom navigation. The tab has a
 * nickname header, login and logout, profile edits, navigation buttons and a shop-code scanner. It
 * also survives a rebuilt view and an unreadable user-info reply. mineTab logs in with the given
 * token and opens the tab; an empty token starts logged out. Each test reads the nickname TextView
 * to see what the tab shows. Changes to shared state, such as a Backend answer or a system
 * property, are undone within the test.
 */
package nyl.sjk.com.nylapplication.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.activity.AboutUsActivity;
import nyl.sjk.com.nylapplication.activity.ChangeInfoActivity;
import nyl.sjk.com.nylapplication.activity.CollectActivity;
import nyl.sjk.com.nylapplication.activity.FootPrintActivity;
import nyl.sjk.com.nylapplication.activity.LeTicketActivity;
import nyl.sjk.com.nylapplication.activity.LoginActivity;
import nyl.sjk.com.nylapplication.activity.MainActivity2;
import nyl.sjk.com.nylapplication.activity.MessageActivity;
import nyl.sjk.com.nylapplication.activity.MyOrderActivity;
import nyl.sjk.com.nylapplication.activity.MyWalletActivity;
import nyl.sjk.com.nylapplication.activity.Orders;
import nyl.sjk.com.nylapplication.activity.PayActivity;
import nyl.sjk.com.nylapplication.activity.RegisterActivityTest;
import nyl.sjk.com.nylapplication.activity.SettingActivity;
import nyl.sjk.com.nylapplication.activity.WebActivity;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Returns its argument, so a test can create and open the tab in one expression.
     */
    private static Ui mineTab(Ui ui, String token) {
        Orders.login(token);
        ui.launch(MainActivity2.class, new Intent());
        ui.item("main_bottom_navi", 3);
        return ui;
    }

    private static String nickname(Ui ui) {
        return ((TextView) ui.find("fragment_mine_nickname")).getText().toString();
    }

    @Test
    public void showsTheNicknameAfterLoginAndResetsOnLogout() {
        // With an empty token the header shows the please-log-in text, and tapping it must lead to
        // LoginActivity.
        Ui ui = mineTab(new Ui(), "");
        assertEquals("请登录...", nickname(ui));
        ui.click("fragment_mine_nickname");
        assertTrue(ui.top() instanceof LoginActivity);
        ui.text("activity_login_phone", "13800000000");
        ui.text("activity_login_psw", "123456");
        ui.click("activity_login_login");
        // A successful login returns to MainActivity2, and the header then shows the account's
        // nickname.
        assertTrue(ui.top() instanceof MainActivity2);
        assertEquals("乐游达人", nickname(ui));

        // Logout goes through the settings screen and a confirm dialog, and must land back on the
        // tab.
        ui.click("fragment_mine_setting");
        ui.click("activity_setting_logout");
        ui.click("dialog_btn_ok");
        assertEquals("已退出登录", ui.lastToast());
        assertTrue(ui.top() instanceof MainActivity2);
        assertEquals("请登录...", nickname(ui));
        // Logout must also empty the stored Register_Token, not only the header.
        assertEquals("", SharedPreferencesUtils.getShared(ui.top(), "Register_Token", ""));
    }

    @Test
    public void changesTheNicknameAndTheAvatar() throws Exception {
        Ui ui = new Ui();
        // Registers a fresh account and logs in with the token that registration stored; a new
        // account has an empty nickname, so the header shows its phone number instead.
        String phone = RegisterActivityTest.register(ui, "abc123");
        mineTab(ui, (String) SharedPreferencesUtils.getShared(RuntimeEnvironment.getApplication(), "Register_Token", ""));
        assertEquals(phone, nickname(ui));
        ui.click("fragment_mine_head");
        assertTrue(ui.top() instanceof ChangeInfoActivity);
        ui.click("activity_change_info_name_layout");
        // A nickname of one space is refused with a toast, and the same dialog then accepts the
        // real name.
        ui.text("dialog_change_name_et", " ");
        ui.click("dialog_btn_ok");
        assertEquals("昵称不能为空！", ui.lastToast());
        ui.text("dialog_change_name_et", "山里人");
        ui.click("dialog_btn_ok");
        assertEquals("修改昵称成功", ui.lastToast());

        // The avatar step looks for an image in the public Pictures folder; mkdirs creates the
        // folder on a fresh test file system, and the file written holds only four bytes.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.jpg"))) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        ui.click("activity_change_info_head_layout");
        // The upload is confirmed by the success toast straight after tapping the avatar row.
        assertEquals("修改头像成功", ui.lastToast());
        ui.back();
        // Back on the tab, the header must show the nickname changed above.
        assertEquals("山里人", nickname(ui));

        // a pull reloads the user info (the home tab's frame has the same id, so the pull names the nickname)
        ((TextView) ui.find("fragment_mine_nickname")).setText("");
        ui.pull("fragment_mine_nickname");
        // The text was cleared first, so the nickname seen here must come from the reload.
        assertEquals("山里人", nickname(ui));
    }

    @Test
    public void everyButtonReachesItsScreen() throws Exception {
        Ui ui = mineTab(new Ui(), Orders.TOKEN);
        // Each pair is a button id and the activity class its click must open; close() returns to
        // the tab before the next button is tried.
        Object[][] buttons = {
                {"fragment_mine_head", ChangeInfoActivity.class}, {"fragment_mine_nickname", ChangeInfoActivity.class},
                {"fragment_mine_message", MessageActivity.class}, {"fragment_mine_setting", SettingActivity.class},
                {"fragment_mine_order_all", MyOrderActivity.class}, {"fragment_mine_to_pay", MyOrderActivity.class},
                {"fragment_mine_to_use", MyOrderActivity.class}, {"fragment_mine_to_review", MyOrderActivity.class},
                {"fragment_mine_payed", MyOrderActivity.class}, {"fragment_mine_wallet", MyWalletActivity.class},
                {"fragment_mine_to_foot", FootPrintActivity.class}, {"fragment_mine_to_collect", CollectActivity.class}, {"fragment_mine_le_money", LeTicketActivity.class},
                {"fragment_mine_join", WebActivity.class}, {"fragment_mine_about_us", AboutUsActivity.class}};
        for (Object[] button : buttons) {
            ui.click((String) button[0]);
            // The button id is the failure message, so a wrong mapping names its button.
            assertEquals(button[0].toString(), button[1], ui.top().getClass());
            close(ui);
        }
        ui.click("fragment_mine_strategy");
        // The strategy button opens nothing and only shows a not-yet-available toast.
        assertEquals("此功能暂未开放，敬请期待！", ui.lastToast());
        ui.click("fragment_mine_service");
        // The service button dials: the last entry in ui.outside must carry ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, ui.outside.get(ui.outside.size() - 1).getAction());

        // a scanned shop code opens the payment of that shop, as on the other tabs
        System.setProperty("scan.result", Orders.encrypt("1", "DES_KEY_"));
        // The scan result is passed through a system property and cleared in finally, so it cannot
        // carry over into other tests.
        try {
            ui.click("fragment_mine_scanner");
        } finally {
            System.clearProperty("scan.result");
        }
        assertEquals(PayActivity.class, ui.top().getClass());
        // The decrypted shop id 1 reaches PayActivity as store_id, and the image-pick failure
        // toast must not have shown as well.
        assertEquals("1", ui.top().getIntent().getStringExtra("store_id"));
        assertNotEquals("选择图片失败！", ui.lastToast());
    }

    /**
     * Finishes whatever the last click opened and checks that MainActivity2 is on top again, so
     * the next button is clicked from the tab.
     */
    private static void close(Ui ui) {
        Activity top = ui.top();
        top.finish();
        ui.waitForNetwork();
        assertTrue(ui.top() instanceof MainActivity2);
    }

    @Test
    public void theTabOutlivesItsViewBeingDestroyedAndMadeAgain() {
        Ui ui = mineTab(new Ui(), "");
        FragmentManager fm = ((MainActivity2) ui.top()).getSupportFragmentManager();
        Fragment tab = null;
        // The tab is the last MineFragment found among the manager's fragments.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MineFragment) {
                tab = f;
            }
        }
        // as a pager does with a page it moves away from and back to
        fm.beginTransaction().detach(tab).commitNow();
        // commitNow rebuilds the view before the click below, so the click reaches the new view.
        fm.beginTransaction().attach(tab).commitNow();
        ui.click("fragment_mine_setting");
        assertEquals(SettingActivity.class, ui.top().getClass());
        close(ui);

        // a login made elsewhere reaches the tab, and a second round leaves it working
        Orders.login(Orders.TOKEN);
        // The com.nyl.login broadcast makes the tab reload, turning the logged-out header into the
        // account's nickname.
        ui.top().sendBroadcast(new Intent("com.nyl.login"));
        ui.waitForNetwork();
        assertEquals("乐游达人", nickname(ui));
        // A second rebuild after the login must keep the nickname working, and it now leads to
        // ChangeInfoActivity instead of the login screen.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        ui.click("fragment_mine_nickname");
        assertEquals(ChangeInfoActivity.class, ui.top().getClass());
    }

    @Test
    public void anUnreadableUserInfoReplyLeavesTheTabAsIs() {
        Ui ui = new Ui();
        // An HTML reply to the user-info route must not stop the tab from opening.
        Backend.answer("User/get_user_info", "<html>error</html>");
        mineTab(ui, Orders.TOKEN);
        assertTrue(ui.top() instanceof MainActivity2);
        // With the answer set back to null, the pull must fill in the nickname, showing the tab
        // still reloads after the bad reply.
        Backend.answer("User/get_user_info", null);
        ui.pull("fragment_mine_nickname");
        assertEquals("乐游达人", nickname(ui));
    }
}
