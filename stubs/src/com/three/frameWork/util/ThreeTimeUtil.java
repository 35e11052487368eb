/*
 * Stand-in for the com.three framework (no registry serves it): formats the current time and
 * reformats a server time ("yyyy-MM-dd HH:mm:ss") into another pattern.
 */
package com.three.frameWork.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ThreeTimeUtil {
    private static final String[] SERVER_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** The time in the given pattern, or the text unchanged when it is no server time. */
    public static String TransTime(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A server time as a Date, or null when it has none of the server's forms. */
    public static Date parse(String time) {
        if (time == null) {
            return null;
        }
        String text = time.trim();
        for (String pattern : SERVER_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
