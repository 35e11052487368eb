package com.welmera.cwjs.util;

import android.os.Environment;

import com.welmera.cwjs.BaseApplication;

/**
 * Where the app keeps its downloads.
 */
public class SdCardUtil {

    /**
     * The external storage root when it is mounted, else the app's own files folder. It is read in
     * VideoDetailActivity's static initializer, after the application has started.
     */
    public static String getSdPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return BaseApplication.getInstance().getFilesDir().getAbsolutePath();
    }
}
