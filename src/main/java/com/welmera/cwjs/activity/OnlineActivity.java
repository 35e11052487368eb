/*
 * Shows a two-tab live screen: a title bar whose left button closes the activity, and a swipeable
 * pager of two OnlineFragment pages labelled by a tab strip. The keyid extra read from the intent
 * is handed to both pages, which differ only by the type string "0" or "1". initPage builds the
 * parallel titles and fragments lists that the inner ContentAdapter reads by position, so it must
 * run after the pager, the tab views and keyid are assigned. None of the network callbacks handles
 * any request; every task falls to the default branch.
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
import com.welmera.cwjs.fragment.OnlineFragment;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OnlineActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;

    private User user;
   /**
    * Taken from the "keyid" extra; it is null if the intent lacks it, and it is passed unchanged
    * to both pages.
    */
   private String keyid;
    PagerSlidingTabStrip tabs;
    ViewPager viewPager;
    /**
     * Pages in tab order; index i here pairs with titles[i], and ContentAdapter serves both lists
     * by the same position.
     */
    public ArrayList<BaseFragment> fragments;
    private ContentAdapter contentAdapter;
    String[] titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views that findView looks up already
        // exist.
        setContentView(R.layout.activity_wdxz);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it needs viewPager, tabs and keyid, which findView and
        // getExras assign.
        initPage();
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(final ThreeNetTask task) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(final ThreeNetTask task,
                                            final ThreeBaseResult result) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(final ThreeNetTask task,
                                           final ThreeBaseResult result) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(final ThreeNetTask task,
                                            int errorCode) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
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
        keyid = mIntent.getStringExtra("keyid");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        titleText.setText("直播");
        // INVISIBLE rather than GONE keeps the right button's space, so the title stays where the
        // layout places it.
        titleRight.setVisibility(View.INVISIBLE);
    }

    private void initPage() {
        // Index 0 is the latest-live tab with type "0", and index 1 is the replay tab with type
        // "1"; keep titles and fragments in the same order.
        titles = new String[]{"最新直播", "往期回放"};
        fragments = new ArrayList<>();
        fragments.add(OnlineFragment.newInstance("0", keyid));
        fragments.add(OnlineFragment.newInstance("1",keyid));
        contentAdapter = new ContentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(contentAdapter);
        // The strip is attached only after the pager has its adapter, so it sees both pages and
        // their titles.
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.white));
        tabs.setSelectedTextColor(getResources().getColor(
                R.color.t_logout_n));
        tabs.setTextSize(BaseUtil.sp2px(mContext, 16));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 16));
// 设置ViewPager的预加载页数
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
    }

    /**
     * Serves the prebuilt fragments from the outer lists instead of creating pages on demand;
     * FragmentPagerAdapter keeps each fragment it adds in the manager, so a page that is still
     * held is reused rather than requested again from getItem.
     */
    private class ContentAdapter extends FragmentPagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, so a position past titles.length would throw; getCount
            // comes from fragments, which holds the same two entries.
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
