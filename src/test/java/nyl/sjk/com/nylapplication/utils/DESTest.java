package nyl.sjk.com.nylapplication.utils;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import nyl.sjk.com.nylapplication.utils.en_decodeUtils.DES;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * A shop QR code (Base64 of DES/CBC ciphertext of the shop id) decrypts to the shop id under the
 * scanning screen's key.
 */
public class DESTest {

    private static String encrypt(String plain, String key8) throws Exception {
        byte[] key = key8.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void qrTextDecryptsToShopIdUnderTheCallersKey() throws Exception {
        assertEquals("128", DES.decryptDES(encrypt("128", "CHANGEME"), "CHANGEME"));
        // MainActivity2's longer key: only its first 8 bytes are the DES key
        assertEquals("128", DES.decryptDES(encrypt("128", "DES_KEY_"), "DES_KEY_PLACEHOLDER"));
    }

    @Test
    public void otherKeyDoesNotGiveTheShopId() {
        String decrypted;
        try {
            decrypted = DES.decryptDES(encrypt("128", "CHANGEME"), "YOUR_KEY");
        } catch (Exception e) {
            decrypted = null; // the callers catch this and show no shop
        }
        assertNotEquals("128", decrypted);
    }
}
