package com.welmera.cwjs.question.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Number and time formatting of the question screens, and the end of a list page that failed.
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

    /**
     * Ends the indicator of a list page that failed or was refused and gives back the page to ask
     * for next: page 1 again after a refresh, the failed page again after a load-more.
     */
    public static int loadFailed(SmartRefreshLayout refreshLayout, int page) {
        if (page == 1) {
            refreshLayout.finishRefresh();
            return page;
        }
        refreshLayout.finishLoadMore();
        return page - 1;
    }
}
