/*
 * Static helpers with no shared state: short toasts, regex checks of phone numbers and money
 * input, a Luhn check of bank card numbers, opening and closing the soft keyboard, logging long
 * text in pieces, and reading the app's versionName.
 */
package nyl.sjk.com.nylapplication.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Pattern;

import nyl.sjk.com.nylapplication.activity.MyApplication;

/**
 * Toasts, input checks and the soft keyboard.
 */
public class PhoneUtils {

    /**
     * Mainland mobile numbers: 11 digits, 1 then 3-9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Money input: digits with at most one decimal point ("12", "12.5", "12.", ".5").
     */
    private static final Pattern NUMBER = Pattern.compile("^(\\d+\\.?\\d*|\\.\\d+)$");

    public static void toast(Context context, String msg) {
        // The application context is used whenever MyApplication has an instance, so a toast from
        // a closing activity still has a live context; the passed one is used only before that.
        Context ctx = MyApplication.getInstance() != null ? MyApplication.getInstance() : context;
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isMobile(String mobile) {
        // Null gives false, and surrounding spaces are trimmed first, so " 13812345678 " passes
        // while "+8613812345678" does not.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isNumber(String str) {
        // "12.5", "12." and ".5" pass; "", "." and "1.2.3" fail.
        return str != null && NUMBER.matcher(str.trim()).matches();
    }

    /**
     * Bank card number: 13 to 19 digits whose Luhn check sum is a multiple of 10.
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null) {
            return false;
        }
        // Only spaces are removed, so grouped input such as "4111 1111 1111 1111" is read as 16
        // digits, while any other separator makes the match below fail.
        String card = cardId.replace(" ", "");
        if (!card.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // From the rightmost digit, every second digit is doubled, and 9 is taken off a doubled
        // value over 9 (7 gives 14, then 5). For "4111111111111111", the undoubled ones give 8,
        // the doubled ones give 14, and the doubled leading 4 gives 8, so the sum is 30, which
        // passes.
        for (int i = card.length() - 1; i >= 0; i--) {
            int n = card.charAt(i) - '0';
            if (doubleIt) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    public static void closeInputMethod(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void openInputMethod(EditText editText) {
        // The field is made focusable and focused first, because the keyboard is shown only for
        // the view that holds focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Logcat cuts long lines, so long text is logged in pieces of chunkSize characters.
     */
    public static void showLargeLog(String msg, int chunkSize, String tag) {
        if (msg == null) {
            Log.e(tag, "null");
            return;
        }
        // For example, 9000 characters with chunkSize 4000 give three lines: 0–4000, 4000–8000 and
        // 8000–9000. Empty text logs nothing. chunkSize must be above zero, since start advances
        // by it.
        for (int start = 0; start < msg.length(); start += chunkSize) {
            Log.e(tag, msg.substring(start, Math.min(msg.length(), start + chunkSize)));
        }
    }

    /**
     * @return the versionName (compared with the server's version string), "" if unknown
     */
    public static String getVersionCode(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null or empty versionName gives "".
            return TextUtils.isEmpty(name) ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
