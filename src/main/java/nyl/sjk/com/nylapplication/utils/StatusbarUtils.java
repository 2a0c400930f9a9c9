package nyl.sjk.com.nylapplication.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets the screens draw under a translucent status bar.
 */
public class StatusbarUtils {

    public static void enableTranslucentStatusbar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
