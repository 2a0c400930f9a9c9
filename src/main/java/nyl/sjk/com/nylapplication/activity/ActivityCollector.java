/*
 * Holds one static list of activities shared by the whole process. removeActivity drops an
 * activity by equality, and removing one that is not in the list leaves the list unchanged.
 */
package nyl.sjk.com.nylapplication.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of open activities that BaseActivity takes each destroyed activity out of.
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
