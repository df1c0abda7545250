/*
 * Keeps one static list of live Activity instances, where adding an instance already present
 * changes nothing. Both methods log the new size through Logger, which prints only while its debug
 * flag is set.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // contains uses equals, so a second add of the same activity is skipped but still logged.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
        Logger.logDebug("ActivityCollectorUtils", " add(" + activity.toString() + ": ActivityCollectorUtils.size()" + " = " + activities.size());
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        Logger.logDebug("ActivityCollectorUtils", "remove(" + activity.toString() + ": ActivityCollectorUtils.size()" + " = " + activities.size());
    }

}
