/*
 * Stand-in for GSYVideoPlayer (com.shuyu, not served for the support library): a player view
 * that decodes nothing. It reads the media's duration (http URL or local file path) from the
 * MP4 header (the mvhd box inside moov) on a background thread, then "plays": its position
 * advances with SystemClock.uptimeMillis() x speed while playing. Of the VideoAllCallBack methods
 * it calls onPrepared, onAutoComplete at the end and onQuitFullscreen. Window full screen moves
 * the view into the activity's content frame. It holds a back button, a title, a TextView with
 * the app's id "speed" (looked up by name) and a full screen button, built in code.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int NORMAL = 0, PREPARING = 1, PLAYING = 2, PAUSED = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private String url;
    private VideoAllCallBack callBack;
    private int state = NORMAL;
    /** Bumped whenever a preparation is started or dropped, so stale answers are ignored. */
    private int generation;
    private boolean pauseWhenPrepared;
    private long durationMs;
    private long basePosition;
    private long playStartedAt;
    private float speed = 1f;

    private boolean ifCurrentIsFullscreen;
    private ViewGroup normalParent;
    private ViewGroup.LayoutParams normalParams;
    private View placeholder;
    private boolean addedFullscreenFlag;

    private final FrameLayout thumbContainer;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView fullscreenButton;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.TOP | Gravity.START);
        titleParams.leftMargin = size;
        addView(titleTextView, titleParams);
        TextView speedText = new TextView(context);
        speedText.setTextColor(Color.WHITE);
        speedText.setGravity(Gravity.CENTER);
        speedText.setText("1x");
        speedText.setId(getResources().getIdentifier("speed", "id", context.getPackageName()));
        LayoutParams speedParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        speedParams.rightMargin = size;
        addView(speedText, speedParams);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /** Points the player at a new source; a different URL drops the current playback. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (this.url == null || !this.url.equals(url)) {
            stopPlayback();
            durationMs = 0;
        }
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    private void setState(int state) {
        this.state = state;
        thumbContainer.setVisibility(state == PLAYING || state == PAUSED ? INVISIBLE : VISIBLE);
    }

    /** Starts preparing the source from the beginning; playing starts once its header is read. */
    public void startPlayLogic() {
        stopPlayback();
        setState(PREPARING);
        final int myGeneration = generation;
        final String source = url;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                long duration;
                try {
                    duration = readDurationMs(source);
                } catch (Exception e) {
                    duration = 0;
                }
                final long result = duration;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        prepared(myGeneration, result);
                    }
                });
            }
        }, "video-header");
        reader.setDaemon(true);
        reader.start();
    }

    private void prepared(int myGeneration, long duration) {
        if (myGeneration != generation) {
            return;
        }
        if (duration <= 0) {
            setState(NORMAL);
            return;
        }
        durationMs = duration;
        basePosition = 0;
        playStartedAt = SystemClock.uptimeMillis();
        setState(pauseWhenPrepared ? PAUSED : PLAYING);
        pauseWhenPrepared = false;
        if (callBack != null) {
            callBack.onPrepared(url, this);
        }
        scheduleTick();
    }

    public void onVideoPause() {
        if (state == PLAYING) {
            basePosition = position();
            setState(PAUSED);
            handler.removeCallbacks(ticker);
        } else if (state == PREPARING) {
            pauseWhenPrepared = true;
        }
    }

    public void onVideoResume() {
        if (state == PAUSED) {
            playStartedAt = SystemClock.uptimeMillis();
            setState(PLAYING);
            scheduleTick();
        } else if (state == PREPARING) {
            pauseWhenPrepared = false;
        }
    }

    public void release() {
        stopPlayback();
        if (ifCurrentIsFullscreen) {
            backFromFull();
        }
    }

    private void stopPlayback() {
        generation++;
        handler.removeCallbacks(ticker);
        pauseWhenPrepared = false;
        basePosition = 0;
        setState(NORMAL);
    }

    /** The media's duration in ms, 0 until it is prepared. */
    public int getDuration() {
        return (int) durationMs;
    }

    /** The position in ms while playing or paused, else 0. */
    public int getCurrentPositionWhenPlaying() {
        return state == PLAYING || state == PAUSED ? (int) position() : 0;
    }

    public void seekTo(long position) {
        basePosition = Math.min(position, durationMs);
        playStartedAt = SystemClock.uptimeMillis();
        if (state == PLAYING) {
            scheduleTick();
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        basePosition = position();
        playStartedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        if (state == PLAYING) {
            scheduleTick();
        }
    }

    private long position() {
        if (state != PLAYING) {
            return basePosition;
        }
        return Math.min(durationMs, basePosition + (long) ((SystemClock.uptimeMillis() - playStartedAt) * speed));
    }

    /** Wakes at the end of the media. */
    private void scheduleTick() {
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, Math.max(1, (long) Math.ceil((durationMs - position()) / speed)));
    }

    private void tick() {
        if (position() < durationMs) {
            scheduleTick();
            return;
        }
        basePosition = durationMs;
        setState(NORMAL);
        if (callBack != null) {
            callBack.onAutoComplete(url, this);
        }
    }

    /**
     * Moves the player into the activity's content frame, filling it, and hides the status bar
     * when asked. A blank view keeps its place in the normal layout.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (ifCurrentIsFullscreen) {
            return this;
        }
        Activity activity = GSYVideoManager.activityOf(context);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalParams = getLayoutParams();
        int index = normalParent.indexOfChild(this);
        normalParent.removeView(this);
        placeholder = new View(getContext());
        normalParent.addView(placeholder, index, normalParams);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (statusBar && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            addedFullscreenFlag = true;
        }
        ifCurrentIsFullscreen = true;
        GSYVideoManager.setFullscreenPlayer(this);
        return this;
    }

    /** Puts the player back in its place in the normal layout. */
    public void backFromFull() {
        ((ViewGroup) getParent()).removeView(this);
        int index = normalParent.indexOfChild(placeholder);
        normalParent.removeView(placeholder);
        normalParent.addView(this, index, normalParams);
        placeholder = null;
        if (addedFullscreenFlag) {
            GSYVideoManager.activityOf(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        addedFullscreenFlag = false;
        ifCurrentIsFullscreen = false;
        GSYVideoManager.setFullscreenPlayer(null);
        if (callBack != null) {
            callBack.onQuitFullscreen(url, this);
        }
    }

    /** Enters window full screen on turning to landscape and leaves it on turning back. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else if (ifCurrentIsFullscreen) {
            backFromFull();
        }
    }

    /** Reads the duration (ms) from the mvhd box (version 0) inside the moov box of an MP4 file or URL. */
    static long readDurationMs(String source) throws IOException {
        try (InputStream raw = source.startsWith("http") ? new URL(source).openStream() : new FileInputStream(source)) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(raw));
            while (true) {
                int size = in.readInt();
                byte[] type = new byte[4];
                in.readFully(type);
                String name = new String(type, "ISO-8859-1");
                if ("mvhd".equals(name)) {
                    in.skipBytes(12); // version, flags, creation and modification times
                    long timescale = in.readInt();
                    return in.readInt() * 1000L / timescale;
                }
                if (!"moov".equals(name)) {
                    in.skipBytes(size - 8);
                }
            }
        }
    }
}
