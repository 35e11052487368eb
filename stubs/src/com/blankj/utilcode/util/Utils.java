/*
 * Stand-in for AndroidUtilCode (com.blankj.utilcode, whose served versions are built on
 * AndroidX): holds the application and the open activities for the other utilities.
 * BaseApplication.onCreate must call Utils.init(this).
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class Utils {
    private static Application app;
    private static final List<Activity> activities = new ArrayList<>();

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only creation and destruction change the list here, so it keeps creation order;
            // AndroidUtilCode's own Utils also moves an activity to the end when it is resumed, so
            // its top activity is last.
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    };

    private Utils() {
    }

    public static void init(Application application) {
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
        }
        app = application;
        activities.clear();
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static Application getApp() {
        if (app == null) {
            throw new IllegalStateException("Utils.init(application) must be called in Application.onCreate");
        }
        return app;
    }

    /** The open activities, oldest first. */
    static List<Activity> getActivityList() {
        return activities;
    }
}
