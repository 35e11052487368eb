/*
 * Stand-in for AndroidUtilCode (com.blankj.utilcode, whose served versions are built on
 * AndroidX): logs objects at error level, tagged with the calling class; throwables with their
 * stack trace.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(Object... contents) {
        String tag = callerTag();
        if (contents == null) {
            Log.e(tag, "null");
            return;
        }
        for (Object content : contents) {
            if (content instanceof Throwable) {
                Log.e(tag, String.valueOf(((Throwable) content).getMessage()), (Throwable) content);
            } else {
                Log.e(tag, String.valueOf(content));
            }
        }
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                String name = element.getClassName();
                name = name.substring(name.lastIndexOf('.') + 1);
                int inner = name.indexOf('$');
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return "LogUtils";
    }
}
