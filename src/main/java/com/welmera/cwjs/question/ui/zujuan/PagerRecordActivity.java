/*
 * Lists the current member's paper records for one subject and lets each row be started,
 * continued, reported on, redone or deleted. onCreate binds the views, builds the adapter in
 * initView, and then fetches the list in initData. Each later onStart fetches the list again, so
 * coming back to this screen refreshes the rows. Row buttons open a question or report screen
 * using that row's ids and then close this screen. Delete instead calls the server and, on
 * success, removes the row locally. Both server callbacks write to the shared mAdapter, so
 * initView must have run before any response arrives.
 */
package com.welmera.cwjs.question.ui.zujuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QConfig;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.PagerRecordAdapter;
import com.welmera.cwjs.question.bean.ZuJuanDelete;
import com.welmera.cwjs.question.bean.ZuJuanListBean;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 组卷记录界面
 *
 */

public class PagerRecordActivity extends QuestionBaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private PagerRecordAdapter mAdapter;
    /**
     * Taken from the launching intent's "subId" extra and sent as subject_id with every list
     * request. It is null when the extra is absent.
     */
    private String subId;
    //是否第一次
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        // Must follow setContentView so that mRecyclerView is found in the inflated layout before
        // initView configures it.
        ButterKnife.bind(this);
        setBackAction();
        setTitle("组卷记录");
        subId = getIntent().getStringExtra("subId");
        // initView comes first because the success callback in initData calls mAdapter.setNewData,
        // and mAdapter is only assigned in initView.
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isFirst) {
            initData();
        }
        // Cleared only after the first start, so the onStart that follows onCreate does not fetch
        // the list a second time.
        isFirst = false;
    }

    /**
     * Each call sends a new request keyed by the logged-in user's id and subId. The request is
     * registered through addSubscribe and passed through the app's scheduler helper before either
     * callback runs.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", subId);
        addSubscribe(RetrofitClient.getInstance().gService.getZuJuanList(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<ZuJuanListBean>() {
                    @Override
                    public void accept(ZuJuanListBean bean) throws Exception {
                        // Only status code 1 replaces the list. Any other code, or an error,
                        // leaves the rows already shown, and an error is logged and shown.
                        if (bean.getStatusCode() == 1) {

                       mAdapter.setNewData(bean.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    private void initView() {
        // Created with null data. The empty layout set on the next lines is what the list shows
        // while it has no rows.
        mAdapter = new PagerRecordAdapter(null);
        View view = View.inflate(this, R.layout.empty_layout, null);
        mAdapter.setEmptyView(view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds a divider of size 1 in divider_color between the rows of the vertical list.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, this.getResources().getColor(R.color.divider_color)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped child's row position is resolved to its bean, and every branch below
                // reads its ids from that bean.
                ZuJuanListBean.DataBean bean = mAdapter.getItem(position);
                switch (view.getId()) {
                    // Start and redo build identical intents with is_record 0 and no times extra.
                    // Continue differs only in sending is_record 1 and passing the row's use_time
                    // as times.
                    case R.id.tvStart:
                        startActivity(new Intent(PagerRecordActivity.this, KnowledgeQuestionActivity.class)
                                .putExtra("pointId", bean.getId() + "")
                                .putExtra("is_real", QConfig.IS_REAL_4)
                                .putExtra("is_record", 0)
                                .putExtra("time_range", bean.getTime_range())
                                .putExtra("exam_name", bean.getPaper_name())
                                .putExtra("subId", bean.getSubject_id() + ""));
                        break;
                    case R.id.tvContinue:
                        startActivity(new Intent(PagerRecordActivity.this, KnowledgeQuestionActivity.class)
                                .putExtra("pointId", bean.getId() + "")
                                .putExtra("is_real", QConfig.IS_REAL_4)
                                .putExtra("is_record", 1)
                                .putExtra("time_range", bean.getTime_range())
                                .putExtra("exam_name", bean.getPaper_name())
                                .putExtra("times", bean.getUse_time())
                                .putExtra("subId", bean.getSubject_id() + ""));
                        break;
                    // The report screen gets the row id under paper_id rather than pointId, with
                    // no time or name extras.
                    case R.id.tvReport:
                        startActivity(new Intent(PagerRecordActivity.this, AnswerReportActivity.class)
                                .putExtra("subId", bean.getSubject_id() + "")
                                .putExtra("paper_id", bean.getId() + "")
                                .putExtra("is_real", QConfig.IS_REAL_4));
                        break;
                    case R.id.tvRedo:
                        startActivity(new Intent(PagerRecordActivity.this, KnowledgeQuestionActivity.class)
                                .putExtra("pointId", bean.getId() + "")
                                .putExtra("is_real", QConfig.IS_REAL_4)
                                .putExtra("is_record", 0)
                                .putExtra("time_range", bean.getTime_range())
                                .putExtra("exam_name", bean.getPaper_name())
                                .putExtra("subId", bean.getSubject_id() + ""));
                        break;
                    case R.id.del_item:
                        deleteItem(bean.getId(), position);
                        break;
                }
                // Every view id other than del_item, including one matched by no case, closes this
                // screen after the switch. Delete leaves the screen open while its request is in
                // flight.
                if (view.getId() != R.id.del_item) {
                    finish();
                }
            }
        });
    }

    /**
     * Sends the paper id as a string to depaper. Status 1 removes the row, any other status shows
     * a failure toast, and an error shows its message.
     */
    private void deleteItem(int paperId, int position) {
        addSubscribe(RetrofitClient.getInstance().gService.depaper(paperId + "")
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<ZuJuanDelete>() {
                    @Override
                    public void accept(ZuJuanDelete bean) throws Exception {
                        if (bean.getStatusCode() == 1) {
                            // Removes the row of the deleted paper wherever it now is; the
                            // position captured at click time may be stale.
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                // Rows are matched by id. If no row has that id, for example after
                                // a refetch has already dropped it, nothing is removed.
                                if (mAdapter.getData().get(i).getId() == paperId) {
                                    mAdapter.remove(i);
                                    break;
                                }
                            }
                        } else {
                            ToastUtils.showShort("删除失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the list request's error path, this one only shows the message
                        // and does not log the throwable.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }
}
