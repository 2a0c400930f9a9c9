/*
 * Static shortcuts that read drawables, dimensions and colours from the application's Resources
 * through MyApplication.getInstance(), so callers need no Context. getDimension returns the raw
 * float in pixels, while getDimensionPixelSize rounds it to a whole pixel size.
 */
package nyl.sjk.com.nylapplication.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

import nyl.sjk.com.nylapplication.activity.MyApplication;

public class ResourcesUtils {

    /**
     * 用MyApplication类进行获取drawable
     *
     * @param drawableRes
     * @return
     */
    public static Drawable getDrawable(@DrawableRes int drawableRes) {
        // The single-argument getDrawable and getColor resolve resources without a theme.
        return MyApplication.getInstance().getResources().getDrawable(drawableRes);
    }

    public static float getDimension(@DimenRes int id) {
        return MyApplication.getInstance().getResources().getDimension(id);
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return MyApplication.getInstance().getResources().getDimensionPixelSize(id);
    }

    public static int getCorlor(@ColorRes int colorId) {
        return MyApplication.getInstance().getResources().getColor(colorId);
    }
}
