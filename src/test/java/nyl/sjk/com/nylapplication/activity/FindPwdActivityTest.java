/*
 * Exercises password reset. Each test except the last registers a fresh phone with
 * RegisterActivityTest.register and then opens the find-password form from the login screen. The
 * SMS code is read back with Backend.smsCode once requested. A reset is judged by the password
 * stored under Register_Psw and by logging in. Failure paths use an error page, an empty answer, a
 * wrong code, an unknown phone and a downed network, each checking the toast or that the form
 * stays.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    @Test
    public void resetsThePasswordAndLogsInWithTheNewOne() {
        Ui ui = new Ui();
        String phone = RegisterActivityTest.register(ui, "first1");
        ui.click("activity_login_find_psw");
        assertEquals(phone, ((TextView) ui.find("activity_find_psw_name")).getText().toString());
        ui.click("activity_find_psw_get_code");
        ui.text("activity_find_psw_check_number", Backend.smsCode(phone));
        assertEquals("发送短信成功，请注意查收！", ui.lastToast());
        ui.text("activity_find_psw_new_psw", "second2");
        ui.click("activity_find_psw_reset");
        assertEquals("重置密码成功！", ui.lastToast());
        assertTrue(ui.top() instanceof LoginActivity);
        assertEquals("second2", SharedPreferencesUtils.getShared(ui.top(), "Register_Psw", ""));

        ui.text("activity_login_phone", phone);
        ui.text("activity_login_psw", "first1");
        ui.click("activity_login_login");
        // The old password must now be refused and the new one accepted.
        assertEquals("密码错误", ui.lastToast());
        ui.text("activity_login_psw", "second2");
        ui.click("activity_login_login");
        assertEquals("登录成功", ui.lastToast());
    }

    @Test
    public void emptyFieldsWrongCodeAndUnknownPhoneGiveTheirMessages() {
        Ui ui = new Ui();
        String phone = RegisterActivityTest.register(ui, "first1");
        ui.click("activity_login_find_psw");
        // Empty fields are refused first. Then a new password equal to the registered one gets the
        // same-password message, even with a code that was never requested.
        ui.click("activity_find_psw_reset");
        assertEquals("信息不能为空！", ui.lastToast());
        ui.text("activity_find_psw_new_psw", "first1");
        ui.text("activity_find_psw_check_number", "000000");
        ui.click("activity_find_psw_reset");
        assertEquals("新密码不能与原密码相同！", ui.lastToast());

        ui.click("activity_find_psw_get_code");
        ui.text("activity_find_psw_new_psw", "second2");
        // The wrong code is whichever of 000000 and 111111 differs from the code sent, so the test
        // can never type the real one by chance.
        ui.text("activity_find_psw_check_number", "000000".equals(Backend.smsCode(phone)) ? "111111" : "000000");
        ui.click("activity_find_psw_reset");
        assertEquals("验证码错误,请输入新密码", ui.lastToast());

        // A newly made phone that was never registered gets the unregistered message when it asks
        // for a code.
        ui.text("activity_find_psw_name", RegisterActivityTest.newPhone());
        ui.click("activity_find_psw_get_code");
        assertEquals("该手机号未注册", ui.lastToast());
    }

    @Test
    public void aResetSentAgainWhileOfflineIsNoReset() {
        Ui ui = new Ui();
        String phone = RegisterActivityTest.register(ui, "first1");
        ui.click("activity_login_find_psw");
        ui.click("activity_find_psw_get_code");
        String code = Backend.smsCode(phone);
        ui.text("activity_find_psw_check_number", code);
        ui.text("activity_find_psw_new_psw", "second2");
        ui.click("activity_find_psw_reset");
        assertEquals("重置密码成功！", ui.lastToast());
        // another account logs in on the phone
        ui.text("activity_login_phone", "13800000000");
        ui.text("activity_login_psw", "123456");
        ui.click("activity_login_login");
        assertEquals("登录成功", ui.lastToast());

        // the same reset sent again while the network is down
        ui.launch(LoginActivity.class, new Intent());
        ui.click("activity_login_find_psw");
        ui.text("activity_find_psw_name", phone);
        ui.text("activity_find_psw_check_number", code);
        ui.text("activity_find_psw_new_psw", "second2");
        // The network is brought back in finally so a failing click cannot leave later tests
        // offline. The form must stay on top and the stored password must remain 123456.
        RegisterActivityTest.networkDown(true);
        try {
            ui.click("activity_find_psw_reset");
        } finally {
            RegisterActivityTest.networkDown(false);
        }
        assertTrue(ui.top() instanceof FindPwdActivity);
        assertEquals("123456", SharedPreferencesUtils.getShared(ui.top(), "Register_Psw", ""));
    }

    @Test
    public void anErrorPageOrAnEmptyAnswerLeavesTheFormAsItIs() {
        Ui ui = new Ui();
        ui.launch(FindPwdActivity.class, new Intent());
        ui.text("activity_find_psw_name", "13800000000");
        // An error page in reply to the code request must leave the get-code button enabled, so it
        // can be pressed again.
        Backend.answer("Login/check_code_password", "<html>error</html>");
        ui.click("activity_find_psw_get_code");
        assertTrue(ui.find("activity_find_psw_get_code").isEnabled());

        ui.text("activity_find_psw_check_number", "123456");
        ui.text("activity_find_psw_new_psw", "second2");
        // An empty body in reply to the reset must not take the screen away from the form.
        Backend.answer("Login/find_password", "");
        ui.click("activity_find_psw_reset");
        assertTrue(ui.top() instanceof FindPwdActivity);
    }
}
