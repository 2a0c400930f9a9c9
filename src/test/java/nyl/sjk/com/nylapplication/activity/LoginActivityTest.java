/*
 * Robolectric tests of phone-and-password login. A right password toasts success, finishes the
 * screen, and stores the password and a non-empty token in the preferences. Empty fields and a
 * wrong password are refused with a toast. After three wrong passwords the next attempt has to
 * pass an image-code check.
 */
package nyl.sjk.com.nylapplication.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;
import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInWithPhoneAndPassword() {
        Ui ui = new Ui();
        LoginActivity login = ui.launch(LoginActivity.class, new Intent());
        ui.text("activity_login_phone", "13800000000");
        ui.text("activity_login_psw", "123456");
        ui.click("activity_login_login");
        assertEquals("登录成功", ui.lastToast());
        assertTrue(login.isFinishing());
        // The stored password is the one typed, and a token that is not empty shows the login
        // reply was saved.
        assertEquals("123456", SharedPreferencesUtils.getShared(login, "Register_Psw", ""));
        assertTrue(((String) SharedPreferencesUtils.getShared(login, "Register_Token", "")).length() > 0);
    }

    @Test
    public void emptyFieldsWrongPasswordAndTheImageCheck() {
        Ui ui = new Ui();
        ui.launch(LoginActivity.class, new Intent());
        ui.text("activity_login_phone", "");
        ui.click("activity_login_login");
        assertEquals("手机号不能为空！", ui.lastToast());
        ui.text("activity_login_phone", "13800000000");
        ui.click("activity_login_login");
        assertEquals("密码不能为空！", ui.lastToast());

        ui.text("activity_login_psw", "654321");
        // The three failures in a row are what bring on the image check; each one is still only a
        // wrong-password toast.
        for (int i = 0; i < 3; i++) {
            ui.click("activity_login_login");
            assertEquals("密码错误", ui.lastToast());
        }
        // after three failures the next attempt asks for the image code first; a wrong one fails the login
        ui.text("activity_login_psw", "123456");
        ui.click("activity_login_login");
        assertTrue(ui.top() instanceof ImageCodeCheckActivity);
        ui.click("activity_image_check_code_ok");
        assertEquals("验证码不能为空！", ui.lastToast());
        ui.text("activity_image_check_code_et", "xxxx");
        ui.click("activity_image_check_code_ok");
        assertEquals("图片验证码错误", ui.lastToast());
        // Login is tapped again, and the code for the image check now on top is looked up from its
        // private codeId field, so the right code can be typed.
        ui.click("activity_login_login");
        String code = Backend.imageCode((String) ReflectionHelpers.getField(ui.top(), "codeId"));
        ui.text("activity_image_check_code_et", code);
        ui.click("activity_image_check_code_ok");
        assertEquals("登录成功", ui.lastToast());
    }
}
