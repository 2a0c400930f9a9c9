/*
 * Shared test steps. login and located write the values the app reads from shared preferences.
 * post and cashOrder drive the backend over HTTP to create and pay orders, and encrypt builds
 * scanned QR contents. The view helpers lay a RecyclerView out at full height and flatten each row
 * into a "|"-joined text, so a row can be found by what it shows. row, texts and tap all build on
 * rows and text(View), so a row returned by row is a live child of the list.
 */
package nyl.sjk.com.nylapplication.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import nyl.sjk.com.nylapplication.Ui;
import nyl.sjk.com.nylapplication.utils.SharedPreferencesUtils;

/**
 * Steps and helpers the tests share: logging in, the located phone, the calls another device or the payment
 * provider makes to the backend, a shop's QR code, a view's text by id, and the rows of a list found by their text.
 */
public final class Orders {
    /**
     * The seed user's token. cashOrder sends it and login stores it, and the tests rely on the
     * backend already knowing it.
     */
    public static final String TOKEN = "seedtoken13800000000";

    private Orders() {
    }

    public static void login(String token) {
        // Register_Token is the key the register screen fills after a successful sign-up.
        // RegisterActivityTest clears it with an empty string.
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "Register_Token", token);
    }

    /** What MainFragment stores after locating the phone and loading the home page. */
    public static void located() {
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "Location_Latitude", "29.3151");
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "Location_Longitude", "120.0768");
        SharedPreferencesUtils.putShared(RuntimeEnvironment.getApplication(), "common_img_url", "https://img.example/");
    }

    public static JsonObject post(String path, String... kv) throws IOException {
        // Each call opens a new connection. setDoOutput together with getOutputStream makes the
        // request a POST with a form body.
        HttpURLConnection c = (HttpURLConnection) new URL("https://shop.example/app.php/" + path).openConnection();
        c.setDoOutput(true);
        StringBuilder body = new StringBuilder();
        // kv alternates names and values: ("a","1","b","x y") gives a=1&b=x+y. An odd count throws
        // ArrayIndexOutOfBoundsException at the last name. Only the values are URL-encoded, so
        // names must be plain.
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // An error status makes getInputStream throw IOException. A body that is not a JSON object
        // makes Gson throw.
        try (Reader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** A cash order of the seed user at shop 1, paid by bank ("alipay" | "wx") when bank is not null; its number. */
    public static String cashOrder(String money, String bank) throws IOException {
        // The number is read from list.ordernum. If "list" is missing, getAsJsonObject returns
        // null and the next call throws NullPointerException.
        String no = post("Order/get_ordernum", "access_token", TOKEN, "type", "cash", "item_id", "1", "money", money, "le_bi", "0")
                .getAsJsonObject("list").get("ordernum").getAsString();
        if (bank != null) {
            // Payment is marked through the notify path directly, so no payment SDK runs. Its
            // answer is ignored.
            post("Pay/notify", "out_trade_no", no, "bank", bank);
        }
        return no;
    }

    /** A text DES/CBC-encrypted (IV = key) under an 8-byte key, in Base64: a shop's QR code is its id so encrypted. */
    public static String encrypt(String plain, String key8) throws Exception {
        byte[] key = key8.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The same bytes serve as key and IV. A key8 whose UTF-8 form is not 8 bytes long is
        // refused by init.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        // java.util.Base64's basic encoder uses the standard alphabet with padding, not the
        // URL-safe one.
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** The text the TextView id shows. */
    public static String text(Ui ui, String id) {
        return ((TextView) ui.find(id)).getText().toString();
    }

    /** The rows of a list, all laid out at once. */
    public static List<View> rows(Ui ui, String listId) {
        RecyclerView list = (RecyclerView) ui.find(listId);
        // A height of exactly 30000 px lets the RecyclerView lay out every row at once, not just
        // the rows that fit a screen. The width falls back to 480 while the list is still
        // unmeasured at width 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 480), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getLeft() + Math.max(list.getWidth(), 480), list.getTop() + 30000);
        List<View> rows = new ArrayList<>();
        // A list taller than 30000 px still leaves its later rows out of this list.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The first row of a list showing text, else null. */
    public static View row(Ui ui, String listId, String text) {
        for (View row : rows(ui, listId)) {
            // The match is a substring of the joined text, so "5.5" also matches a row showing
            // "15.50". The first match wins.
            if (text(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Each row's text, the texts of its views joined by "|". */
    public static List<String> texts(Ui ui, String listId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(ui, listId)) {
            texts.add(text(row));
        }
        return texts;
    }

    public static String text(View view) {
        // A hidden or gone view adds nothing, and its children add nothing either, so the text
        // holds only what is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Every TextView, including subclasses such as Button and EditText, ends with "|".
            // Views "A" and "B" give "A|B|", and an empty TextView still adds "|".
            return ((TextView) view).getText() + "|";
        }
        StringBuilder text = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup, such as an ImageView, gives an empty
        // string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static View in(View row, String idName) {
        // The id is looked up by its name at run time. getIdentifier returns 0 for a name it does
        // not know.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        return row.findViewById(id);
    }

    public static void tap(Ui ui, View row, String idName) {
        in(row, idName).performClick();
        ui.waitForNetwork();
    }

    /** Long-presses the view idName of row and confirms the dialog that asks. */
    public static void pressAndConfirm(Ui ui, View row, String idName) {
        in(row, idName).performLongClick();
        // The confirm button is found by its label, so the dialog must show exactly that text.
        ui.tap("确定");
    }
}
