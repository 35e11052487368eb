/*
 * Stand-in for the com.three framework (no registry serves it): keeps the open activities so
 * that finishAll() can close them all.
 */
package com.three;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ThreeActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
