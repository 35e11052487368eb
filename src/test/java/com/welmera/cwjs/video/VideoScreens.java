package com.welmera.cwjs.video;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.welmera.cwjs.AppTest;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.VideoDetailActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the video job tests: screens reached from the app's start, rows, dialogs, the player. */
abstract class VideoScreens extends AppTest {

    /** Long-presses the row showing the text. */
    static void longPressRow(Activity activity, String text) {
        View view = findText(root(activity), text);
        assertNotNull("no view shows " + text, view);
        while (!view.isLongClickable()) {
            view = (View) view.getParent();
        }
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(Activity activity, String text) {
        return findText(root(activity), text) != null;
    }

    /** Taps the row of the video with this title and opens its screen. */
    static ActivityController<VideoDetailActivity> openVideo(Activity from, String title) {
        tap(root(from), title);
        return open(from, VideoDetailActivity.class);
    }

    /** After the screen finished itself, runs the rest of its life as Android would. */
    static void closed(ActivityController<? extends Activity> controller) {
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a toast with the text has been shown (later toasts may have followed it). */
    static void waitForToastShown(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    static StandardGSYVideoPlayer player(Activity activity) {
        return activity.findViewById(R.id.detail_player);
    }

    /**
     * Waits until the player plays a video of the given length: each video file of the stand-in
     * lasts as long as its seed says, so the length tells which one plays.
     */
    static void waitPlaying(StandardGSYVideoPlayer player, int seconds) {
        waitFor(() -> player.getDuration() == seconds * 1000);
    }
}
