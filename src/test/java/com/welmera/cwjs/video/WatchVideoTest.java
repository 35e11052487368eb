package com.welmera.cwjs.video;

import android.view.ViewGroup;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ConfirmOrderActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.fragment.VideoChapterFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J17: open a course video and watch it; the chapters, the speeds, full screen and the saved position. */
public class WatchVideoTest extends VideoScreens {

    private static final String FIRST = "实务精讲 第1讲 会计的概念与特征";
    private static final String PAID = "实务精讲 第3讲 会计主体与持续经营";

    @Test
    public void watchFreeVideoAndResumeWhereLeft() {
        MainActivity main = startAsGuest();
        ActivityController<VideoDetailActivity> screen = openVideo(main, FIRST);
        VideoDetailActivity detail = screen.get();
        StandardGSYVideoPlayer player = player(detail);
        waitPlaying(player, 31);
        // The second chapter's title on screen shows the chapter list has loaded.
        assertTrue(shows(detail, "实务精讲 第2讲 会计的基本职能"));

        TextView speed = detail.findViewById(R.id.speed);
        // Each click moves to the next speed: four clicks from 1x walk 1.5x, 2.0x, 0.8x and back
        // to 1x, checking both label and player speed after each.
        String[] labels = {"1.5x", "2.0x", "0.8x", "1x"};
        float[] speeds = {1.5f, 2.0f, 0.8f, 1.0f};
        for (int i = 0; i < labels.length; i++) {
            speed.performClick();
            assertEquals(labels[i], speed.getText().toString());
            assertEquals(speeds[i], player.getSpeed(), 0.001f);
        }

        ViewGroup content = detail.findViewById(android.R.id.content);
        // Full screen puts the player into the activity's content view; the first back press then
        // leaves full screen instead of finishing the activity.
        player.getFullscreenButton().performClick();
        assertSame(content, player.getParent());
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertTrue(player.getParent() != content);

        click(detail, R.id.ll_kefu);
        waitForToast("请前往设置-关于我们中进行查看");

        // A one-element array lets the lambda keep the last position it read, 12000 ms or more,
        // for the check after reopening.
        long[] watched = {0};
        waitFor(() -> (watched[0] = player.getCurrentPositionWhenPlaying()) >= 12000);
        click(detail, R.id.button_title_left);
        closed(screen);

        VideoDetailActivity again = openVideo(main, FIRST).get();
        StandardGSYVideoPlayer player2 = player(again);
        waitPlaying(player2, 31);
        // The reopened screen starts at or past the position read before leaving.
        assertTrue(player2.getCurrentPositionWhenPlaying() >= watched[0]);
    }

    @Test
    public void chaptersSwitchAndTheNextStartsAtTheEnd() {
        MainActivity main = startAsGuest();
        VideoDetailActivity detail = openVideo(main, "直播回放：实务公开课 第1讲 会计的概念与特征").get();
        StandardGSYVideoPlayer player = player(detail);
        waitPlaying(player, 73);
        // Picking the third lecture plays a 76-second video; seeking to its end starts the next,
        // 42 seconds, and seeking to the end of that one shows the last-video toast.
        tap(root(detail), "实务公开课 第3讲 资产的确认");
        waitPlaying(player, 76);
        player.seekTo(player.getDuration());
        waitPlaying(player, 42);
        player.seekTo(player.getDuration());
        waitForToast("已经是最后一个视频了");
    }

    @Test
    public void pausedVideoResumesAndAWatchedOneReplaysWithThePagesOfTheChapterPlayed() {
        MainActivity main = startAsGuest();
        ActivityController<VideoDetailActivity> screen = openVideo(main, FIRST);
        VideoDetailActivity detail = screen.get();
        StandardGSYVideoPlayer player = player(detail);
        waitPlaying(player, 31);
        waitFor(() -> player.getCurrentPositionWhenPlaying() >= 5000);
        screen.pause();
        // The position read while paused must not have gone back after resume and half a second of
        // idling.
        int kept = player.getCurrentPositionWhenPlaying();
        screen.resume();
        idleFor(500);
        assertTrue(player.getCurrentPositionWhenPlaying() >= kept);

        // Seeking to the end runs on to the 68-second next chapter, whose review tab is empty,
        // unlike the first chapter's.
        player.seekTo(player.getDuration());
        waitPlaying(player, 68);
        tap(root(detail), "学员评价");
        waitFor(() -> shows(detail, "暂无评价"));
        assertFalse(shows(detail, "第一讲听了两遍，打卡。"));

        tap(root(detail), "课程目录");
        tap(fragment(detail, VideoChapterFragment.class).getView(), FIRST);
        waitPlaying(player, 31);
        idleFor(500);
        // Choosing the first chapter again plays it, 31000 ms long, from a position below its end.
        assertEquals(31000, player.getDuration());
        assertTrue(player.getCurrentPositionWhenPlaying() < 31000);
    }

    @Test
    public void paidChapterAsksGuestToSignIn() {
        MainActivity main = startAsGuest();
        VideoDetailActivity detail = openVideo(main, FIRST).get();
        waitPlaying(player(detail), 31);
        tap(root(detail), PAID);
        dialogShowing("您尚未登录,请先登录");
        clickInDialog("登录");
        follow(detail, LoginActivity.class);
    }

    @Test
    public void paidChapterAsksToBuyUntilTheOrderIsPaid() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        VideoDetailActivity detail = openVideo(main, FIRST).get();
        waitPlaying(player(detail), 31);
        tap(root(detail), PAID);
        // Confirming opens ConfirmOrderActivity for class id 1201 with keytype "0".
        dialogShowing("抱歉!本课程为收费课程，请先购买套餐再来学习!");
        clickInDialog("确定");
        ConfirmOrderActivity order = follow(detail, ConfirmOrderActivity.class);
        assertEquals("1201", order.getIntent().getStringExtra("ids"));
        assertEquals("0", order.getIntent().getStringExtra("keytype"));

        // Test power: the order holding class 1201 is marked paid on the stand-in.
        server.find("orders", "id", "902").addProperty("paid", "1");
        // Reopened after the order is paid, the same chapter now plays: its 34-second length shows
        // it.
        VideoDetailActivity bought = openVideo(main, FIRST).get();
        waitPlaying(player(bought), 31);
        tap(root(bought), PAID);
        waitPlaying(player(bought), 34);
    }
}
