/*
 * Shows a subject's exam catalog as an expandable tree and swaps in a detail fragment when an
 * entry is clicked. newInstance stores the subject id in the arguments. onCreateView binds the
 * views, builds the adapter, then requests the catalog, whose reply generateData turns into up to
 * three nested levels before it reaches the adapter. A click hides the refresh layout, shows the
 * frame and places QALibTreeDetailFragment in it, and onBack only flips the two visibilities back.
 * The request's subscription is held in mCompositeDisposable and disposed when the view is
 * destroyed.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.bean.ExamCatalogBean;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识问答树结构
 */
public class QALibTreeFragment extends Fragment {

    @Bind(R.id.list_tree)
    RecyclerView mTreeList;
    @Bind(R.id.srl)
    SmartRefreshLayout mSrl;
    @Bind(R.id.frl)
    FrameLayout mFrl;
    private String subId;
    private View mView;
    private KnowledgeQALibAdapter mAdapter;
    protected CompositeDisposable mCompositeDisposable;

    /**
     * The key "subid" must match the one onCreateView reads; onCreateView calls getString on
     * getArguments(), so a fragment made without this bundle has no arguments to read it from.
     */
    public static QALibTreeFragment newInstance(String subId) {
        Bundle args = new Bundle();
        QALibTreeFragment fragment = new QALibTreeFragment();
        args.putString("subid", subId);
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_qalib, container, false);
        // Binding must come before initView, which uses mTreeList and the other bound fields.
        ButterKnife.bind(this, mView);
        subId = getArguments().getString("subid");
        initView();
        initData();
        // Pull-to-refresh and load-more are switched off, so the catalog is loaded once per view
        // creation.
        mSrl.setEnableRefresh(false);
        mSrl.setEnableLoadMore(false);
        return mView;
    }

    private void initView() {
        // The adapter starts with no data, so the empty_layout view shows until setNewData
        // receives the catalog, and stays if the catalog is empty.
        mAdapter = new KnowledgeQALibAdapter(null);
        View emptyViw = View.inflate(getActivity(), R.layout.empty_layout, null);
        mAdapter.setEmptyView(emptyViw);
        mTreeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTreeList.setAdapter(mAdapter);
        mAdapter.setOnCustomClickListener(new KnowledgeQALibAdapter.OnCustomClickListener() {
            @Override
            public void click(String title, String code, String parentCode, String catalogid, int position, int listPosition) {
                // Only catalogid and parentCode from the clicked entry reach the detail fragment,
                // together with this fragment's subId; each click replaces whatever detail
                // fragment frl already holds.
                mSrl.setVisibility(View.GONE);
                mFrl.setVisibility(View.VISIBLE);
                FragmentUtils.replace(getChildFragmentManager(), QALibTreeDetailFragment.newInstance(catalogid, subId, parentCode), R.id.frl);
            }
        });
    }

    private void initData() {
        addSubscribe(RetrofitClient.getInstance().gService.getExamCatalogTree(subId)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<ExamCatalogBean>() {
                    @Override
                    public void accept(ExamCatalogBean bean) throws Exception {
                        // If bean.getData() is null or empty, generateData returns an empty list
                        // and the empty view appears.
                        mAdapter.setNewData(generateData(bean.getData()));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only logs and toasts its message; the tree stays empty
                        // and, with refresh disabled, nothing asks again.
                        Log.e("aaa", "accept: ", throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    /**
     * 这里开始遍历，生成多层级的Entity
     */
    private ArrayList<MultiItemEntity> generateData(List<ExamCatalogBean.DataBean> resultList) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        if (resultList != null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                ExamCatalogBean.DataBean lv0 = resultList.get(i);
                // Each level-1 child first gets its own children attached through addSubItem, then
                // is attached to its level-0 parent. Example: one root with two children, the
                // first holding three children, yields a one-entry list whose entry has two sub
                // items, the first of which has three.
                if (lv0.getChildren() != null && lv0.getChildren().size() > 0) {
                    for (int j = 0; j < lv0.getChildren().size(); j++) {
                        // Every level-0 child is cast to ChildrenBeanX; a child of another type
                        // throws ClassCastException.
                        ExamCatalogBean.DataBean.ChildrenBeanX lv1 = (ExamCatalogBean.DataBean.ChildrenBeanX) lv0.getChildren().get(j);
                        if (lv1.getChildren() != null && lv1.getChildren().size() > 0) {
                            for (int k = 0; k < lv1.getChildren().size(); k++) {
                                lv1.addSubItem(lv1.getChildren().get(k));
                            }
                        }
                        lv0.addSubItem(lv1);
                    }
                }
                // Only level-0 entries go into the returned list; a root without children is still
                // added, as a leaf.
                res.add(lv0);
            }
        }
        return res;
    }

    public void onBack() {
        // Restores the tree view; the detail fragment stays in frl, just hidden, until the next
        // click replaces it.
        mSrl.setVisibility(View.VISIBLE);
        mFrl.setVisibility(View.GONE);
    }

    public void addSubscribe(Disposable subscription) {
        // The container is created lazily, so a subscription added after unSubscribe lands in a
        // fresh one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(subscription);
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            // A disposed CompositeDisposable disposes anything later added to it at once, so a new
            // container replaces it after the held subscriptions are cancelled.
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = new CompositeDisposable();
        }
    }


    @Override
    public void onDestroyView() {
        // Disposing first keeps a late catalog reply from reaching the adapter once the view is
        // gone; ButterKnife.unbind then nulls the bound fields.
        unSubscribe();
        super.onDestroyView();
        ButterKnife.unbind(this);

    }
}
