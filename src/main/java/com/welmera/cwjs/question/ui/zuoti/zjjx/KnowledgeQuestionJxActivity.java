/*
 * Shows a swipeable set of question explanations for one catalog. onCreate reads the catalog_id,
 * paper_type and type extras, sets the title from type, then calls initData. initData sends those
 * three values plus the current user's id as a request. On a successful reply, initViewPager
 * builds one fragment per question. The fragments are kept in a list held by the inner adapter,
 * which the view pager pages through by position.
 */
package com.welmera.cwjs.question.ui.zuoti.zjjx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.actionbar.AbstractAction;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeQuestionJxActivity extends QuestionBaseActivity {


    @Bind(R.id.main_vp)
    ViewPager mMainVp;
    private MyPagerAdapter mMyPagerAdapter;
    public String catalog_id;
    public String paper_type;
    public String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_question_jx);
        // This must run after setContentView so that mMainVp can be found in the inflated layout,
        // and before initData's reply can reach initViewPager.
        ButterKnife.bind(this);
        setBackAction();
        catalog_id = getIntent().getStringExtra("catalog_id");
        paper_type = getIntent().getStringExtra("paper_type");
        type = getIntent().getStringExtra("type");
        getActionbar().setCloseAction(new AbstractAction("") {
            @Override
            public void performAction(View view) {
                KnowledgeQuestionJxActivity.this.finish();
            }
        });
        // Only "0" and "1" set a title; any other value leaves the title unchanged.
        if (type.equals("0")) {
            setTitle("错题解析");
        } else if (type.equals("1")) {
            setTitle("全部解析");
        }
        initData();
    }

    private void initData() {
        Map<String, String> args = new HashMap<>();
        args.put("member_id",BaseApplication.getInstance().getCurrentUser().getId());
        args.put("catalog_id",catalog_id);
        args.put("paper_type",paper_type);
        args.put("type",type);
        addSubscribe(RetrofitClient.getInstance().gService.getAnalysisZj(args).compose(RxSchedulersUtils
                .<QuestionJxDetailBean>rxSchedulerHelper()).subscribe(new Consumer<QuestionJxDetailBean>() {
            @Override
            public void accept(QuestionJxDetailBean questionJxDetailBean) throws Exception {
                // Any status code other than 1 is dropped without feedback, so the pager is left
                // with no adapter.
                if (questionJxDetailBean.getStatusCode()==1)
                initViewPager(questionJxDetailBean.getData().getList());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a request error the error is logged and a short toast is shown, and no pager
                // is set up.
                LogUtils.e(throwable);
                ToastUtils.showShort("题目为空");
            }
        }));

    }

    private void initViewPager(QuestionJxDetailBean.DataBeanX.ListBean listBeans) {
        List<Fragment> fragmentList = new ArrayList<>();
        // The page count comes from the reported total, so a total of 0 or less gives the adapter
        // no pages.
        int count = listBeans.getTotal();
        // one page per question, numbered from 1
        for (int i = 1; i <= count; i++) {
            // For a total of 3, positions 0, 1 and 2 get fragments created with "1", "2" and "3".
            fragmentList.add(KnowledgeQuestionJxFragment.newInstance(i + ""));
        }
        mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        mMainVp.setAdapter(mMyPagerAdapter);
    }

    /**
     * getCount and getItem both read the list passed to the constructor, so each position returns
     * the fragment built in advance for it.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> pagers;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> pagers) {
            super(fm);
            this.pagers = pagers;
        }

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pagers.get(position);
        }
    }

}
