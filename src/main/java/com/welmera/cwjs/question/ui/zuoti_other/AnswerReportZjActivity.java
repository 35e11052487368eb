/*
 * Shows the answer report for one catalog. On create it reads the catalog id and type from the
 * intent, requests the report from the server, and once a successful response arrives fills the
 * ring progress, the answered and total counts, the evaluation, the suggestion and the per-item
 * list. Two buttons open the question review screen for the same catalog, one for all questions
 * and one for wrong ones. The request subscription is handed to the base class through
 * addSubscribe.
 */
package com.welmera.cwjs.question.ui.zuoti_other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.AnswerReportZjAdapter;
import com.welmera.cwjs.question.bean.AnswerReportZjBean;
import com.welmera.cwjs.question.ui.zuoti.zjjx.KnowledgeQuestionJxActivity;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;
import com.welmera.cwjs.view.RingProgressView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:答题报告
 */
public class AnswerReportZjActivity extends QuestionBaseActivity {

    @Bind(R.id.rpv)
    RingProgressView mRpv;
    @Bind(R.id.cuoti)
    TextView mCuoti;
    @Bind(R.id.all_ti)
    TextView mAllTi;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.evaluate)
    TextView mEvaluate;
    @Bind(R.id.suggest)
    TextView mSuggest;
    /**
     * The "0" defaults only last until onCreate, which overwrites both fields with intent extras;
     * getStringExtra returns null when an extra is absent.
     */
    public String catalog_id = "0";
    public String catalog_type = "0";

    private AnswerReportZjAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_report_zj);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("答题报告");

        catalog_id = getIntent().getStringExtra("catalog_id");
        catalog_type = getIntent().getStringExtra("catalog_type");

        // setView uses mAdapter, which initView creates, so the response must not be handled
        // before initView has run.
        initData();
        initView();
    }

    private void initView() {
        mRpv.setProgressTitle("正确率");
        // The adapter starts with null data and gets its rows only when setView calls setNewData.
        mAdapter = new AnswerReportZjAdapter(null);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(mAdapter);
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("catalog_id", catalog_id);
        map.put("catalog_type", catalog_type);
        addSubscribe(RetrofitClient.getInstance().gService.getReportZj(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper()).subscribe(new Consumer<AnswerReportZjBean>() {
                    @Override
                    public void accept(AnswerReportZjBean answerReportZjBean) throws Exception {
                        // Only statusCode 1 updates the screen; any other code is ignored with no
                        // message to the user.
                        if (answerReportZjBean.getStatusCode() == 1) {
                            setView(answerReportZjBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors are logged and shown as a short toast with the
                        // exception message.
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    private void setView(AnswerReportZjBean answerReportZjBean) {
        mAdapter.setNewData(answerReportZjBean.getData().getData());

        mSuggest.setText(answerReportZjBean.getData().getSuggest());
        mEvaluate.setText(answerReportZjBean.getData().getEvaluate());
        // Concatenating with an empty string forces the String overload of setText, so the count
        // is shown as text, for example "7" next to "/10" from the line below.
        mCuoti.setText(answerReportZjBean.getData().getAnswer_count() + "");
        mAllTi.setText("/" + answerReportZjBean.getData().getTopic_count());

        float floatValue = 0;
        // prop arrives as a percentage string; for "85%" the sign is stripped, leaving "85", which
        // parses to 85f. If parsing fails, floatValue stays 0 and the ring shows no progress.
        String replace = answerReportZjBean.getData().getProp().replace("%", "");
        try {
            floatValue = Float.parseFloat(replace);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Dividing by 100 turns 85 into 0.85, a fraction, which is passed to stringFormat with 2
        // as its second argument before setting the ring.
        mRpv.setProgress((float) QinUtils.stringFormat((floatValue / 100), 2));
    }

    /**
     * tvAll sends type "1" and tvWrong sends type "0" to the review screen.
     */
    @OnClick({R.id.tvAll, R.id.tvWrong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAll://查看全部
                getErrorRecordData("1");
                break;
            case R.id.tvWrong:
                getErrorRecordData("0");
                break;
        }
    }

    /**
     * The catalog type is passed on under the key "paper_type", not "catalog_type".
     */
    private void getErrorRecordData(String type) {
        startActivity(new Intent(this, KnowledgeQuestionJxActivity.class)
                .putExtra("catalog_id", catalog_id)
                .putExtra("paper_type", catalog_type)
                .putExtra("type", type));
    }
}
