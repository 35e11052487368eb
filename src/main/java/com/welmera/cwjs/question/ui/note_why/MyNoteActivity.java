/*
 * Shows the current user's notes for one subject as a paged list with pull-to-refresh and
 * load-more. Every load goes through initData, which requests page mCurrentPage. The refresh
 * listener and onStart set the page back to 1 before loading, and load-more advances it. Tapping a
 * row opens NoteActivity with that note's subject, chapter, section, point and topic ids.
 */
package com.welmera.cwjs.question.ui.note_why;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.QNoteAdapter;
import com.welmera.cwjs.question.bean.BiJiListBean;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class MyNoteActivity extends QuestionBaseActivity {


    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private QNoteAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Next page to request, starting at 1. Every listener changes it before calling initData, and
     * both failure paths replace it with the value QinUtils.loadFailed returns.
     */
    private int mCurrentPage = 1;
    /**
     * Read from the intent as a string and sent as subject_id on every list request; it is null if
     * the intent has no such extra.
     */
    private String mSubId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_smr);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("我的笔记");
        mSubId = getIntent().getStringExtra("subId");
        init();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Going back to page 1 here reloads the list whenever the screen becomes visible again,
        // for example after a note was saved in NoteActivity, so the edited text shows.
        mCurrentPage = 1;
        initData();
    }

    private void init() {
        // Starts with no data, so the empty layout set below shows until a response fills the
        // list.
        mAdapter = new QNoteAdapter(null);
        View view = View.inflate(this, R.layout.empty_layout, null);
        mAdapter.setEmptyView(view);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView
                .addItemDecoration(new RecycleViewDivider(MyNoteActivity.this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divider_color)));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row at the tapped position from the adapter's current data, which the
                // latest responses have replaced or extended.
                BiJiListBean.DataBeanX.DataBean dataBean = mAdapter.getItem(position);

                Intent intent = new Intent(MyNoteActivity.this, NoteActivity.class);
                intent.putExtra("subject_id", dataBean.getSubject_id());
                intent.putExtra("chapter_id", dataBean.getChapter_id());
                intent.putExtra("section_id", dataBean.getSection_id());
                intent.putExtra("point_id", dataBean.getPoint_id());
                intent.putExtra("topic_id", dataBean.getTopic_id());
                startActivity(intent);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1, so the response replaces the whole
                // list instead of appending.
                mCurrentPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request. For example, page 2 becomes 3, and if
                // that request fails, 3 is handed to QinUtils.loadFailed and its result becomes
                // the counter.
                mCurrentPage++;
                initData();
            }
        });
    }


    private void initData() {
        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> maps = new HashMap<>();
        // Example: after a refresh and two load-mores this sends page "3" with the subject and
        // member ids.
        maps.put("subject_id", mSubId);
        maps.put("member_id", user.getId());
        maps.put("page", mCurrentPage + "");


        addSubscribe(RetrofitClient.getInstance().gService.bijiList(maps).compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<BiJiListBean>() {
                    @Override
                    public void accept(BiJiListBean bean) throws Exception {
                        // Any status other than 1 leaves the list as it is and ends the
                        // indicator (see QinUtils.loadFailed).
                        if (bean.getStatusCode() == 1) {
                            // Page 1 replaces the list and later pages append to it, so a refresh
                            // never duplicates rows. The page answered decides, as onStart may have
                            // set mCurrentPage back to 1 while a later page was on its way.
                            if (bean.getData().getCurrent_page() == 1) {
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
                            // Load-more is turned off once the answered page reaches the last
                            // page: current_page 3 of last_page 3 sets no-more-data, and a later
                            // refresh answering page 1 of 3 turns it back on.
                            if (bean.getData().getCurrent_page() >= bean.getData().getLast_page()) {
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
                        // Network errors toast the message and then take the same page-recovery
                        // path as a status other than 1.
                        ToastUtils.showShort(throwable.getMessage());
                        mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
                    }
                }));
    }
}
