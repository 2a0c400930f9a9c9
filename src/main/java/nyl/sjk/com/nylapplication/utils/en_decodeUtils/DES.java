package nyl.sjk.com.nylapplication.utils.en_decodeUtils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Reads the shop QR codes: Base64 of DES/CBC/PKCS5Padding ciphertext of the shop id. The DES key
 * is the first 8 bytes (UTF-8) of the key text, and the IV is the same 8 bytes.
 */
public class DES {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * @throws Exception when data is not such a ciphertext under key (or key is under 8 bytes)
     */
    public static String decryptDES(String data, String key) throws Exception {
        byte[] all = key.getBytes(UTF_8);
        if (all.length < 8) {
            throw new IllegalArgumentException("DES key needs 8 bytes");
        }
        byte[] keyBytes = Arrays.copyOf(all, 8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)),
                new IvParameterSpec(keyBytes));
        byte[] plain = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
        return new String(plain, UTF_8);
    }
}
