/*
 * Pins the default time zone to Asia/Shanghai, UTC+8, before each test and restores it after, so
 * formatting the server's Unix seconds gives the same text on any machine.
 */
package nyl.sjk.com.nylapplication.utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/**
 * Dates shown from the server's Unix seconds (orders, wallet, messages, withdraw status).
 */
public class DateFormatUtilsTest {

    private TimeZone saved;

    @Before
    public void setUp() {
        // Saved so tearDown can put it back for later tests in the same JVM.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void serverSecondsAreShownAsLocalTime() {
        // 1500000000 seconds falls at 02:40 UTC, which is 10:40 at UTC+8.
        assertEquals("2017-07-14 10:40:00", DateFormatUtils.longFormat2String(1500000000L, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("2017-07-14", DateFormatUtils.longFormat2String(1500000000L, "yyyy-MM-dd"));
        // GoodsBuyInfoActivity's arrival time: creation time + 3 h
        assertEquals("2017-07-14 13:40:00", DateFormatUtils.longFormat2String(1500000000L + 3 * 3600, "yyyy-MM-dd HH:mm:ss"));
        // WithDrawStatusActivity passes seconds * 1000 to the millisecond methods
        assertEquals("2017-07-14 10:50", DateFormatUtils.getNext10Minutes(1500000000L * 1000));
    }

    @Test
    public void dayTextParsesToItsStart() {
        // A day written with one-digit month and day still parses to local midnight.
        long day = DateFormatUtils.String2long("2018-5-3");
        assertEquals("2018-05-03 00:00:00", DateFormatUtils.format(new Date(day), "yyyy-MM-dd HH:mm:ss"));
        // The next day parses exactly 86,400,000 ms later, since Shanghai has no daylight saving.
        assertEquals(24 * 3600 * 1000L, DateFormatUtils.String2long("2018-05-04") - day);
        // Today's texts from getPatternTime and getDotTimeStamp must parse to the same value.
        assertEquals(DateFormatUtils.String2long(DateFormatUtils.getPatternTime()),
                DateFormatUtils.String2long(DateFormatUtils.getDotTimeStamp()));
    }
}
