package nyl.sjk.com.nylapplication.utils;

import android.content.Context;
import android.content.SharedPreferences;

import nyl.sjk.com.nylapplication.activity.MyApplication;

/**
 * One preferences file for the whole app, whatever Context is passed. Values are kept as Strings.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "nyl_shared_data";

    private static SharedPreferences getPreferences(Context context) {
        // The application context is used when there is one, so an activity that is not attached
        // (BaseActivity.getBaseActivity() before any screen was created) still reaches the file.
        Context appContext = MyApplication.getInstance() != null ? MyApplication.getInstance() : context;
        return appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored String, or defaultObject when the key is not stored
     */
    public static Object getShared(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getPreferences(context);
        if (!sp.contains(key)) {
            return defaultObject;
        }
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    public static void putShared(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString(key, object == null ? null : String.valueOf(object));
        editor.apply();
    }
}
