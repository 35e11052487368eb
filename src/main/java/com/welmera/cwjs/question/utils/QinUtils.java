package com.welmera.cwjs.question.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Number and time formatting of the question screens.
 */
public class QinUtils {

    /**
     * The value rounded half up to scale decimals; 0 for NaN or an infinity (a rate over a total
     * of 0).
     */
    public static double stringFormat(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Milliseconds as "HH:mm:ss".
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
