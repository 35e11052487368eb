/*
 * Stand-in for AndroidUtilCode (com.blankj.utilcode, whose served versions are built on
 * AndroidX): finishes the open activities of a class (tracked through Utils.init).
 */
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void finishActivity(Class<? extends Activity> clz) {
        Utils.getApp();
        for (Activity activity : new ArrayList<>(Utils.getActivityList())) {
            if (activity.getClass().equals(clz)) {
                activity.finish();
            }
        }
    }
}
