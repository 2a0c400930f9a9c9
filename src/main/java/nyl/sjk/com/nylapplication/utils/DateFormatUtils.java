package nyl.sjk.com.nylapplication.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text. Times from the server are Unix seconds; the other methods work in milliseconds.
 */
public class DateFormatUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * @param seconds Unix time in seconds, as the server sends it (e.g. 1500000000)
     */
    public static String longFormat2String(long seconds, String pattern) {
        return format(new Date(seconds * 1000L), pattern);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * @param date a day as yyyy-MM-dd ("2018-5-3" is read too)
     * @return epoch milliseconds of its start, 0 if it cannot be read
     */
    public static long String2long(String date) {
        return String2long(date, DAY_PATTERN);
    }

    /**
     * @return epoch milliseconds, 0 if the text cannot be read with the pattern
     */
    public static long String2long(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * @return today as yyyy-MM-dd
     */
    public static String getPatternTime() {
        return format(new Date(), DAY_PATTERN);
    }

    /**
     * @return today in the form String2long(String) reads (yyyy-MM-dd), so it parses to today's start
     */
    public static String getDotTimeStamp() {
        return format(new Date(), DAY_PATTERN);
    }

    /**
     * @param time epoch milliseconds
     * @return how long ago time was: 刚刚, N分钟前, N小时前, N天前, or the date for a month or more
     */
    public static String getPassedTime(Context context, long time) {
        long passed = System.currentTimeMillis() - time;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (passed < minute) {
            return "刚刚";
        } else if (passed < hour) {
            return passed / minute + "分钟前";
        } else if (passed < day) {
            return passed / hour + "小时前";
        } else if (passed < 30 * day) {
            return passed / day + "天前";
        }
        return format(new Date(time), DAY_PATTERN);
    }

    /**
     * @param time epoch milliseconds
     * @return time plus ten minutes, as yyyy-MM-dd HH:mm
     */
    public static String getNext10Minutes(long time) {
        return format(new Date(time + 10 * 60 * 1000L), "yyyy-MM-dd HH:mm");
    }
}
