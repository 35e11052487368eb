package com.welmera.cwjs.video;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.ReplyListActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.stub.BackendServer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: the reviews of a course video, their paged list, and adding one. */
public class VideoReviewsTest extends VideoScreens {

    @Test
    public void addedReviewShowsInBothLists() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        VideoDetailActivity detail = openVideo(main, "实务精讲 第1讲 会计的概念与特征").get();
        tap(root(detail), "学员评价");
        waitFor(() -> shows(detail, "第一讲听了两遍，打卡。") && shows(detail, "某网友"));
        // This review is missing from the detail screen but shows on the full list below.
        assertFalse(shows(detail, "老师讲得很清楚，会计要素终于弄明白了。"));

        clickText(detail, "查看更多评价");
        ReplyListActivity list = follow(detail, ReplyListActivity.class);
        waitFor(() -> shows(list, "老师讲得很清楚，会计要素终于弄明白了。"));

        // The nanoTime remainder, 0 to 999, makes the text vary between runs so an older stored
        // review is unlikely to match it.
        String review = "复习第1讲的第" + System.nanoTime() % 1000 + "天，概念都记住了。";
        clickText(list, "我要评价");
        Dialog dialog = dialogShowing("确定");
        ((EditText) dialog.findViewById(R.id.et_reply_content)).setText(review);
        clickInDialog("确定");
        waitFor(() -> shows(list, review));
        // last("replies") is the newest stored row; keyid 5001 ties it to the first chapter.
        assertEquals(review, BackendServer.str(last("replies"), "content"));
        assertEquals("5001", BackendServer.str(last("replies"), "keyid"));
        waitFor(() -> shows(detail, review));
        // After the new review shows on the detail screen, that screen still leaves out this other
        // review.
        assertFalse(shows(detail, "请问讲义在哪里下载？"));
    }

    @Test
    public void reviewListPagesToItsEnd() {
        MainActivity main = startAsGuest();
        VideoDetailActivity detail = openVideo(main, "直播回放：实务公开课 第1讲 会计的概念与特征").get();
        tap(root(detail), "学员评价");
        waitFor(() -> shows(detail, "已经报名初级考试，加油！"));
        clickText(detail, "查看更多评价");
        ReplyListActivity list = follow(detail, ReplyListActivity.class);
        ListView listView = list.findViewById(R.id.listview);
        // The first page holds 20 reviews.
        waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() == 20);
        pullUpFailing(list.findViewById(R.id.refreshLoadmoreLayout), "class/replylist.html");
        // 22 rows after loading more: the first 20 and 2 more.
        waitFor(() -> listView.getAdapter().getCount() == 22);
        // Selecting row 21, the last, and idling the main looper lays that row out so its text can
        // be found.
        listView.setSelection(21);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list, "公开课讲得很实在，适合零基础。"));
        // A further pull finds nothing more, toasts the end of the list and leaves the count at
        // 22.
        pullUp(list.findViewById(R.id.refreshLoadmoreLayout));
        waitForToast("已经到最后啦");
        assertEquals(22, listView.getAdapter().getCount());

        clickText(list, "我要评价");
        // A guest tapping 我要评价 is sent to LoginActivity.
        follow(list, LoginActivity.class);
    }

    @Test
    public void emptyReviewIsRefused() {
        MainActivity main = startSignedIn("13800000002", "qwe456");
        VideoDetailActivity detail = openVideo(main, "经济法精讲 第1讲 法律关系").get();
        // paused, the video does not run on to the next chapter's pages while the review is written
        waitFor(() -> player(detail).getDuration() > 0);
        player(detail).onVideoPause();
        tap(root(detail), "学员评价");
        // This video has no reviews yet, so the empty text shows until the review below is added.
        waitFor(() -> shows(detail, "暂无评价"));
        // The row count before the empty submit lets the test prove that submit stored nothing.
        int stored = server.table("replies").size();
        clickText(detail, "我要评价");
        dialogShowing("确定");
        clickInDialog("确定");
        waitForToast("请输入评论内容");
        assertEquals(stored, server.table("replies").size());

        clickText(detail, "我要评价");
        Dialog dialog = dialogShowing("确定");
        ((EditText) dialog.findViewById(R.id.et_reply_content)).setText("法律关系三要素记住了。");
        clickInDialog("确定");
        waitFor(() -> shows(detail, "法律关系三要素记住了。"));
        assertFalse(shows(detail, "暂无评价"));
    }
}
