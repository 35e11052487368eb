package com.welmera.cwjs;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens.
 */
public class BaseUtil {

    /**
     * A server path as a loadable URL: full URLs stay as they are, relative ones are put under the
     * backend's root.
     */
    public static String transPath(String path) {
        if (path == null || path.length() == 0 || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String root = BaseHttpInformation.SYS_ROOT.getUrlPath();
        return root + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Progress as a whole percentage, "0%" when the total is unknown.
     */
    public static String division(int current, int total) {
        if (total <= 0) {
            return "0%";
        }
        return Math.min(100, current * 100L / total) + "%";
    }

    /**
     * Whole years from the date (yyyy-MM-dd) to today; negative for a date still to come.
     */
    public static int getAge(String date) {
        Calendar then = Calendar.getInstance();
        then.setTime(parse(date));
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - then.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < then.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == then.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < then.get(Calendar.DAY_OF_MONTH)) {
            years--;
        }
        return years;
    }

    /**
     * True while the question-bank subscription date (yyyy-MM-dd) has not passed.
     */
    public static boolean compareDate(String date) {
        Calendar end = Calendar.getInstance();
        end.setTime(parse(date));
        end.add(Calendar.DAY_OF_MONTH, 1);
        return new Date().before(end.getTime());
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }
}
