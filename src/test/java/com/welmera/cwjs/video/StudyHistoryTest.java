/*
 * Watches two videos in turn, the first chapter and then the replay, leaving each screen after a
 * set position. The study history screen must list the replay first with 10% and the first chapter
 * second with 50%. Reopening the first chapter from the history resumes at or past where it was
 * left. Long-pressing the replay's row and confirming removes it from the list and from
 * HistoryDBHelper.
 */
package com.welmera.cwjs.video;

import android.widget.ListView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.StudyHistoryActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.db.HistoryDBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J22: the study history the video screen writes, newest first; reopen a video, delete a record. */
public class StudyHistoryTest extends VideoScreens {

    private static final String FIRST = "实务精讲 第1讲 会计的概念与特征";
    private static final String REPLAY = "直播回放：实务公开课 第1讲 会计的概念与特征";

    @Test
    public void historyListsWatchedVideosNewestFirst() throws InterruptedException {
        MainActivity main = startSignedIn("13800000001", "abc123");
        // 15500 ms of the 31000 ms video is the 50% the history shows for it; the replay's 7300 of
        // 73000 ms gives 10%.
        watch(main, FIRST, 31, 15500);
        // The history keeps its time to the second.
        Thread.sleep(1100);
        watch(main, REPLAY, 73, 7300);

        click(main, R.id.tab_mine);
        clickText(main, "学习记录");
        StudyHistoryActivity history = follow(main, StudyHistoryActivity.class);
        ListView list = history.findViewById(R.id.listview);
        // Waiting until child 1 shows the first title makes sure both rows are bound; row 0 is
        // then the newer record, the replay.
        waitFor(() -> list.getChildCount() == 2 && findText(list.getChildAt(1), FIRST) != null);
        assertNotNull(findText(list.getChildAt(0), REPLAY));
        assertNotNull(findText(list.getChildAt(0), "10%"));
        assertNotNull(findText(list.getChildAt(1), "50%"));

        VideoDetailActivity again = openVideo(history, FIRST).get();
        // The intent carries 5001, the first chapter's id, so the history row leads back to that
        // video.
        assertEquals("5001", again.getIntent().getStringExtra("id"));
        waitPlaying(player(again), 31);
        // The resumed position is at least the 15500 ms watched before leaving.
        assertTrue(player(again).getCurrentPositionWhenPlaying() >= 15500);

        longPressRow(history, REPLAY);
        dialogShowing("确定删除该记录？");
        clickInDialog("确定");
        waitFor(() -> list.getChildCount() == 1 && findText(list, REPLAY) == null);
        // select on the replay's id 5029 gives null once the record is deleted.
        assertNull(new HistoryDBHelper(RuntimeEnvironment.getApplication()).select("5029"));
    }

    /** Opens the video from the home tab, watches it past the position, and leaves its screen. */
    private static void watch(MainActivity main, String title, int seconds, long until) {
        ActivityController<VideoDetailActivity> screen = openVideo(main, title);
        waitPlaying(player(screen.get()), seconds);
        // Waiting on the position, not a fixed time, guarantees the progress stored on leaving is
        // at least until.
        waitFor(() -> player(screen.get()).getCurrentPositionWhenPlaying() >= until);
        click(screen.get(), R.id.button_title_left);
        closed(screen);
    }
}
