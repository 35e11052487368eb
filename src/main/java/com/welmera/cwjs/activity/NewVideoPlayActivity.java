/*
 * Plays a downloaded video from the local save path of the DownloadedBean passed in the "bean"
 * extra, with a thumbnail loaded through Glide. initVideoBuilderMode builds and starts playback in
 * onCreate, and it relies on getExras and findView having already set bean and detailPlayer.
 * OrientationUtils is created with rotation disabled. It is used only to turn the screen when the
 * fullscreen button is pressed, and to return to portrait on back or when leaving fullscreen.
 * Activity pause, resume and destroy are forwarded to the player, and isPlay and isPause decide
 * whether rotation changes reach it.
 */
package com.welmera.cwjs.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.model.DownloadedBean;
import com.welmera.cwjs.model.User;

/**
 * 离线视频
 */
public class NewVideoPlayActivity extends BaseActivity implements VideoAllCallBack {
    private TextView titleText;
    private ImageButton titleLeft;
    private ImageButton titleRight;

    private DownloadedBean bean;

    private User user;

    private TextView speed;

    StandardGSYVideoPlayer detailPlayer;

    //是否播放
    protected boolean isPlay;
    //是否暂停
    protected boolean isPause;

    protected OrientationUtils orientationUtils;// 横竖屏切换辅助

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_video_play);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        // Needs bean and detailPlayer to be set before it runs, since it reads both.
        initVideoBuilderMode();

    }

    @Override
    protected void getExras() {
        bean = (DownloadedBean) mIntent.getSerializableExtra("bean");
    }

    /**
     * Each network hook here only switches on the task's BaseHttpInformation, and every switch has
     * just a default branch, so no request result is acted on in this screen.
     */
    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int connectStatus) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title comes from the bean, so getExras must have filled it before setListener runs.
        titleText.setText(bean.getFiletitle());
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);

        titleRight = findViewById(R.id.button_title_right);


        detailPlayer = findViewById(R.id.detail_player);

        detailPlayer.getTitleTextView().setVisibility(View.GONE); // 隐藏播放器标题
        detailPlayer.getBackButton().setVisibility(View.GONE);  // 隐藏返回键


        // The speed label lives inside the player's own layout, so it is looked up through
        // detailPlayer rather than the activity.
        speed = detailPlayer.findViewById(R.id.speed);

        speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置播放速度
                float playSpeed = detailPlayer.getSpeed();
                // Rates cycle 1 to 1.5 to 2.0 to 0.8 and back to 1. A rate outside these four
                // leaves nextSpeed equal to the current rate, so the rate and the label stay as
                // they are.
                float nextSpeed = playSpeed;
                if (playSpeed == 1) {
                    nextSpeed = 1.5f;
                    speed.setText("1.5x");
                } else if (playSpeed == 1.5f) {
                    nextSpeed = 2.0f;
                    speed.setText("2.0x");
                } else if (playSpeed == 2.0f) {
                    nextSpeed = 0.8f;
                    speed.setText("0.8x");
                } else if (playSpeed == 0.8f) {
                    nextSpeed = 1.0f;
                    speed.setText("1x");
                }
                detailPlayer.setSpeedPlaying(nextSpeed, true);
            }
        });
    }

    /**
     * 全面屏的使用
     */
    public void initVideo() {
        //外部辅助的旋转，帮助全屏
        //初始化不打开外部的旋转
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // Rotation through this helper stays disabled here and again in onPrepared; showFull turns
        // the screen by click instead.
        orientationUtils.setEnable(false);


        if (detailPlayer.getFullscreenButton() != null) {
            detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFull();
                }
            });
        }
    }

    /**
     * 第一次加载视频 使用构造者模式也可以不用。便捷加载
     */
    public void initVideoBuilderMode() {
        initVideo();

        ImageView imageView = new ImageView(this);
        RequestOptions options = (new RequestOptions())
                .centerCrop();

        Glide.with(mContext).load(BaseUtil.transPath(bean.getFilename())).apply(options).into(imageView);

        // The title is a single space while the title view is hidden in findView. This activity is
        // registered as the callback, so onPrepared and onQuitFullscreen receive player events.
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setUrl(bean.getSave_path())
                .setCacheWithPlay(true) // 边播边缓存
                .setVideoTitle(" ")
                .setIsTouchWiget(true) // 是否可以滑动界面改变进度，声音等。默认true
                .setRotateViewAuto(false) // 是否自动旋转
                .setLockLand(false) // 是否需要点击的时候横屏
                .setShowFullAnimation(false) // 是否需要有动画的过度
                .setNeedLockFull(true) // 需要锁定全屏 点击全屏就显示
                .setSeekRatio(1)
                .setVideoAllCallBack(this)
                .build(detailPlayer);

        // Playback starts as soon as the screen is created, with no tap needed.
        detailPlayer.getCurrentPlayer().startPlayLogic();
    }

    public void showFull() {
        //直接横屏
        if (orientationUtils.getIsLand() != 1) {
            // resolveByClick is skipped when getIsLand() already returns 1, so repeated fullscreen
            // presses do not rotate the screen again.
            orientationUtils.resolveByClick();
        }

        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        detailPlayer.startWindowFullscreen(this, true, true);
    }


    @Override
    public void onBackPressed() {
        // Portrait is restored first. If backFromWindowFull then reports that it closed a
        // fullscreen window, the back press is consumed and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailPlayer.getCurrentPlayer().onVideoPause();
        // onConfigurationChanged checks isPause, so rotations while paused are ignored.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPlayer.getCurrentPlayer().onVideoResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released even if the video never reached onPrepared, since playback was
        // started in onCreate.
        detailPlayer.getCurrentPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // The new configuration is passed to the player, together with orientationUtils, only
            // while playing and not paused. Before onPrepared, isPlay is false, so rotations are
            // ignored.
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }


    @Override
    public void onPrepared(String s, Object... objects) {
        // orientationUtils is created in initVideo; without it this callback fails immediately
        // with a message naming the init methods.
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        orientationUtils.setEnable(false);
        // isPlay is never reset, so after the first prepare, rotations reach the player whenever
        // it is not paused.
        isPlay = true;
    }

    @Override
    public void onClickStartIcon(String s, Object... objects) {

    }

    @Override
    public void onClickStartError(String s, Object... objects) {

    }

    @Override
    public void onClickStop(String s, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String s, Object... objects) {

    }

    @Override
    public void onClickResume(String s, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String s, Object... objects) {


    }

    @Override
    public void onClickSeekbar(String s, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String s, Object... objects) {

    }

    @Override
    public void onAutoComplete(String s, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String s, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String s, Object... objects) {

        // On leaving fullscreen the screen returns to portrait and the speed label is rewritten
        // from the player's current rate, using the same four values. Any other rate leaves the
        // text unchanged.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
            // 设置播放速度
            float playSpeed = detailPlayer.getSpeed();
            if (playSpeed == 1) {
                speed.setText("1x");
            } else if (playSpeed == 1.5f) {
                speed.setText("1.5x");
            } else if (playSpeed == 2.0f) {
                speed.setText("2.0x");
            } else if (playSpeed == 0.8f) {
                speed.setText("0.8x");
            }

        }
    }

    @Override
    public void onQuitSmallWidget(String s, Object... objects) {

    }

    @Override
    public void onEnterSmallWidget(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String s, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String s, Object... objects) {

    }

    @Override
    public void onPlayError(String s, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String s, Object... objects) {

    }

    @Override
    public void onClickBlank(String s, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String s, Object... objects) {

    }

    @Override
    public void onStartPrepared(String s, Object... objects) {

    }
}
