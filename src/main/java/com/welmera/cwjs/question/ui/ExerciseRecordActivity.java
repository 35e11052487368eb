/*
 * Shows the current user's exercise records for the subject in the "subId" extra as a paged list
 * with pull-to-refresh and load-more. Both gestures only change mCurrentPage and call initData.
 * initData requests that page, then either replaces the list (page 1) or appends to it, and sets
 * the no-more-data state from last_page. mCurrentPage is the state shared by the listeners and the
 * response handlers. On a bad status or an error, QinUtils.loadFailed decides which page is kept.
 * Tapping a record's detail opens KnowledgeQuestionActivity with that record, and tapping the row
 * toggles its is_show flag.
 */
package com.welmera.cwjs.question.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.ExerciseRecordAdapter;
import com.welmera.cwjs.question.bean.ZuoTiJiLuBean;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ExerciseRecordActivity extends QuestionBaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Subject id from the "subId" extra, sent as subject_id on every request; it is null if the
     * starting intent has no such extra.
     */
    public String mSubId;
    /**
     * 1-based page number, changed by the listeners before each request and corrected by the
     * failure path afterwards.
     */
    private int mCurrentPage = 1;
    private ExerciseRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_smr);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("做题记录");
        mSubId = getIntent().getStringExtra("subId");
        // Views must be bound before initView uses them, and initView must run before initData
        // because the response handler writes into mAdapter.
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the empty layout is shown while the list holds no records.
        mAdapter = new ExerciseRecordAdapter(null);
        View emtView = View.inflate(ExerciseRecordActivity.this, R.layout.empty_layout, null);
        mAdapter.setEmptyView(emtView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Opens the question screen for the tapped record, passing the record itself
                    // as zuotiData together with entrance 1.
                    case R.id.detail:
                        ZuoTiJiLuBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                        Intent intent = new Intent(ExerciseRecordActivity.this, KnowledgeQuestionActivity.class);
                        intent.putExtra("entrance", 1);
                        intent.putExtra("zuotiData", item);
                        startActivity(intent);
                        break;
                    case R.id.item_view: {
                        // Flips the tapped record's is_show flag in place and redraws the whole
                        // list so the adapter renders the new flag.
                        boolean is_show = mAdapter.getItem(position).isIs_show();
                        mAdapter.getData().get(position).setIs_show(!is_show);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list, so after pages 1 to 3
                // were loaded a pull-down discards pages 2 and 3.
                mCurrentPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request is sent; if it fails, loadFailed's return value is
                // stored back as the page.
                mCurrentPage++;
                initData();
            }
        });
    }

    private void initData() {
        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> map = new HashMap<>();
        map.put("subject_id", mSubId);
        // The user from getCurrentUser must be non-null here, because getId is called on it
        // unconditionally.
        map.put("member_id", user.getId());
        map.put("page", mCurrentPage + "");
        Disposable subscribe = RetrofitClient.getInstance().gService.getZuoTiJiLuList(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<ZuoTiJiLuBean>() {
                    @Override
                    public void accept(ZuoTiJiLuBean bean) throws Exception {
                        // Any other status code leaves the list as it was and ends the indicator
                        // (see QinUtils.loadFailed).
                        if (bean.getStatusCode() == 1) {
                            // Page 1 replaces the list and closes the pull-down indicator; later
                            // pages append and close the load-more indicator.
                            if (mCurrentPage == 1) {
                                mAdapter.setNewData(bean.getData().getData());
                                if (mRefreshLayout.isEnableRefresh()) {
                                    mRefreshLayout.finishRefresh();
                                }
                            } else {
                                mAdapter.addData(bean.getData().getData());
                                if (mRefreshLayout.isEnableLoadMore()) {
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                            // With last_page 3, loading page 3 sets no-more-data so load-more
                            // stops; loading page 1 or 2 clears it again, for example after a
                            // refresh.
                            if (mCurrentPage >= bean.getData().getLast_page()) {
                                mRefreshLayout.setNoMoreData(true);
                            } else {
                                mRefreshLayout.setNoMoreData(false);
                            }
                        } else {
                            mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request chain are logged and shown as a short toast of
                        // their message, then take the same failure path as a bad status code.
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                        mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
                    }
                });
        addSubscribe(subscribe);
    }
}
