/*
 * Stand-in for the com.three framework (no registry serves it): a short toast.
 */
package com.three.frameWork.util;

import android.content.Context;
import android.widget.Toast;

public class ThreeToastUtil {
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
