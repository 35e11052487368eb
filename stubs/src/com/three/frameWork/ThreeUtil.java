/*
 * Stand-in for the com.three framework (no registry serves it): app-wide helpers.
 */
package com.three.frameWork;

import android.content.Context;
import android.content.pm.PackageManager;

import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.three.frameWork.util.ThreeTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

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

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss") told the way a chat does: 刚刚, n分钟前, 今天 HH:mm,
     * 昨天 HH:mm, or the date and time; text that is no server time comes back unchanged.
     */
    public static String transTimeChat(String time) {
        Date date = ThreeTimeUtil.parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes >= 0 && minutes < 1) {
            return "刚刚";
        }
        if (minutes >= 1 && minutes < 60) {
            return minutes + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar day = Calendar.getInstance();
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (sameDay(then, day)) {
            return "今天 " + clock;
        }
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(then, day)) {
            return "昨天 " + clock;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
