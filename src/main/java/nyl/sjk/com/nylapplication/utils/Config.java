/*
 * Screen helpers. getScreenSize reads the default display's size in px through the activity's
 * window manager into a new map, and dip2px converts dp to px rounded to the nearest pixel.
 */
package nyl.sjk.com.nylapplication.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen size of the review screens and dp conversion.
 */
public class Config {

    /**
     * Screen size in px under the keys "width" and "height" (Integer values).
     */
    public static Map<String, Integer> ScreenMap = new HashMap<>();

    /**
     * Only activity is read here. Each call returns a new map with width and height in px.
     */
    public static Map<String, Integer> getScreenSize(Context context, Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Map<String, Integer> map = new HashMap<>();
        map.put("width", dm.widthPixels);
        map.put("height", dm.heightPixels);
        return map;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
