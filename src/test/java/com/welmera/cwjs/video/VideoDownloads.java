package com.welmera.cwjs.video;

import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.three.frameWork.util.Md5Util;
import com.welmera.cwjs.util.DownloadFile;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the download tests. FileDownloader runs its service in the app's process (assets
 * filedownloader.properties: process.non-separate=true); Robolectric records the start of that
 * service, and runDownloadService runs it as Android would.
 */
abstract class VideoDownloads extends VideoScreens {

    /**
     * Each test is a new start of the app: the download manager the app keeps in a static field
     * does not carry an earlier test's screen (its context) and lists over. The device has room
     * for downloads (Robolectric's storage reports none free by default).
     */
    @Before
    public void freshDownloadsAndStorageWithRoom() throws ReflectiveOperationException {
        Field instance = DownloadFile.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field downloading = DownloadFile.class.getDeclaredField("downloadingBeanArrayList");
        downloading.setAccessible(true);
        downloading.set(null, new ArrayList<>());
        Field downloaded = DownloadFile.class.getDeclaredField("downloadedBeanArrayList");
        downloaded.setAccessible(true);
        downloaded.set(null, new ArrayList<>());
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
    }

    /** Starts the download service the app asked for, as Android would. */
    static void runDownloadService() {
        Intent[] service = new Intent[1];
        waitFor(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service[0]).create().startCommand(0, 1);
    }

    /** The service of this run goes with it, so the next run starts its own. */
    @After
    public void stopDownloadService() {
        FileDownloader.getImpl().unBindService();
    }

    static String md5(String text) {
        return Md5Util.getMd5(text);
    }
}
