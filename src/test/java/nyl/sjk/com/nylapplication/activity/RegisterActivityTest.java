/*
 * Robolectric tests of registration. Each uses a fresh phone number and reads the SMS code back
 * from the backend, then checks the toasts, the countdown on the code button, the saved name and
 * token, and the login broadcast. Other cases send the form with empty or wrong fields, with the
 * backend answering an error page or an empty body, or with the network cut through the HTTPS
 * proxy properties. networkDown(false) runs in a finally, so the cut never outlasts a test.
 * register is the shared step other tests use to get a new account.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * Starting from the clock's nanoseconds modulo 1000000 makes the numbers differ between runs,
     * and the shared counter keeps them distinct within a run.
     */
    private static int next = (int) (System.nanoTime() % 1000000);

    /** A phone number nobody has registered yet in this run. */
    public static String newPhone() {
        // "139" plus the counter padded to 8 digits: next = 4217 gives 13900004217.
        return String.format("139%08d", next++);
    }

    /** Registers a new phone through the login and register screens; the register screen closes back to login. */
    public static String register(Ui ui, String password) {
        String phone = newPhone();
        ui.launch(LoginActivity.class, new Intent());
        ui.click("activity_login_register");
        ui.text("activity_reg_name", phone);
        ui.click("activity_reg_get_code");
        // The code is read from the backend rather than from an SMS, so the form can be filled at
        // once.
        ui.text("activity_reg_check_number", Backend.smsCode(phone));
        ui.text("activity_reg_psw", password);
        ui.click("activity_reg_reg");
        return phone;
    }

    @Test
    public void registersANewPhoneWithTheSmsCode() {
        Ui ui = new Ui();
        ui.launch(LoginActivity.class, new Intent());
        ui.click("activity_login_register");
        String phone = newPhone();
        ui.text("activity_reg_name", phone);
        ui.click("activity_reg_get_code");
        ui.text("activity_reg_check_number", Backend.smsCode(phone));
        assertEquals("发送短信成功，请注意查收", ui.lastToast());
        TextView getCode = (TextView) ui.find("activity_reg_get_code");
        // Right after the code is sent, the button is disabled and shows a countdown.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        ui.text("activity_reg_psw", "abc123");
        ui.click("activity_reg_reg");
        assertEquals("注册成功", ui.lastToast());
        assertTrue(ui.top() instanceof LoginActivity);
        assertEquals(phone, SharedPreferencesUtils.getShared(ui.top(), "Register_Name", ""));
        assertFalse(((String) SharedPreferencesUtils.getShared(ui.top(), "Register_Token", "")).isEmpty());
        // The last broadcast the app sent must carry the login action.
        assertEquals("com.nyl.login", last(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).getAction());
    }

    @Test
    public void emptyFieldsWrongCodeAndTakenPhoneGiveTheirMessages() {
        Ui ui = new Ui();
        ui.launch(RegisterActivity.class, new Intent());
        ui.click("activity_reg_reg");
        assertEquals("请检查注册条件！", ui.lastToast());
        ui.click("activity_reg_get_code");
        assertEquals("请输入正确的手机号！", ui.lastToast());

        // This number is already in the backend, so it is refused when the code is asked for.
        ui.text("activity_reg_name", "13800000000");
        ui.click("activity_reg_get_code");
        assertEquals("该手机号已注册", ui.lastToast());

        String phone = newPhone();
        ui.text("activity_reg_name", phone);
        ui.click("activity_reg_get_code");
        // Whichever of the two codes is not the real one gets typed, so the wrong-code branch is
        // taken even when the real code is 000000.
        ui.text("activity_reg_check_number", "000000".equals(Backend.smsCode(phone)) ? "111111" : "000000");
        ui.text("activity_reg_psw", "abc123");
        ui.click("activity_reg_reg");
        assertEquals("验证码错误", ui.lastToast());
        assertTrue(ui.top() instanceof RegisterActivity);
    }

    private static <T> T last(java.util.List<T> list) {
        // An empty list throws IndexOutOfBoundsException, which fails the test when no broadcast
        // was sent.
        return list.get(list.size() - 1);
    }

    @Test
    public void aRegisterSentAgainWhileOfflineIsNoRegistration() {
        Ui ui = new Ui();
        String phone = newPhone();
        ui.launch(RegisterActivity.class, new Intent());
        ui.text("activity_reg_name", phone);
        ui.click("activity_reg_get_code");
        String code = Backend.smsCode(phone);
        ui.text("activity_reg_check_number", code);
        ui.text("activity_reg_psw", "abc123");
        ui.click("activity_reg_reg");
        assertEquals("注册成功", ui.lastToast());
        // Clearing the token lets the later check tell whether the offline send stored a new one.
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "Register_Token", "");

        // the same form sent again while the network is down
        ui.launch(RegisterActivity.class, new Intent());
        ui.text("activity_reg_name", phone);
        ui.text("activity_reg_check_number", code);
        ui.text("activity_reg_psw", "abc123");
        // The network is cut only around the click, so the launch and the typing above ran
        // normally.
        networkDown(true);
        try {
            ui.click("activity_reg_reg");
        } finally {
            networkDown(false);
        }
        assertTrue(ui.top() instanceof RegisterActivity);
        assertEquals("", SharedPreferencesUtils.getShared(ui.top(), "Register_Token", ""));
    }

    @Test
    public void aCodeAskedAgainWhileOfflineIsNotSent() {
        Ui ui = new Ui();
        String phone = newPhone();
        ui.launch(RegisterActivity.class, new Intent());
        ui.text("activity_reg_name", phone);
        ui.click("activity_reg_get_code");
        assertEquals("发送短信成功，请注意查收", ui.lastToast());

        ui.launch(RegisterActivity.class, new Intent());
        ui.text("activity_reg_name", phone);
        networkDown(true);
        try {
            ui.click("activity_reg_get_code");
        } finally {
            networkDown(false);
        }
        // The button is still enabled, so no countdown started and the offline request was not
        // taken as sent.
        assertTrue(ui.find("activity_reg_get_code").isEnabled());
    }

    @Test
    public void anErrorPageOrAnEmptyAnswerLeavesTheFormAsItIs() {
        Ui ui = new Ui();
        ui.launch(RegisterActivity.class, new Intent());
        ui.text("activity_reg_name", newPhone());
        // An error page for the code request must leave the button enabled.
        Backend.answer("Login/check_code", "<html>error</html>");
        ui.click("activity_reg_get_code");
        assertTrue(ui.find("activity_reg_get_code").isEnabled());

        ui.text("activity_reg_check_number", "123456");
        ui.text("activity_reg_psw", "abc123");
        // An empty register answer must store no token and must keep the register screen open.
        Backend.answer("Login/register", "");
        ui.click("activity_reg_reg");
        assertTrue(ui.top() instanceof RegisterActivity);
        assertEquals("", SharedPreferencesUtils.getShared(ui.top(), "Register_Token", ""));
    }

    /** The phone's network down: every connection fails, and the request library falls back to its cache where asked to. */
    static void networkDown(boolean down) {
        if (down) {
            // Port 1 on the loopback address is used as the proxy. These properties apply to the
            // whole JVM until they are cleared, so every HTTPS connection that honours the system
            // proxy settings is affected.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", "1");
        } else {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
