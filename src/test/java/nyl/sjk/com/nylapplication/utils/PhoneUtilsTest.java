/*
 * Plain JUnit checks of PhoneUtils for mobile numbers, decimal amounts and bank-card numbers, each
 * with accepted and rejected inputs.
 */
package nyl.sjk.com.nylapplication.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Input checks of registration (phone), paying (amount) and withdrawing (bank card).
 */
public class PhoneUtilsTest {

    @Test
    public void mainlandMobileNumbers() {
        assertTrue(PhoneUtils.isMobile("13800000000"));
        // A second digit of 2 makes the number invalid.
        assertFalse(PhoneUtils.isMobile("12800000000"));
    }

    @Test
    public void moneyAmounts() {
        assertTrue(PhoneUtils.isNumber("12.5"));
        // Two decimal points are rejected.
        assertFalse(PhoneUtils.isNumber("1.2.3"));
    }

    @Test
    public void bankCardsPassTheLuhnCheck() {
        assertTrue(PhoneUtils.checkBankCard("6222021001120034563"));
        // Differs from the accepted card only in its last digit, which breaks the Luhn sum.
        assertFalse(PhoneUtils.checkBankCard("6222021001120034564"));
        assertFalse(PhoneUtils.checkBankCard("411111111111"));
    }
}
