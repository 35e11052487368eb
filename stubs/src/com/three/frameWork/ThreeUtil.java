/*
 * Stand-in for the com.three framework (no registry serves it): app-wide helpers.
 */
package com.three.frameWork;

import android.content.Context;
import android.content.pm.PackageManager;

import com.three.frameWork.util.ThreeSharedPreferencesUtil;

public class ThreeUtil {

    /** The app's version name, as sent to INIT. */
    public static String getAppVersionForSever(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isThirdSave(Context context) {
        return "true".equals(ThreeSharedPreferencesUtil.get(context, "thirdsave"));
    }

    public static void setThirdSave(Context context, boolean thirdSave) {
        ThreeSharedPreferencesUtil.save(context, "thirdsave", String.valueOf(thirdSave));
    }
}
