package nyl.sjk.com.nylapplication.utils;

import android.util.Base64;

import com.google.gson.GsonBuilder;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the single "param" value of the refund requests: Base64 (NO_WRAP) of the UTF-8 JSON
 * {"access_token":"<token>","ordernum":"<orderNo>"}. The server decodes the same encoding.
 */
public class FeedBackUtils {

    private static FeedBackUtils feedBackUtils;

    public static FeedBackUtils getFeedBackUtils() {
        if (feedBackUtils == null) {
            feedBackUtils = new FeedBackUtils();
        }
        return feedBackUtils;
    }

    public String getFeedBackStr(String token, String orderNo) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("access_token", token == null ? "" : token);
        map.put("ordernum", orderNo == null ? "" : orderNo);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(map);
        return Base64.encodeToString(json.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
