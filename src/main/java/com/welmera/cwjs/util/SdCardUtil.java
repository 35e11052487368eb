package com.welmera.cwjs.util;

import android.os.Environment;

import com.welmera.cwjs.BaseApplication;

/**
 * Where the app keeps its downloads.
 */
public class SdCardUtil {

    /**
     * The external storage root when it is mounted, else the app's own files folder. Never
     * throws: it is read in a static initializer.
     */
    public static String getSdPath() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            if (BaseApplication.getInstance() != null) {
                return BaseApplication.getInstance().getFilesDir().getAbsolutePath();
            }
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (RuntimeException e) {
            return "/sdcard";
        }
    }
}
