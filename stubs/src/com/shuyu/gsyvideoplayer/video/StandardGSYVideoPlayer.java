/*
 * Stand-in for GSYVideoPlayer (com.shuyu, not served for the support library): a player view
 * that decodes nothing. It keeps the URL (http URL or local file path), reads the media's
 * duration from the MP4 header (the mvhd box inside moov) on a background thread, then "plays":
 * its position advances with SystemClock.uptimeMillis() x speed while playing, and it calls back
 * the VideoAllCallBack methods (onStartPrepared, onPrepared once the duration is known,
 * onAutoComplete at the end, onPlayError, and the click callbacks of its own controls). Window
 * full screen moves the view into the activity's content frame. The view tree is built in code
 * and holds a TextView with the app's id "speed" (looked up by name).
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    private String url;
    private String title = "";
    private VideoAllCallBack callBack;
    private int state = CURRENT_STATE_NORMAL;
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
    private boolean hidActionBar;

    private final FrameLayout thumbContainer;
    private final TextView statusText;
    private final ImageView startButton;
    private final LinearLayout topBar;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final LinearLayout bottomBar;
    private final TextView currentTimeText;
    private final SeekBar seekBar;
    private final TextView totalTimeText;
    private final TextView speedText;
    private final ImageView fullscreenButton;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams statusParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        statusParams.topMargin = dp(64);
        addView(statusText, statusParams);

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topBar.addView(backButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTextView.setSingleLine(true);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        bottomBar.setPadding(dp(8), 0, 0, 0);
        currentTimeText = timeText(context);
        bottomBar.addView(currentTimeText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        totalTimeText = timeText(context);
        bottomBar.addView(totalTimeText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        speedText = timeText(context);
        speedText.setText("1x");
        speedText.setPadding(dp(10), dp(8), dp(10), dp(8));
        int speedId = getResources().getIdentifier("speed", "id", getContext().getPackageName());
        if (speedId != 0) {
            speedText.setId(speedId);
        }
        bottomBar.addView(speedText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        bottomBar.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setListeners();
        updateUi();
    }

    private TextView timeText(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setText("00:00");
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void setListeners() {
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });
        thumbContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == CURRENT_STATE_NORMAL) {
                    call("onClickStartThumb");
                    startPlayLogic();
                } else {
                    clickBlank();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBlank();
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifCurrentIsFullscreen) {
                    backFromFull();
                }
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ifCurrentIsFullscreen) {
                    backFromFull();
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && durationMs > 0) {
                    currentTimeText.setText(format(progress * durationMs / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE) {
                    call(ifCurrentIsFullscreen ? "onClickSeekbarFullscreen" : "onClickSeekbar");
                    seekTo(bar.getProgress() * durationMs / 1000);
                }
            }
        });
    }

    private void clickStart() {
        switch (state) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                call("onClickStartIcon");
                startPlayLogic();
                break;
            case CURRENT_STATE_ERROR:
                call("onClickStartError");
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                call(ifCurrentIsFullscreen ? "onClickStopFullscreen" : "onClickStop");
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                call(ifCurrentIsFullscreen ? "onClickResumeFullscreen" : "onClickResume");
                onVideoResume();
                break;
            default:
                break;
        }
    }

    private void clickBlank() {
        call(ifCurrentIsFullscreen ? "onClickBlankFullscreen" : "onClickBlank");
        int visibility = bottomBar.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        bottomBar.setVisibility(visibility);
        topBar.setVisibility(visibility);
    }

    // ---- set-up ----

    /** Points the player at a new source; a different URL drops the current playback. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (this.url == null || !this.url.equals(url)) {
            stopPlayback();
            durationMs = 0;
        }
        this.url = url;
        this.title = title == null ? "" : title;
        titleTextView.setText(this.title);
        updateUi();
        return true;
    }

    public void setThumbImageView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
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

    public int getCurrentState() {
        return state;
    }

    // ---- playback ----

    /** Starts preparing the source from the beginning; onPrepared follows once it is read. */
    public void startPlayLogic() {
        stopPlayback();
        if (url == null || url.trim().length() == 0) {
            state = CURRENT_STATE_ERROR;
            updateUi();
            call("onPlayError");
            return;
        }
        state = CURRENT_STATE_PREPAREING;
        updateUi();
        call("onStartPrepared");
        final int myGeneration = generation;
        final String source = url;
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                long duration;
                try {
                    duration = readDurationMs(source);
                } catch (Exception e) {
                    duration = -1;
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
        if (myGeneration != generation || state != CURRENT_STATE_PREPAREING) {
            return;
        }
        if (duration <= 0) {
            state = CURRENT_STATE_ERROR;
            updateUi();
            call("onPlayError");
            return;
        }
        durationMs = duration;
        basePosition = 0;
        playStartedAt = SystemClock.uptimeMillis();
        state = pauseWhenPrepared ? CURRENT_STATE_PAUSE : CURRENT_STATE_PLAYING;
        pauseWhenPrepared = false;
        updateUi();
        call("onPrepared");
        scheduleTick();
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) {
            basePosition = position();
            state = CURRENT_STATE_PAUSE;
            handler.removeCallbacks(ticker);
            updateUi();
        } else if (state == CURRENT_STATE_PREPAREING) {
            pauseWhenPrepared = true;
        }
    }

    public void onVideoResume() {
        if (state == CURRENT_STATE_PAUSE) {
            playStartedAt = SystemClock.uptimeMillis();
            state = CURRENT_STATE_PLAYING;
            updateUi();
            scheduleTick();
        } else if (state == CURRENT_STATE_PREPAREING) {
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
        state = CURRENT_STATE_NORMAL;
        updateUi();
    }

    /** The media's duration in ms, 0 until it is prepared. */
    public int getDuration() {
        return (int) durationMs;
    }

    /** The position in ms while playing or paused, else 0. */
    public int getCurrentPositionWhenPlaying() {
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE) {
            return (int) position();
        }
        return 0;
    }

    public void seekTo(long position) {
        if (durationMs > 0) {
            position = Math.max(0, Math.min(position, durationMs));
        }
        basePosition = position;
        playStartedAt = SystemClock.uptimeMillis();
        if (state == CURRENT_STATE_PLAYING) {
            scheduleTick();
        }
        updateUi();
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        basePosition = position();
        playStartedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        if (state == CURRENT_STATE_PLAYING) {
            scheduleTick();
        }
    }

    private long position() {
        if (state != CURRENT_STATE_PLAYING) {
            return basePosition;
        }
        long position = basePosition + (long) ((SystemClock.uptimeMillis() - playStartedAt) * speed);
        return durationMs > 0 ? Math.min(position, durationMs) : position;
    }

    private void scheduleTick() {
        handler.removeCallbacks(ticker);
        long left = (long) Math.ceil((durationMs - position()) / Math.max(speed, 0.01f));
        handler.postDelayed(ticker, Math.max(1, Math.min(250, left)));
    }

    private void tick() {
        if (state != CURRENT_STATE_PLAYING) {
            return;
        }
        if (position() >= durationMs) {
            basePosition = durationMs;
            state = CURRENT_STATE_AUTO_COMPLETE;
            updateUi();
            call("onAutoComplete");
            return;
        }
        updateUi();
        scheduleTick();
    }

    private void updateUi() {
        boolean playing = state == CURRENT_STATE_PLAYING;
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(state == CURRENT_STATE_PREPAREING ? INVISIBLE : VISIBLE);
        thumbContainer.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE ? INVISIBLE : VISIBLE);
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                statusText.setText("加载中...");
                break;
            case CURRENT_STATE_ERROR:
                statusText.setText("播放出错，点击重试");
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                statusText.setText("播放完成");
                break;
            default:
                statusText.setText("");
        }
        long position = state == CURRENT_STATE_NORMAL ? 0 : position();
        currentTimeText.setText(format(position));
        totalTimeText.setText(format(durationMs));
        seekBar.setProgress(durationMs > 0 ? (int) (position * 1000 / durationMs) : 0);
    }

    private static String format(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void call(String name) {
        if (callBack == null) {
            return;
        }
        Object[] objects = {title, this};
        switch (name) {
            case "onStartPrepared": callBack.onStartPrepared(url, objects); break;
            case "onPrepared": callBack.onPrepared(url, objects); break;
            case "onClickStartIcon": callBack.onClickStartIcon(url, objects); break;
            case "onClickStartError": callBack.onClickStartError(url, objects); break;
            case "onClickStop": callBack.onClickStop(url, objects); break;
            case "onClickStopFullscreen": callBack.onClickStopFullscreen(url, objects); break;
            case "onClickResume": callBack.onClickResume(url, objects); break;
            case "onClickResumeFullscreen": callBack.onClickResumeFullscreen(url, objects); break;
            case "onClickSeekbar": callBack.onClickSeekbar(url, objects); break;
            case "onClickSeekbarFullscreen": callBack.onClickSeekbarFullscreen(url, objects); break;
            case "onAutoComplete": callBack.onAutoComplete(url, objects); break;
            case "onEnterFullscreen": callBack.onEnterFullscreen(url, objects); break;
            case "onQuitFullscreen": callBack.onQuitFullscreen(url, objects); break;
            case "onPlayError": callBack.onPlayError(url, objects); break;
            case "onClickStartThumb": callBack.onClickStartThumb(url, objects); break;
            case "onClickBlank": callBack.onClickBlank(url, objects); break;
            case "onClickBlankFullscreen": callBack.onClickBlankFullscreen(url, objects); break;
            default: break;
        }
    }

    // ---- full screen ----

    public boolean isIfCurrentIsFullscreen() {
        return ifCurrentIsFullscreen;
    }

    /**
     * Moves the player into the activity's content frame, filling it, and hides the action bar
     * and the status bar when asked. A blank view keeps its place in the normal layout.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = GSYVideoManager.activityOf(context);
        if (ifCurrentIsFullscreen || activity == null || !(getParent() instanceof ViewGroup)) {
            return this;
        }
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
        if (actionBar) {
            hidActionBar = setActionBarShown(activity, false);
        }
        ifCurrentIsFullscreen = true;
        GSYVideoManager.setFullscreenPlayer(this);
        call("onEnterFullscreen");
        return this;
    }

    /** Puts the player back in its place in the normal layout. */
    public void backFromFull() {
        if (!ifCurrentIsFullscreen) {
            return;
        }
        Activity activity = GSYVideoManager.activityOf(getContext());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        int index = normalParent.indexOfChild(placeholder);
        normalParent.removeView(placeholder);
        normalParent.addView(this, Math.max(index, 0), normalParams);
        placeholder = null;
        if (activity != null && addedFullscreenFlag) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (activity != null && hidActionBar) {
            setActionBarShown(activity, true);
        }
        addedFullscreenFlag = false;
        hidActionBar = false;
        ifCurrentIsFullscreen = false;
        GSYVideoManager.setFullscreenPlayer(null);
        call("onQuitFullscreen");
    }

    private static boolean setActionBarShown(Activity activity, boolean shown) {
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (shown) {
                    bar.show();
                } else {
                    bar.hide();
                }
                return true;
            }
        } else if (activity.getActionBar() != null) {
            if (shown) {
                activity.getActionBar().show();
            } else {
                activity.getActionBar().hide();
            }
            return true;
        }
        return false;
    }

    /** Enters window full screen on turning to landscape and leaves it on turning back. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!ifCurrentIsFullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (ifCurrentIsFullscreen) {
            backFromFull();
        }
    }

    // ---- media header ----

    /** Reads the duration (ms) from the mvhd box inside the moov box of an MP4 file or URL. */
    static long readDurationMs(String source) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            String path = source.startsWith("file://") ? Uri.parse(source).getPath() : source;
            in = new FileInputStream(path);
        }
        try {
            return findMvhd(new DataInputStream(new BufferedInputStream(in)), Long.MAX_VALUE, false);
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static long findMvhd(DataInputStream in, long limit, boolean insideMoov) throws IOException {
        long read = 0;
        while (limit - read >= 8) {
            long size;
            try {
                size = in.readInt() & 0xFFFFFFFFL;
            } catch (EOFException e) {
                break;
            }
            byte[] type = new byte[4];
            in.readFully(type);
            String name = new String(type, "ISO-8859-1");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = limit - read;
            }
            if (size < header) {
                throw new IOException("bad box " + name);
            }
            long payload = size - header;
            if (!insideMoov && "moov".equals(name)) {
                return findMvhd(in, payload, true);
            }
            if (insideMoov && "mvhd".equals(name)) {
                return readMvhd(in);
            }
            skipFully(in, payload);
            read += size;
        }
        throw new IOException("no mvhd box");
    }

    private static long readMvhd(DataInputStream in) throws IOException {
        int version = in.readUnsignedByte();
        skipFully(in, 3);
        long timescale;
        long duration;
        if (version == 1) {
            skipFully(in, 16);
            timescale = in.readInt() & 0xFFFFFFFFL;
            duration = in.readLong();
        } else {
            skipFully(in, 8);
            timescale = in.readInt() & 0xFFFFFFFFL;
            duration = in.readInt() & 0xFFFFFFFFL;
        }
        if (timescale == 0) {
            throw new IOException("mvhd without timescale");
        }
        return duration * 1000 / timescale;
    }

    private static void skipFully(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
