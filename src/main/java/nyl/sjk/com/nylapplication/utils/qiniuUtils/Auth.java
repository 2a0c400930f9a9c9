/*
 * create checks both keys and wraps the secret as an HmacSHA1 key. uploadToken builds the put
 * policy, encodes it, and passes the encoded text to sign, joining key, signature and policy with
 * colons.
 */
package nyl.sjk.com.nylapplication.utils.qiniuUtils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs Qiniu upload tokens on the device:
 * accessKey:urlsafeBase64(HMAC-SHA1(secretKey, encodedPutPolicy)):encodedPutPolicy,
 * where encodedPutPolicy is the URL-safe Base64 of {"scope":bucket,"deadline":now+3600}.
 */
public class Auth {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * '-' and '_' replace '+' and '/', and NO_WRAP keeps line breaks out, so the token stays one
     * line usable in a URL or form field.
     */
    private static final int URL_SAFE = Base64.URL_SAFE | Base64.NO_WRAP;

    private final String accessKey;
    private final SecretKeySpec secretKey;

    private Auth(String accessKey, SecretKeySpec secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public static Auth create(String accessKey, String secretKey) {
        if (accessKey == null || accessKey.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            throw new IllegalArgumentException("empty key");
        }
        // The HMAC key is the UTF-8 bytes of the secret text.
        return new Auth(accessKey, new SecretKeySpec(secretKey.getBytes(UTF_8), "HmacSHA1"));
    }

    /**
     * @return a token allowing uploads to bucket for one hour
     */
    public String uploadToken(String bucket) {
        JSONObject policy = new JSONObject();
        try {
            policy.put("scope", bucket);
            // The deadline is in Unix seconds: at 1500000000000 ms it is 1500003600.
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String encodedPutPolicy = Base64.encodeToString(policy.toString().getBytes(UTF_8), URL_SAFE);
        return accessKey + ":" + sign(encodedPutPolicy) + ":" + encodedPutPolicy;
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKey);
            // The signature covers the encoded policy text, not the raw JSON. Each call gets its
            // own Mac instance.
            return Base64.encodeToString(mac.doFinal(data.getBytes(UTF_8)), URL_SAFE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
