/*
 * Shows one video in a full-screen window. launch checks the url and starts the screen, and
 * onCreate sets up the player and starts playback. The lifecycle methods then pause, resume and
 * release that same player.
 */
package com.welmera.cwjs.question.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.welmera.cwjs.R;

/**
 * Plays the analysis video of a question full screen.
 */
public class VideoPlayActivity extends FragmentActivity {
    /**
     * The extra key that launch writes and onCreate reads; both must use this same constant.
     */
    private static final String EXTRA_URL = "url";
    private StandardGSYVideoPlayer player;

    /**
     * Opens the player on url; without a url the user is told there is no video.
     */
    public static void launch(Context context, String url) {
        // isEmpty covers both null and "", so neither of them starts the screen; the caller gets a
        // toast instead.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "暂无视频", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the window is already full screen when the layout is
        // added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_play);
        player = findViewById(R.id.video_player);
        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.VISIBLE);
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The player already fills the screen.
        if (player.getFullscreenButton() != null) {
            player.getFullscreenButton().setVisibility(View.GONE);
        }
        // Caching while playing is off, so the video streams from the url, and touch gestures on
        // the player stay on. An activity started without launch has no url extra and passes null
        // here.
        new GSYVideoOptionBuilder()
                .setUrl(getIntent().getStringExtra(EXTRA_URL))
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setIsTouchWiget(true)
                .build(player);
        // getCurrentPlayer returns whichever player view is active, so playback and the later
        // pause, resume and release act on the same view.
        player.getCurrentPlayer().startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.getCurrentPlayer().onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.getCurrentPlayer().onVideoResume();
    }

    @Override
    protected void onDestroy() {
        // The player is released here so playback does not outlive the closed screen.
        player.getCurrentPlayer().release();
        super.onDestroy();
    }
}
