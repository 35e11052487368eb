/*
 * Stand-in for the com.three framework (no registry serves it): string values kept in the
 * app's SharedPreferences; an absent key reads as "".
 */
package com.three.frameWork.util;

import android.content.Context;

public class ThreeSharedPreferencesUtil {
    private static final String NAME = "three_shared_preferences";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
