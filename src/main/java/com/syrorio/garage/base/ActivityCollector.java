package com.syrorio.garage.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every BaseActivity adds itself when created and leaves when destroyed, so that finishAll can close
 * the whole app, for example after the password is changed.
 */
public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
