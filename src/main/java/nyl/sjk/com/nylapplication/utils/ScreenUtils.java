/*
 * Reads the display height in pixels from the context's resource display metrics.
 */
package nyl.sjk.com.nylapplication.utils;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
