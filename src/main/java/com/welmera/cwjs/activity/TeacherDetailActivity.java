/*
 * Shows one teacher's profile: a header with photo, name and strengths above three swipeable tabs.
 * onCreate sends a teacher request for the "id" from the intent. On server success, the first
 * returned object becomes teacher, and initPage fills the header and builds the pager. The tab
 * titles and the fragment list are created together in initPage and read by position through
 * ContentAdapter, so the pager exists only after a successful reply. The failure callbacks do
 * nothing, leaving the header and tabs empty.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.fragment.TeacherIntroFragment;
import com.welmera.cwjs.fragment.TechVisualFragment;
import com.welmera.cwjs.fragment.VideoReplyFragment;
import com.welmera.cwjs.model.Teacher;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class TeacherDetailActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;

    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_goods;
    PagerSlidingTabStrip tabs;
    ViewPager viewPager;

    /**
     * Teacher id from the intent. It is sent with the request and passed on to the review tab.
     */
    private String id;
    private Teacher teacher;
    private FrameLayout fl_top;

    private User user;
    private ContentAdapter contentAdapter;
    String[] titles;
    /**
     * Kept in the same order as titles, since ContentAdapter reads both by position.
     */
    public ArrayList<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacher_detail);
        // A null user means no one is logged in, and getDetail then sends an empty token.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        getDetail();
    }

    private void getDetail() {

        String token = "";
        if (user != null) {
            token = user.getToken();
        }

        //教师詳情
        getNetWorker().classTeacher(token, id);
    }


    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case CLASS_TEACHER:
                // Only the first object of the reply is used.
                teacher = (Teacher) result.getObjects().get(0);
                initPage();
                break;
            default:
                break;
        }
    }


    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        tv_name = findViewById(R.id.tv_name);
        tv_goods=findViewById(R.id.tv_goods);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        fl_top=findViewById(R.id.fl_top);
        iv_avatar = findViewById(R.id.iv_avatar);
    }

    @Override
    protected void getExras() {
        id = mIntent.getStringExtra("id");
    }




    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("讲师详情");
        titleRight.setVisibility(View.INVISIBLE);

    }




    private void initPage() {
        // Without a large photo, the decorated background is shown and the avatar is hidden. With
        // one, the plain background is used and Glide loads the photo from the path that
        // BaseUtil.transPath builds.
        if (isNull(teacher.getBigthumb())){
            fl_top.setBackground(mContext.getResources().getDrawable(R.drawable.bg_teacher_top));
            iv_avatar.setVisibility(View.GONE);
        }else{
            fl_top.setBackground(mContext.getResources().getDrawable(R.drawable.bg_teacher_empty));
            iv_avatar.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(BaseUtil.transPath(teacher.getBigthumb())).into(iv_avatar);
            // Writes the resolved image path to the log.
            log_e("path:"+BaseUtil.transPath(teacher.getBigthumb()));
        }

        tv_name.setText(teacher.getName());
        tv_goods.setText(teacher.getGood());

        // Each title must line up with the fragment at the same index below, because getPageTitle
        // indexes titles by position.
        titles = new String[]{"讲师介绍", "试听课程", "学员评价"};

        fragments = new ArrayList<BaseFragment>();

        fragments.add(TeacherIntroFragment.newInstance(teacher));
        fragments.add(TechVisualFragment.newInstance(teacher.getId()));
        // The review tab gets the literal "1" plus the intent id, while the course tab gets the id
        // from the loaded teacher.
        fragments.add(VideoReplyFragment.newInstance("1",id));


        // The adapter is built only now, after fragments exists, because getCount and getItem read
        // that list directly.
        contentAdapter = new ContentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(contentAdapter);

        tabs.setViewPager(viewPager);

        tabs.setIndicatorColor(getResources().getColor(R.color.t_logout_n));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_logout_n));
        // 16sp is converted to pixels so that selected and unselected tabs use the same text size.
        tabs.setTextSize(BaseUtil.sp2px(mContext, 16));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 16));

        // With three pages, a limit of 3 keeps every tab's fragment alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
    }

    /**
     * Returns the prebuilt fragments instead of creating new ones, so each tab keeps the instance
     * made in initPage.
     */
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
    }

}
