package com.welmera.cwjs.util;

import android.widget.ImageView;

/**
 * Turns the arrow of a drop-down.
 */
public class RotateUtil {

    /**
     * false turns the arrow to point up (the popup opens), true turns it back down.
     */
    public static void rotateArrow(ImageView arrow, boolean flag) {
        arrow.animate().rotation(flag ? 0f : 180f).setDuration(200).start();
    }
}
