package com.welmera.cwjs.video;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.util.MySQLlite;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J20: download a video from its screen; tapping again tells it is on its way or there. */
public class DownloadVideoTest extends VideoDownloads {

    @Test
    public void downloadsTheVideoOnce() throws Exception {
        MainActivity main = startAsGuest();
        VideoDetailActivity detail = openVideo(main, "实务精讲 第1讲 会计的概念与特征").get();
        waitPlaying(player(detail), 31);
        // The local name is the MD5 of the video id followed by its title, here "5001" joined to
        // the first chapter's title.
        File file = new File(VideoDetailActivity.PATH, md5("5001实务精讲 第1讲 会计的概念与特征"));
        assertFalse(file.exists());

        click(detail, R.id.bt_2);
        // The second tap comes before runDownloadService starts the service, so the first request
        // is still pending when the screen answers it.
        click(detail, R.id.bt_2);
        waitForToast("文件正在下载");
        runDownloadService();
        waitForToastShown("开始下载");
        waitForToastShown("下载成功");
        try (InputStream served = new URL("http://backend.example/files/video/5001.mp4").openStream()) {
            assertTrue(Arrays.equals(served.readAllBytes(), Files.readAllBytes(file.toPath())));
        }
        SQLiteDatabase db = new MySQLlite(RuntimeEnvironment.getApplication(), "user.db", null, 1).getReadableDatabase();
        try (Cursor row = db.rawQuery("select title, state, localpath from user where videoid=5001", null)) {
            // A count of 1 shows the double tap stored no second row for video 5001; state 1 and
            // the file's path are checked next.
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("实务精讲 第1讲 会计的概念与特征", row.getString(0));
            assertEquals(1, row.getInt(1));
            assertEquals(file.getPath(), row.getString(2));
        }

        click(detail, R.id.bt_2);
        waitForToast("文件已下载");
    }
}
