/*
 * Lists the user's mock exam papers for a subject and routes each row's buttons to the exam start
 * page or the answer report. onCreate binds views, builds the adapter and its child-click handling
 * in init, and loads the list. onStart loads it again each time the screen is started, so the
 * first launch sends two requests. Every launch passes is_real as QConfig.IS_REAL_3 and takes the
 * subject and paper ids from the row, not from mSubId.
 */
package com.welmera.cwjs.question.ui.mock;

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
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.QConfig;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.MockExamListAdapter;
import com.welmera.cwjs.question.bean.MoNiListBean;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 模拟考试列表
 */
public class MockExamListActivity extends QuestionBaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null until then and init must run after
     * that bind.
     */
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created empty in init; initData replaces its rows with setNewData.
     */
    private MockExamListAdapter mAdapter;
    /**
     * Used only as subject_id in the list request; the launches use each row's own subject id.
     */
    private String mSubId;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("模拟考卷");

        mSubId = getIntent().getStringExtra("subId");
        init();
        initData();
        isFirst = false;
    }

    private void init() {
        mAdapter = new MockExamListAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divider_color)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter, so this is the bean of the row whose button was
                // tapped.
                MoNiListBean.DataBean bean = mAdapter.getItem(position);
                int id = bean.getId();

                // ivEdit and tvRedo send identical extras with is_record 0, so both start a new
                // paper. tvContinue sends is_record 1 plus the paper's used time as times, and
                // tvReport opens the report with the id as paper_id. Ids become strings by
                // concatenation, so 15 becomes "15".
                switch (view.getId()) {
                    case R.id.ivEdit:
                        startActivity(new Intent(MockExamListActivity.this, ExamLoginActivity.class)
                                .putExtra("pointId", "" + id)
                                .putExtra("is_real", QConfig.IS_REAL_3)
                                .putExtra("is_record", 0)
                                .putExtra("time_range", bean.getTime_range())
                                .putExtra("exam_name", bean.getPaper_name())
                                .putExtra("subId", bean.getSubject_id() + ""));
                        break;
                    case R.id.tvReport:
                        startActivity(new Intent(MockExamListActivity.this, AnswerReportActivity.class)
                                .putExtra("subId", bean.getSubject_id() + "")
                                .putExtra("paper_id", "" + id)
                                .putExtra("is_real", QConfig.IS_REAL_3));
                        break;
                    case R.id.tvContinue:
                        startActivity(new Intent(MockExamListActivity.this, ExamLoginActivity.class)
                                .putExtra("pointId", "" + id)
                                .putExtra("is_real", QConfig.IS_REAL_3)
                                .putExtra("is_record", 1)
                                .putExtra("time_range", bean.getTime_range())
                                .putExtra("times", bean.getUse_time())
                                .putExtra("exam_name", bean.getPaper_name())
                                .putExtra("subId", bean.getSubject_id() + ""));
                        break;
                    case R.id.tvRedo:
                        startActivity(new Intent(MockExamListActivity.this, ExamLoginActivity.class)
                                .putExtra("pointId", "" + id)
                                .putExtra("is_real", QConfig.IS_REAL_3)
                                .putExtra("is_record", 0)
                                .putExtra("time_range", bean.getTime_range())
                                .putExtra("exam_name", bean.getPaper_name())
                                .putExtra("subId", bean.getSubject_id() + ""));
                        break;
                }
                // Runs after any child click, including ids that match no case, so the list closes
                // whenever a row button is tapped.
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the list each time the screen is started again, not only on first creation.
        initData();
    }

    private void initData() {
        // A logged-in user is required; a null current user throws before the request is sent.
        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> map = new HashMap<>();
        map.put("subject_id", mSubId);
        map.put("member_id", user.getId());
        addSubscribe(RetrofitClient.getInstance().gService
                .moniKsList(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<MoNiListBean>() {
                    @Override
                    public void accept(MoNiListBean bean) throws Exception {
                        // Only status code 1 updates the rows; any other code leaves the current
                        // list unchanged and shows no message.
                        if (bean.getStatusCode() == 1) {
                            mAdapter.setNewData(bean.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Request or parse failures only show the error message; the list keeps
                        // its previous rows.
                        ToastUtils.showShort(e.getMessage());
                    }
                }));

    }

}
