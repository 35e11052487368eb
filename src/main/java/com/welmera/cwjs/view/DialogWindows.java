package com.welmera.cwjs.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window sizing shared by the app's dialogs.
 */
class DialogWindows {

    /** Centred, the given fraction of the screen width wide. */
    static void widthFraction(Dialog dialog, float fraction) {
        Window window = dialog.getWindow();
        if (window != null) {
            int width = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
            window.setLayout((int) (width * fraction), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Full width, at the bottom of the screen. */
    static void bottom(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
