/*
 * Shows one subject's wrong answers as a three-level tree of nodes. initData fetches records,
 * already parsed into CuotiZhishiBean, for MyWrongActivity's mSubId and the current user.
 * generateData then links the nodes into sub-item chains and hands the top level to
 * CuotiExerciseAdapter. The adapter's custom click callback opens KnowledgeQuestionActivity. The
 * list loads once per fragment instance, with no refresh or paging, and each request's Disposable
 * is held for disposal in onDestroyView.
 */
package com.welmera.cwjs.question.ui.errortopic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.adapter.CuotiExerciseAdapter;
import com.welmera.cwjs.question.bean.CuotiZhishiBean;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentWrongSort extends Fragment {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MyWrongActivity mActivity;
    private CuotiExerciseAdapter mAdapter;
    protected CompositeDisposable mCompositeDisposable;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and the single request happen only when no view is cached; a later
        // call returns the cached view as it is.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_recycler, container, false);
            ButterKnife.bind(this, view);
            // The cast requires MyWrongActivity as host, whose mSubId is read both for the request
            // and for the click extras.
            mActivity = (MyWrongActivity) getActivity();
            initView();
            initData();
        }
        return view;
    }

    private void initView() {
        mAdapter = new CuotiExerciseAdapter(null);
        View emptyView = View.inflate(getActivity(), R.layout.empty_layout, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnCustomClickListener(new CuotiExerciseAdapter.OnCustomClickListener() {
            @Override
            public void click(String sectionId, String chapterId, String pointName, String entrance, int knowledgeId, int subId) {
                Intent intent = new Intent(getActivity(), KnowledgeQuestionActivity.class);
                intent.putExtra("subId", mActivity.mSubId);
                // entrance 2 and is_record 1 are the same for every launch from this list.
                intent.putExtra("entrance", 2);
                intent.putExtra("pointId", pointName);
                intent.putExtra("is_record", 1);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> options = new HashMap<>();
        options.put("subject_id", mActivity.mSubId);
        options.put("member_id", user.getId());
        // There is no page parameter: the whole tree arrives in one response and replaces the
        // adapter's data.
        addSubscribe(RetrofitClient.getInstance().gService.getCuotiRecordList(options)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<CuotiZhishiBean>() {
                               @Override
                               public void accept(CuotiZhishiBean cuotiZhishiBean) throws Exception {
                                   mAdapter.setNewData(generateData(cuotiZhishiBean.getData()));
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the adapter is left untouched and only a toast is
                                // shown.
                                Log.e("aaa", "accept: ", throwable);
                                ToastUtils.showShort(throwable.getMessage());
                            }
                        }));
    }

    /**
     * Each level-1 node gets its own children as sub-items before it is attached to its level-0
     * parent. Null or empty child lists at any level are skipped, and null data gives an empty
     * list. For example, one top node with 2 children of 3 each gives res of size 1, holding 2
     * sub-items that hold 3 each.
     */
    private ArrayList<MultiItemEntity> generateData(List<CuotiZhishiBean.DataBean> data) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                CuotiZhishiBean.DataBean lv0 = data.get(i);
                if (lv0.getChildren() != null && lv0.getChildren().size() > 0) {
                    for (int j = 0; j < lv0.getChildren().size(); j++) {
                        CuotiZhishiBean.DataBean.ChildrenBeanX lv1 = lv0.getChildren().get(j);
                        if (lv1.getChildren() != null && lv1.getChildren().size() > 0) {
                            for (int k = 0; k < lv1.getChildren().size(); k++) {
                                lv1.addSubItem(lv1.getChildren().get(k));
                            }
                        }
                        lv0.addSubItem(lv1);
                    }
                }
                // Top nodes are added even without children, so they still appear as rows.
                res.add(lv0);
            }
        }
        return res;
    }

    ////////////////////////common methods/////////////////////////
    public void addSubscribe(Disposable disposable) {
        // The container is created on first use and holds every request until unSubscribe.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposes pending requests and replaces the container, because adding to a disposed
     * CompositeDisposable would dispose the new request at once.
     */
    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = new CompositeDisposable();
        }
    }


    @Override
    public void onDestroyView() {
        // Pending requests are disposed before the views are unbound, so a late response finds no
        // callback to run.
        unSubscribe();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
