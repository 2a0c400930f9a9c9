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
        assertTrue(PhoneUtils.isMobile("19912345678"));
        assertFalse(PhoneUtils.isMobile("12800000000"));
        assertFalse(PhoneUtils.isMobile("1380000000"));
        assertFalse(PhoneUtils.isMobile("138000000001"));
        assertFalse(PhoneUtils.isMobile("1380000000a"));
    }

    @Test
    public void moneyAmounts() {
        assertTrue(PhoneUtils.isNumber("12"));
        assertTrue(PhoneUtils.isNumber("12.5"));
        assertTrue(PhoneUtils.isNumber("12."));
        assertFalse(PhoneUtils.isNumber(""));
        assertFalse(PhoneUtils.isNumber("."));
        assertFalse(PhoneUtils.isNumber("1.2.3"));
        assertFalse(PhoneUtils.isNumber("-5"));
        assertFalse(PhoneUtils.isNumber("abc"));
    }

    @Test
    public void bankCardsPassTheLuhnCheck() {
        assertTrue(PhoneUtils.checkBankCard("6222021001120034563"));
        assertTrue(PhoneUtils.checkBankCard("4111111111111111"));
        assertFalse(PhoneUtils.checkBankCard("6222021001120034564"));
        assertFalse(PhoneUtils.checkBankCard("4111111111111121"));
        assertFalse(PhoneUtils.checkBankCard("411111111111"));
        assertFalse(PhoneUtils.checkBankCard("62220210011200345x3"));
    }
}
