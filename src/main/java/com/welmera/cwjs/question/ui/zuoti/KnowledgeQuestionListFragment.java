/*
 * Pages through the questions of one entry in the host activity's mData list. The "pos" argument
 * picks the QuestionBean, and a ViewPager holds one KnowledgeQuestionFragment per topic, each
 * created with pos and its topic index. The activity's mMapMap gets an empty map for pos if it has
 * none. clickDaAn forwards an answer action to the visible page, along with that topic's id.
 */
package com.welmera.cwjs.question.ui.zuoti;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmera.cwjs.R;
import com.welmera.cwjs.model.QuestionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KnowledgeQuestionListFragment extends Fragment {
    public ViewPager mVp;
    private MyPagerAdapter mMyPagerAdapter;
    private View mView;
    private int pos = 0;
    /**
     * Must be a KnowledgeQuestionActivity; its mData and mMapMap are read directly.
     */
    private KnowledgeQuestionActivity mActivity;
    public static KnowledgeQuestionListFragment newInstance(int pos) {
        Bundle bundle = new Bundle();
        KnowledgeQuestionListFragment fragment = new KnowledgeQuestionListFragment();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_knowledge_question_list, null);
        mVp = mView.findViewById(R.id.vp);
        pos = getArguments().getInt("pos");
        mActivity = (KnowledgeQuestionActivity) getActivity();
        // The map is created only once, so an existing map for pos is kept when this view is
        // created again.
        if (mActivity.mMapMap.get(pos) == null) {
            mActivity.mMapMap.put(pos, new HashMap<>());
        }

        initData();
        return mView;
    }

    private void initData() {
        QuestionBean questionBean = mActivity.mData.get(pos);
        List<Fragment> fragments = new ArrayList<>();
        // Page i shows topic i, so the pager index can be used later as the topic index.
        for (int i = 0; i < questionBean.getTopic().size(); i++) {
            fragments.add(KnowledgeQuestionFragment.newInstance(pos, i));
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        mMyPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
        mVp.setAdapter(mMyPagerAdapter);
    }

    public void clickDaAn(){
        if(mMyPagerAdapter!=null) {
            try {
                // The current pager index picks both the page fragment and the topic whose id is
                // passed on. Any exception, such as a bad index or cast, is printed and swallowed.
                KnowledgeQuestionFragment fragment = (KnowledgeQuestionFragment) mMyPagerAdapter.getItem(mVp.getCurrentItem());
                if(fragment!=null){
                    fragment.clickDaAn(mActivity.mData.get(pos).getTopic().get(mVp.getCurrentItem()).getId());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Serves pages from a fixed, prebuilt list; the page count is the list size.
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
