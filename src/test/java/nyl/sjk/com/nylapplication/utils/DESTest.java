/*
 * Encrypts a shop id with Orders.encrypt and decrypts it with DES.decryptDES, once under a
 * matching key and once under a different one.
 */
package nyl.sjk.com.nylapplication.utils;

import org.junit.Test;

import nyl.sjk.com.nylapplication.activity.Orders;
import nyl.sjk.com.nylapplication.utils.en_decodeUtils.DES;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * A shop QR code (Base64 of DES/CBC ciphertext of the shop id) decrypts to the shop id under the
 * scanning screen's key.
 */
public class DESTest {

    @Test
    public void qrTextDecryptsToShopIdUnderTheCallersKey() throws Exception {
        assertEquals("128", DES.decryptDES(Orders.encrypt("128", "CHANGEME"), "CHANGEME"));
        // MainActivity2's longer key: only its first 8 bytes are the DES key
        assertEquals("128", DES.decryptDES(Orders.encrypt("128", "DES_KEY_"), "DES_KEY_PLACEHOLDER"));
    }

    @Test
    public void otherKeyDoesNotGiveTheShopId() {
        String decrypted;
        try {
            // A wrong key may either throw or return other text; both outcomes count as not
            // getting the id back.
            decrypted = DES.decryptDES(Orders.encrypt("128", "CHANGEME"), "YOUR_KEY");
        } catch (Exception e) {
            decrypted = null; // the callers catch this and show no shop
        }
        assertNotEquals("128", decrypted);
    }
}
