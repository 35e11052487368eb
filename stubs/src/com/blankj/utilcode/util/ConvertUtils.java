/*
 * Stand-in for AndroidUtilCode (com.blankj.utilcode, whose served versions are built on
 * AndroidX): dp and sp to pixels, rounded (the screen's metrics, also before Utils.init).
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    private static DisplayMetrics metrics() {
        return Utils.isInitialized() ? Utils.getApp().getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }
}
