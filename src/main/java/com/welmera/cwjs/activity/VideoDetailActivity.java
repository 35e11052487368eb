/*
 * Plays one course video in a player above four tabs (chapters, intro, recommendations, reviews).
 * getDetail requests details for the current id, and callBackForServerSuccess then rebuilds the
 * tab pages and the orientation helper and runs a play check: free courses play, guests are asked
 * to log in, and users without access are asked to buy. checkSelected makes a chapter current: it
 * rebuilds the player for that video and reloads details, so playback waits for that check.
 * onDestroy and onAutoComplete save progress to the history database, and onPrepared seeks back to
 * it. Finishing a video selects the next chapter. initVideoBuilderMode must run before any
 * playback, because onPrepared needs orientationUtils.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.three.frameWork.util.Md5Util;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.three.frameWork.util.ThreeTimeUtil;
import com.three.frameWork.util.ThreeToastUtil;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.db.HistoryDBHelper;
import com.welmera.cwjs.fragment.VideoChapterFragment;
import com.welmera.cwjs.fragment.VideoIntroFragment;
import com.welmera.cwjs.fragment.VideoRecommendFragment;
import com.welmera.cwjs.fragment.VideoReplyFragment;
import com.welmera.cwjs.model.CacheVideo;
import com.welmera.cwjs.model.DownloadingBean;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;
import com.welmera.cwjs.util.DownloadFile;
import com.welmera.cwjs.util.SdCardUtil;
import com.welmera.cwjs.view.NoticeButtonDialog;
import com.welmera.cwjs.view.PagerSlidingTabStrip;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives every player event as the VideoAllCallBack set in checkSelected; only onPrepared,
 * onAutoComplete and onQuitFullscreen do work, and the rest are empty.
 */
public class VideoDetailActivity extends BaseActivity implements VideoAllCallBack {
    /**
     * Folder for downloaded videos; the download button listener names each file by an MD5 hash.
     */
    public static final String PATH = SdCardUtil.getSdPath() + "/cwjs/img" + File.separator;
    private HistoryDBHelper historyDBHelper;
    /**
     * Set true by onPrepared and never cleared here; it gates player release in onDestroy and
     * rotation handling.
     */
    protected boolean isPlay;
    /**
     * True between onPause and onResume, so onConfigurationChanged ignores rotations while paused.
     */
    protected boolean isPause;
    StandardGSYVideoPlayer detailPlayer;
    protected OrientationUtils orientationUtils;
    private User user;
    private NoticeButtonDialog buyDialog, loginDialog;
    /**
     * Objects of the latest detail response, cleared and refilled in place on each load and passed
     * to the intro tab.
     */
    private ArrayList<VisualDetail> details = new ArrayList<>();
    /**
     * Chapter currently loaded into the player, set only by checkSelected; download, history
     * saving and the resume seek read it, so it is null until a chapter is chosen.
     */
    private VisualDetail detail;
    private String id;
    private String banid;
    private String keytype;
    /**
     * First object of the latest detail response; its free, canlook, courseid and banid values
     * drive the play check and the buy dialog.
     */
    private VisualDetail oldDetail;
    ViewPager viewPager;
    PagerSlidingTabStrip tabs;
    private ContentAdapter contentAdapter;
    String[] titles;
    public ArrayList<BaseFragment> fragments;
    private int position;//视频点第几个
    private int loads;//详情加载次数，翻页的新页面按它取新的 id
    private TextView titleText;
    private ImageButton titleLeft;
    private ImageButton titleRight;
    private Button bt_2;
    private String PathMd5;
    private LinearLayout ll_kefu;
    private TextView speed;
    /**
     * Created on the first load and reused on later ones, so its chapter list and checked state
     * survive reloads.
     */
    private VideoChapterFragment videoChapterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_detail);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        historyDBHelper = new HistoryDBHelper(mContext);
        // getDetail sends the id from getExras with the user's token, so both must be set by now;
        // the answer arrives in callBackForServerSuccess.
        getDetail();

    }

    private void getDetail() {
        // A guest sends an empty token.
        String token = user == null ? "" : user.getToken();
        getNetWorker().indexVisualDetail(token, id);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        // No request needs work before or after its data returns; every case falls to default.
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
    protected void callBackForServerSuccess(ThreeNetTask task,
                                            ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            // The first returned object drives the play check and the chapter tab, and the whole
            // list goes to the intro tab, so at least one object is expected. Every successful
            // load sets a new pager adapter with new pages, all but the chapter list, and creates
            // a new OrientationUtils.
            case INDEX_VISUALDETAIL://课程详情
                // oldDetail is replaced on every load, including reloads from checkSelected and
                // after payment, so the play check always uses the latest free and canlook values.
                oldDetail = (VisualDetail) result.getObjects().get(0);
                details.clear();
                details.addAll(result.getObjects());
                initPage();
                // Must run before playback starts, because onPrepared throws when orientationUtils
                // is null.
                initVideoBuilderMode();

                // startPlayLogic plays the URL that checkSelected last built into the player; this
                // method never changes the URL itself.
                if ("1".equals(oldDetail.getFree())) {//免费课，直接播放
                    detailPlayer.getCurrentPlayer().startPlayLogic();
                } else {//收费课
                    if (user == null) {
                        showLoginDialog();
                    } else {
                        if ("1".equals(oldDetail.getCanlook())) {//已经购买过了这个视频所在的课程
                            detailPlayer.getCurrentPlayer().startPlayLogic();
                        } else {
                            showBuyDialog();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult dataResult) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        // Failures of the detail request are not handled, so the screen keeps its previous pages
        // and player state.
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int failCode) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        detailPlayer = findViewById(R.id.detail_player);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        bt_2 = findViewById(R.id.bt_2);
        ll_kefu = findViewById(R.id.ll_kefu);
        // The speed label lives inside the player layout, so it is looked up on detailPlayer.
        speed = detailPlayer.findViewById(R.id.speed);
        speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1.0 to 1.5 to 2.0 to 0.8 and back to 1.0; for example, at 2.0 a tap sets
                // 0.8 and shows "0.8x". A speed outside these four matches no branch and is set
                // again unchanged.
                float playSpeed = detailPlayer.getSpeed();
                if (playSpeed == 1.0) {
                    playSpeed = 1.5f;
                    speed.setText("1.5x");
                } else if (playSpeed == 1.5) {
                    playSpeed = 2.0f;
                    speed.setText("2.0x");
                } else if (playSpeed == 2.0f) {
                    playSpeed = 0.8f;
                    speed.setText("0.8x");
                } else if (playSpeed == 0.8f) {
                    playSpeed = 1.0f;
                    speed.setText("1x");
                }
                detailPlayer.setSpeedPlaying(playSpeed, true);
            }
        });
        // The right title button opens WdxzActivity.
        titleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WdxzActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getExras() {
        id = mIntent.getStringExtra("id");
        keytype = mIntent.getExtras().getString("keytype", "0");//课程类型 0，培训班课程 1，系列课程
        banid = mIntent.getStringExtra("banid");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("视频详情");

        bt_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing happens until checkSelected has set a chapter.
                if (detail != null) {
                    // The save path is PATH plus the MD5 of id followed by title; for example, id
                    // "12" and title "Intro" hash "12Intro". The same chapter always maps to the
                    // same file, which download uses to spot finished downloads.
                    PathMd5 = PATH + Md5Util.getMd5(detail.getId() + detail.getTitle());
                    // The chapter id must be a decimal integer string, or Integer.valueOf throws.
                    final DownloadingBean bean = new DownloadingBean(
                            detail.getTitle(), detail.getThumb(), detail.getPlayaddress(),
                            PathMd5, false, Integer.valueOf(detail.getId()),
                            0);
                    download(bean);
                }
            }
        });
        ll_kefu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The support entry only shows a toast pointing to the settings page.
                ThreeToastUtil.showShortToast(mContext, "请前往设置-关于我们中进行查看");
            }
        });
    }

    /**
     * Checks run in order: a file already at the save path counts as finished, and a matching
     * entry in the downloader's list counts as in progress. Only otherwise is a download started.
     */
    private void download(DownloadingBean bean) {
        if (isFileExist(bean.getSave_path())) {
            ThreeToastUtil.showShortToast(mContext, "文件已下载");
        } else if (isExistInList(bean)) {
            ThreeToastUtil.showShortToast(mContext, "文件正在下载");
        } else {
            DownloadFile.getInstance(this).startDownload(this, bean);
        }
    }

    private boolean isFileExist(String save_path) {
        File file = new File(save_path);
        return file.exists();
    }

    private boolean isExistInList(DownloadingBean bean) {
        // Entries match when their title and file name, joined, are equal strings.
        String beanStr = bean.getFiletitle() + bean.getFilename();
        ArrayList<DownloadingBean> downloadingList = DownloadFile.getInstance(this)
                .getDownloadingList();
        for (DownloadingBean b : downloadingList) {
            String temp = b.getFiletitle() + b.getFilename();
            if (temp.equals(beanStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on every successful load and replaces orientationUtils; auto-rotation stays off, so
     * landscape is entered only through the fullscreen button.
     */
    public void initVideo() {
        // 对于这种可横竖屏的，需要初始化旋转相关的类
        orientationUtils = new OrientationUtils(this, detailPlayer);
        // 旋转可以被禁止
        orientationUtils.setEnable(false);

        //为fullscreenButton提供点击事件
        if (detailPlayer.getFullscreenButton() != null) {
            detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFull();
                }
            });
        }
    }

    public void initVideoBuilderMode() {
        initVideo();
    }

    /**
     * Rotates to landscape unless already there (getIsLand returns 1), then opens the window
     * fullscreen player with action bar and status bar hidden.
     */
    public void showFull() {
        //直接横屏
        if (orientationUtils.getIsLand() != 1) {
            //直接横屏
            orientationUtils.resolveByClick();
        }

        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        detailPlayer.startWindowFullscreen(this, true, true);
    }

    @Override
    public void onBackPressed() {
        // Back first restores portrait; if the player was in window fullscreen, backFromWindowFull
        // leaves it and the activity stays open.
        if (orientationUtils != null) orientationUtils.backToProtVideo();
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player and marks the pause for onConfigurationChanged.
        detailPlayer.getCurrentPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read so a login made in LoginActivity counts in the play check below.
        user = BaseApplication.getInstance().getCurrentUser();
        // A "payok" of "1" means a purchase finished: the buy dialog is closed, details are
        // reloaded so the check sees the new canlook, and the flag goes back to "0" so this runs
        // once. The player is not resumed on this path; the reload's success handler decides
        // playback.
        if (ThreeSharedPreferencesUtil.get(mContext, "payok").equals("1")) {

            if (buyDialog != null) {
                buyDialog.cancel();
            }

            getDetail();
            ThreeSharedPreferencesUtil.save(mContext, "payok", "0");

            return;
        }
        detailPlayer.getCurrentPlayer().onVideoResume();
        isPause = false;
        {
            // A player that was paused with a position resumes there; only one that is not
            // playing goes through the check and starts again.
            if (oldDetail != null && detailPlayer.getCurrentPlayer().getCurrentPositionWhenPlaying() == 0) {
                if ("1".equals(oldDetail.getFree())) {//免费课，直接播放
                    detailPlayer.getCurrentPlayer().startPlayLogic();
                } else {//收费课
                    if (user == null) {
                        showLoginDialog();
                    } else {
                        if ("1".equals(oldDetail.getCanlook())) {//已经购买过了这个视频所在的课程
                            detailPlayer.getCurrentPlayer().startPlayLogic();
                        } else {
                            showBuyDialog();
                        }
                    }
                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // Progress is saved only when the player has a position above zero. Position and duration
        // are stored as strings with the save time, and onPrepared reads them back by detail id.
        int duration = detailPlayer.getCurrentPlayer().getDuration();
        int currentPositionWhenPlaying = detailPlayer.getCurrentPlayer().getCurrentPositionWhenPlaying();
        if (currentPositionWhenPlaying > 0) {
            CacheVideo video = new CacheVideo(detail.getId(),
                    detail.getTitle(), detail.getPlayaddress(), detail.getThumb(), String.valueOf(currentPositionWhenPlaying),
                    String.valueOf(duration), ThreeTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            historyDBHelper.insertOrUpdate(video);
        }
        // The player is released only after a video was prepared.
        if (isPlay) {

            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            // Only a prepared, unpaused player reacts to the new configuration.
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    private class ButtonBuyListener implements NoticeButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(NoticeButtonDialog dialog) {
            // Cancelling leaves the screen, since a paid course cannot be watched without buying.
            dialog.cancel();
            finish();
        }

        @Override
        public void onRightButtonClick(NoticeButtonDialog dialog) {
            dialog.cancel();
            //去购买，去支付页面

            if (!"0".equals(oldDetail.getCourseid())) {
                // A courseid other than "0" orders that course with keytype "1"; otherwise the
                // banid is ordered with keytype "0". Both request year "1". On return, onResume
                // reacts to a "payok" of "1".
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                intent.putExtra("keytype", "1");
                intent.putExtra("ids", oldDetail.getCourseid());
                intent.putExtra("year", "1");
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                intent.putExtra("keytype", "0");
                intent.putExtra("ids", oldDetail.getBanid());
                intent.putExtra("year", "1");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        if (orientationUtils == null) {
            throw new NullPointerException("initVideo() or initVideoBuilderMode() first");
        }
        // Rotation stays off during playback; isPlay now allows release and rotation handling.
        orientationUtils.setEnable(false);
        isPlay = true;
        // Resumes from the position saved in history for this video id by onDestroy. A finished
        // run saved the full duration, and then the video starts again from the beginning.
        CacheVideo video = historyDBHelper.select(detail.getId());
        // For example, a saved "30000" of total "120000" seeks to 30000, while a saved "120000"
        // equal to the total plays from the start. A saved value that isNull rejects skips the
        // seek.
        if (video != null && !isNull(video.getCurrenttime()) && !video.getCurrenttime().equals(video.getTotaltime())) {
            detailPlayer.getCurrentPlayer().seekTo(Long.valueOf(video.getCurrenttime()));
        }
    }

    /**
     * This and the other empty callbacks need no handling here.
     */
    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        // Saves the duration in both fields; onPrepared treats equal values as finished.
        int duration = detailPlayer.getCurrentPlayer().getDuration();
        detailPlayer.getCurrentPlayer().getCurrentPositionWhenPlaying();
        CacheVideo video = new CacheVideo(detail.getId(),
                detail.getTitle(), detail.getPlayaddress(), detail.getThumb(), String.valueOf(duration),
                String.valueOf(duration), ThreeTimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        historyDBHelper.insertOrUpdate(video);
        // position is the chapter index, and the last index only shows a toast. For example, with
        // 5 chapters, position 4 ends here, while position 2 checks index 3 and clears every other
        // check.
        if (position == videoChapterFragment.getDetails().size() - 1) {
            //对用户进行提示，已经是最后一个视频
            ThreeToastUtil.showShortToast(mContext, "已经是最后一个视频了");
        } else {
            //选中下一个视频
            ArrayList<VisualDetail> details = videoChapterFragment.getDetails();
            VisualDetail  detail_next = null;
            int position_temp = 0;
            for (int i =0;i<details.size();i++) {
                VisualDetail detail_temp = videoChapterFragment.getDetails().get(i);

                if(i==(position+1)){
                    detail_temp.setChecked(true);
                    position_temp = i;
                    detail_next = detail_temp;
                }else{
                    detail_temp.setChecked(false);
                }
            }
            // The list is refreshed before checkSelected rebuilds the player and reloads details;
            // playback of the next chapter then waits on the play check in the success handler.
            videoChapterFragment.freshData();
            checkSelected(detail_next,position_temp);
        }


    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Restores portrait and resets the speed label from the player's speed, so it reads right
        // after fullscreen; a speed outside the four values leaves the text as it was.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();

            float playSpeed = detailPlayer.getSpeed();
            if (playSpeed == 1.0) {
                speed.setText("1x");
            } else if (playSpeed == 1.5) {
                speed.setText("1.5x");
            } else if (playSpeed == 2.0f) {

                speed.setText("2.0x");
            } else if (playSpeed == 0.8f) {

                speed.setText("0.8x");
            }
        }

    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onStartPrepared(String url, Object... objects) {

    }


    private void initPage() {
        // Titles follow the fragment order below: chapters, intro, recommendations, reviews.
        titles = new String[]{"课程目录", "课程介绍", "课程推荐", "学员评价"};
        // The pager finds its fragments again by item id, so each load gives its pages, all but
        // the chapter list, new ids (ContentAdapter.getItemId) and the new ones below are shown.
        loads++;
        fragments = new ArrayList<BaseFragment>();
        // The pager keeps the chapter fragment it shows, so the one made first stays in use.
        if (videoChapterFragment == null) {
            videoChapterFragment = VideoChapterFragment.newInstance(oldDetail);
        }
        fragments.add(videoChapterFragment);
        fragments.add(VideoIntroFragment.newInstance(details));
        // Recommendation and review pages are built for the current id, which checkSelected
        // updates before reloading.
        fragments.add(VideoRecommendFragment.newInstance(id));
        fragments.add(VideoReplyFragment.newInstance("0", id));
        contentAdapter = new ContentAdapter(
                getSupportFragmentManager());
        viewPager.setAdapter(contentAdapter);
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_logout_n));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_logout_n));
        tabs.setTextSize(BaseUtil.sp2px(mContext, 16));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 16));
        // A limit of 4 covers all four pages, so none is destroyed while swiping.
        viewPager.setOffscreenPageLimit(4);
        // Each load returns the pager to the chapter page.
        viewPager.setCurrentItem(0);
    }

    private class ContentAdapter extends FragmentPagerAdapter {


        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // For example, loads 1 gives ids 0, 5, 6, 7 and loads 2 gives 0, 9, 10, 11. Pages 1 to
            // 3 take 4 times loads plus 1 to 3, so no id repeats across loads, while the chapter
            // page keeps 0.
            return position == 0 ? 0 : position + 4L * loads;
        }

    }

    /**
     * Stores the chapter's index and detail for onAutoComplete, onDestroy, download and
     * onPrepared, rebuilds the player for its URL with this activity as callback, then reloads
     * details for its id. The player does not start here; the success handler's play check starts
     * it or shows a dialog.
     */
    public void checkSelected(VisualDetail detail,int position){
        this.position = position;
        this.detail = detail;
        // A fresh ImageView holds the thumbnail shown before playback; Glide loads it
        // centre-cropped.
        ImageView imageView = new ImageView(this);
        //使用 RequestOptions
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        Glide.with(mContext)
                .load(BaseUtil.transPath(detail.getThumb()))
                .apply(options)
                .into(imageView);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        // Gestures are on, auto-rotation and locked landscape are off, fullscreen can be locked,
        // and the video is cached while playing.
        gsyVideoOption
                .setThumbImageView(imageView)
                .setUrl(detail.getPlayaddress())
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1.0f)
                .setVideoAllCallBack(this)
                .build(detailPlayer);
        id = detail.getId();
        //刷新
        getDetail();
    }


    private void showLoginDialog() {
        // Built once and reused; the right button opens LoginActivity and the left one leaves the
        // screen.
        if (loginDialog == null) {
            loginDialog = new NoticeButtonDialog(mContext);
            loginDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            loginDialog.setText("您尚未登录,请先登录");
            loginDialog.setLeftButtonText("取消");
            loginDialog.setRightButtonText("登录");
            loginDialog.setButtonListener(new ButtonLoginListener());
        }
        loginDialog.show();
    }

    private void showBuyDialog() {
        // Built once and reused, so onResume can cancel the same dialog after payment.
        if (buyDialog == null) {
            buyDialog = new NoticeButtonDialog(mContext);
            buyDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            buyDialog.setText("抱歉!本课程为收费课程，请先购买套餐再来学习!");
            buyDialog.setLeftButtonText("取消");
            buyDialog.setRightButtonText("确定");
            buyDialog.setButtonListener(new ButtonBuyListener());
        }
        buyDialog.show();
    }

    private class ButtonLoginListener implements NoticeButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(NoticeButtonDialog dialog) {
            dialog.cancel();
            finish();
        }

        @Override
        public void onRightButtonClick(NoticeButtonDialog dialog) {
            dialog.cancel();
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Changes only the index onAutoComplete counts from; detail and the player stay as they are.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
