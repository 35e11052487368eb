/*
 * Walks a signed-in user through the download list for the 73-second replay video. The download is
 * started, then paused from the downloading tab while the test holds the server object. It is
 * resumed to completion, played from the downloaded tab and deleted by long press. Before
 * resuming, the test waits for FileDownloader to report the task paused and for
 * downloadThreadRunning to find no launch runnable on any thread. Only then does it check that no
 * file exists yet.
 */
package com.welmera.cwjs.video;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.NewVideoPlayActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.WdxzActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J21: the download list: pause and resume, play the downloaded file, delete it. */
public class DownloadsTest extends VideoDownloads {

    private static final String TITLE = "直播回放：实务公开课 第1讲 会计的概念与特征";

    @Test
    public void pauseResumePlayOfflineAndDelete() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        VideoDetailActivity detail = openVideo(main, TITLE).get();
        waitPlaying(player(detail), 73);
        // The file name is the MD5 of id 5029 joined to the title; with the url it is the key
        // getStatus uses further down to look the task up.
        File file = new File(VideoDetailActivity.PATH, md5("5029" + TITLE));
        String url = "http://backend.example/files/video/5029.mp4";

        WdxzActivity list;
        // While the test holds the stand-in's lock its answers wait, as on a stalled network.
        synchronized (server) {
            click(detail, R.id.bt_2);
            runDownloadService();
            waitForToastShown("开始下载");

            click(main, R.id.tab_mine);
            clickText(main, "下载列表");
            list = follow(main, WdxzActivity.class);
            clickText(list, "正在下载");
            // Index 1 of fragments is the downloading tab; index 0, used later, is the downloaded
            // tab.
            View downloading = list.fragments.get(1).getView();
            waitFor(() -> findText(downloading, TITLE) != null);
            View button = findText(downloading, "正在下载");
            assertNotNull(button);
            // The row's button reads 正在下载 while the task runs; clicking it pauses the task, and
            // the label then turns to 继续下载.
            button.performClick();
            waitFor(() -> findText(downloading, "继续下载") != null);
        }
        // Paused, and the thread of the paused download has seen its stalled answer and ended.
        waitFor(() -> FileDownloader.getImpl().getStatus(url, file.getPath()) == FileDownloadStatus.paused
                && !downloadThreadRunning());
        // While paused, nothing exists at the final path.
        assertFalse(file.exists());

        // Fetched again because the earlier variable belonged to the synchronized block.
        View downloading = list.fragments.get(1).getView();
        findText(downloading, "继续下载").performClick();
        waitForToastShown("下载成功");
        assertTrue(file.exists());

        clickText(list, "已下载");
        View downloaded = list.fragments.get(0).getView();
        waitFor(() -> findText(downloaded, TITLE) != null);
        // Tapping the downloaded row opens NewVideoPlayActivity, and the 73-second length shows it
        // plays this video.
        tap(root(list), TITLE);
        ActivityController<NewVideoPlayActivity> play = open(list, NewVideoPlayActivity.class);
        waitPlaying(player(play.get()), 73);
        click(play.get(), R.id.button_title_left);
        closed(play);

        longPressRow(list, TITLE);
        dialogShowing("确定删除该视频？");
        clickInDialog("确定");
        waitForToast(TITLE + "删除成功");
        assertFalse(file.exists());
        // Once the only row is gone, the downloaded tab shows its empty-list text.
        waitFor(() -> findText(downloaded, TITLE) == null && findText(downloaded, "没有下载内容") != null);
    }

    /**
     * Scans the current stack of every live thread and returns true at the first frame whose class
     * is FileDownloader's DownloadLaunchRunnable, false when no thread has one.
     */
    private static boolean downloadThreadRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("com.liulishuo.filedownloader.download.DownloadLaunchRunnable")) {
                    return true;
                }
            }
        }
        return false;
    }
}
