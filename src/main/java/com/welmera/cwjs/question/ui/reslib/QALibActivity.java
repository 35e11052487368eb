/*
 * Shows an exam question bank as tabs, one per subject. onCreate inflates the layout, binds the
 * views, sets the status bar colour and then calls initTitleData. That method fetches the subjects
 * for the value saved under the stid preference and turns each key/value pair of the response's
 * data object into a bean. It marks the first bean selected and copies its id into currentSub.
 * Only after that does it build the pager, whose tabs and pages come from the same list. The
 * header buttons go back, open search, or open MyDaYiListActivity for currentSub.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.SubjectTypeAdapter;
import com.welmera.cwjs.question.bean.ExanSubjectBean;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * @description 考试题库
 */
public class QALibActivity extends QuestionBaseActivity {

    @Bind(R.id.ivBlack)
    ImageView ivBlack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.search)
    ImageView mSearch;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;
    @Bind(R.id.medy)
    TextView mMedy;
    @Bind(R.id.vp)
    ViewPager mVp;


    /**
     * This list is filled by the subject response and handed by reference to both mTopAdapter and
     * MyPagerAdapter, so clearing or refilling it changes what they see.
     */
    private List<ExanSubjectBean> mSubDataBean = new ArrayList<>();
    private SubjectTypeAdapter mTopAdapter;
    /**
     * Stays "1" until a subject list with at least one entry arrives; it is passed on as the
     * "subid" extra.
     */
    private String currentSub = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_lib);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarColor(R.color.idaybarm).statusBarDarkFont(false).init();
        initView();
        initTitleData();
    }

    private void initView() {
        mTopAdapter = new SubjectTypeAdapter(null);
    }

    private void initTitleData() {
        // The subject request is keyed by the string stored under "stid". The subscription is
        // registered through addSubscribe.
        addSubscribe(RetrofitClient.getInstance().gService.getExanSubject(SPUtils.getInstance().getString("stid")).compose(RxSchedulersUtils.rxSchedulerHelper()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // The list is cleared first, so a repeated response replaces the subjects instead
                // of appending duplicates.
                mSubDataBean.clear();
                JSONObject object = new JSONObject(s);
                // Any statusCode other than 1 leaves the list empty and the pager unbuilt, with no
                // message to the user.
                if (object.getInt("statusCode") == 1) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    // The beans follow the iteration order of the JSON keys, and that order
                    // becomes the tab order.
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonObject.getString(key);
                        mSubDataBean.add(new ExanSubjectBean(key, value));
                    }
                    // The guard keeps an empty data object from failing on get(0); in that case
                    // currentSub keeps its previous value.
                    if (mSubDataBean.size() > 0) {
                        mSubDataBean.get(0).setSelect(true);
                        currentSub = mSubDataBean.get(0).getId();
                    }
                    mTopAdapter.setNewData(mSubDataBean);
                    // The pager is built only after the list is filled, because MyPagerAdapter
                    // reads its size and entries directly.
                    initPager();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Request or parse failures are logged and shown as a short toast; the screen
                // stays without tabs.
                LogUtils.e(throwable);
                ToastUtils.showShort(throwable.getMessage());
            }
        }));
    }

    private void initPager() {
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), mSubDataBean);
        mVp.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mVp);
    }

    @OnClick({R.id.ivBlack, R.id.search, R.id.medy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                startActivity(new Intent(this, QASearchActivity.class));
                break;
            case R.id.medy:
                // If the subjects never loaded, this opens the list for the default subject "1".
                startActivity(new Intent(this, MyDaYiListActivity.class).putExtra("subid", currentSub));
                break;
            case R.id.ivBlack:
                finish();
                break;
        }
    }

    /**
     * Supplies one QALibTreeFragment per subject bean. setupWithViewPager takes the tab labels
     * from getPageTitle, so the tabs and pages always match the list positions.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<ExanSubjectBean> mBeans;

        public MyPagerAdapter(FragmentManager fm, List<ExanSubjectBean> beans) {
            super(fm);
            this.mBeans = beans;
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls this only when no fragment for the position is held yet,
            // so each subject id is bound once per page.
            return QALibTreeFragment.newInstance(mBeans.get(i).getId());
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).getName();
        }
    }
}
