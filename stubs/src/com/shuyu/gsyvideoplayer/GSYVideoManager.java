/*
 * Stand-in for GSYVideoPlayer (com.shuyu, not served for the support library): knows the player
 * that is in window full screen, so that a back press can leave it.
 */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

public class GSYVideoManager {
    private static WeakReference<StandardGSYVideoPlayer> fullscreenPlayer;

    /** Set by a player entering (player) or leaving (null) window full screen. */
    public static void setFullscreenPlayer(StandardGSYVideoPlayer player) {
        fullscreenPlayer = player == null ? null : new WeakReference<>(player);
    }

    /** Leaves window full screen when a player of this screen is in it; true if it was. */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = fullscreenPlayer == null ? null : fullscreenPlayer.get();
        if (player == null || activityOf(player.getContext()) != activityOf(context)) {
            return false;
        }
        player.backFromFull();
        return true;
    }

    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
