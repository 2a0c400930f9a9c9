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

    private static int next = (int) (System.nanoTime() % 1000000);

    /** A phone number nobody has registered yet in this run. */
    public static String newPhone() {
        return String.format("139%08d", next++);
    }

    /** Registers a new phone through the login and register screens; the register screen closes back to login. */
    public static String register(Ui ui, String password) {
        String phone = newPhone();
        ui.launch(LoginActivity.class, new Intent());
        ui.click("activity_login_register");
        ui.text("activity_reg_name", phone);
        ui.click("activity_reg_get_code");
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
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));

        ui.text("activity_reg_psw", "abc123");
        ui.click("activity_reg_reg");
        assertEquals("注册成功", ui.lastToast());
        assertTrue(ui.top() instanceof LoginActivity);
        assertEquals(phone, SharedPreferencesUtils.getShared(ui.top(), "Register_Name", ""));
        assertFalse(((String) SharedPreferencesUtils.getShared(ui.top(), "Register_Token", "")).isEmpty());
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

        ui.text("activity_reg_name", "13800000000");
        ui.click("activity_reg_get_code");
        assertEquals("该手机号已注册", ui.lastToast());

        String phone = newPhone();
        ui.text("activity_reg_name", phone);
        ui.click("activity_reg_get_code");
        ui.text("activity_reg_check_number", "000000".equals(Backend.smsCode(phone)) ? "111111" : "000000");
        ui.text("activity_reg_psw", "abc123");
        ui.click("activity_reg_reg");
        assertEquals("验证码错误", ui.lastToast());
        assertTrue(ui.top() instanceof RegisterActivity);
    }

    private static <T> T last(java.util.List<T> list) {
        return list.get(list.size() - 1);
    }
}
