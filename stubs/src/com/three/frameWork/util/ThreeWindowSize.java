/*
 * Stand-in for the com.three framework (no registry serves it): the screen width in pixels.
 */
package com.three.frameWork.util;

import android.content.Context;

public class ThreeWindowSize {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
