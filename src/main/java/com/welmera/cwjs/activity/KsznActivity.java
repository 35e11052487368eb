/*
 * Shows a guide split into nine tabs, each a KsznFragment built from the ship value passed in the
 * Intent and a tab number from "1" to "9". onCreate sets the layout and lets the base class run.
 * initPage then creates the fragments and titles, wires the ViewPager through ContentAdapter and
 * binds the tab strip to it. The screen sends no network requests itself, so every network
 * callback reaches only an empty default branch.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.fragment.KsznFragment;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class KsznActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    PagerSlidingTabStrip tabs;
    ViewPager viewPager;
    private ContentAdapter contentAdapter;
    private User user;
    private String ship;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout is set before super.onCreate so that findView can find tabs and viewPager.
        setContentView(R.layout.activity_kszn);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        // initPage runs after super.onCreate because it needs ship from getExras and viewPager and
        // tabs from findView, which are assigned nowhere else here.
        initPage();
    }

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
    protected void callBackForGetDataFailed(ThreeNetTask task, int failedType) {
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
    }

    @Override
    protected void getExras() {
        ship = mIntent.getStringExtra("ship");
    }

    /**
     * Tab labels: index i names the page at fragments.get(i), so the array and the list must keep
     * the same length and order.
     */
    String[] titles;

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("考试指南");
        titleRight.setVisibility(View.INVISIBLE);
    }

    public ArrayList<BaseFragment> fragments;

    private void initPage() {
        // Nine labels for nine fragments. A fragment added without a label would make getPageTitle
        // throw ArrayIndexOutOfBoundsException for its position.
        titles = new String[]{"报考时间", "报考条件", "报考入口", "报考指南", "报考流程", "常见问题", "考试时间","打印考证","领取证书"};
        fragments = new ArrayList<BaseFragment>();
        // The second argument is the 1-based tab number, so title index 0 pairs with "1" and index
        // 8 with "9".
        fragments.add(KsznFragment.newInstance(ship,"1"));
        fragments.add(KsznFragment.newInstance(ship,"2"));
        fragments.add(KsznFragment.newInstance(ship,"3"));
        fragments.add(KsznFragment.newInstance(ship,"4"));
        fragments.add(KsznFragment.newInstance(ship,"5"));
        fragments.add(KsznFragment.newInstance(ship,"6"));
        fragments.add(KsznFragment.newInstance(ship,"7"));
        fragments.add(KsznFragment.newInstance(ship,"8"));
        fragments.add(KsznFragment.newInstance(ship,"9"));
        contentAdapter = new ContentAdapter(getSupportFragmentManager());
        // The pager gets its adapter before the tab strip is bound to it, so the strip can read
        // the nine pages and their titles.
        viewPager.setAdapter(contentAdapter);
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.t_logout_n));
        tabs.setSelectedTextColor(getResources().getColor(R.color.t_logout_n));
        // sp2px converts 16 sp to pixels for the current display density, so selected and
        // unselected tab text keep the same size.
        tabs.setTextSize(BaseUtil.sp2px(mContext, 16));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 16));
        // A limit of 9 keeps every page alive while off screen, so switching tabs never destroys
        // and rebuilds a fragment's view.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);

    }

    /**
     * Serves the prebuilt fragments in list order. FragmentPagerAdapter calls getItem only when
     * the fragment for a position is not yet in the FragmentManager, so a fragment already added
     * is reused rather than requested again.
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
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
