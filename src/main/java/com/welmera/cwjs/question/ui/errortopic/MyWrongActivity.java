/*
 * Hosts the wrong-answer screens for one subject as two tabs over a ViewPager: FragmentLatestWrong
 * first and FragmentWrongSort second. The subject id arrives as the "subId" extra and is kept in
 * the public mSubId, which both fragments read from their host when they load.
 */
package com.welmera.cwjs.question.ui.errortopic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welmera.cwjs.R;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.ViewPageAdapter;

import java.util.ArrayList;

public class MyWrongActivity extends QuestionBaseActivity {
    @Bind(R.id.tbLayout)
    TabLayout tbLayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.content_progressbar)
    ProgressBar contentProgressbar;

    private ViewPageAdapter mPagerAdapter;
    /**
     * Tab titles, in the same order as the fragments that init adds to list.
     */
    private String[] title = {"最新", "知识点分类"};
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Null when the starting intent has no subId extra.
     */
    public String mSubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wrong);
        ButterKnife.bind(this);
        setTitle("我的错题");
        setBackAction();
        // Set before init, so it is already in place when the fragments' onCreateView reads it.
        mSubId = getIntent().getStringExtra("subId");
        init();
    }

    private void init() {
        list.add(new FragmentLatestWrong());
        list.add(new FragmentWrongSort());
        mPagerAdapter = new ViewPageAdapter(getSupportFragmentManager(), list, title);
        viewpager.setAdapter(mPagerAdapter);
        // Builds one tab for each pager page, using the titles that ViewPageAdapter receives.
        tbLayout.setupWithViewPager(viewpager);
        tbLayout.setTabTextColors(getResources().getColor(R.color.black), getResources().getColor(R.color.holo_blue));
        contentProgressbar.setVisibility(View.GONE);
    }


}
