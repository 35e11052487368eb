/*
 * Shows one question as a styled header above a list of recommended Q&A entries for it. onCreate
 * reads the question from the launching Intent, writes it into the header, then calls init to
 * build the list before initData requests its rows. That order matters because the response
 * handler writes into the adapter that init creates. The search action opens QASearchActivity, and
 * a tvLib click replaces this group of screens with a fresh QALibActivity.
 */
package com.welmera.cwjs.question.ui.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.actionbar.AbstractAction;
import com.welmera.cwjs.question.adapter.RecommendQAAdapter;
import com.welmera.cwjs.question.bean.TuiJianDaYiBean;
import com.welmera.cwjs.question.ui.reslib.MyDaYiListActivity;
import com.welmera.cwjs.question.ui.reslib.QALibActivity;
import com.welmera.cwjs.question.ui.reslib.QASearchActivity;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendQAActivity extends QuestionBaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView  recyclerView;
    @Bind(R.id.tv_head)
    TextView      mTvHead;
    private RecommendQAAdapter adapter;
    private int                mSubject_id;
    private int                mTopic_id;
    private String             mSuccess_answer;
    private String             mTitle;
    private String             mOptions;
    private String             mName;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("推荐答疑");
        getActionbar().setRightAction(new AbstractAction(R.drawable.search) {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(RecommendQAActivity.this, QASearchActivity.class));
            }
        });
        // Missing id extras default to 0 and are sent as "0" in initData.
        mSubject_id = getIntent().getIntExtra("subject_id", 0);
        mTopic_id = getIntent().getIntExtra("topic_id", 0);
        mSuccess_answer = getIntent().getStringExtra("success_answer");
        mTitle = getIntent().getStringExtra("title");
        mOptions = getIntent().getStringExtra("options");
        mName = getIntent().getStringExtra("name");

        // Builds one "key.value" line per option. For example, options {"A":["red"],"B":"blue"}
        // give "A.red\nB.blue\n".
        StringBuffer buffer = new StringBuffer();
        try {
            JSONObject jsonObject = new JSONObject(mOptions);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                buffer.append(next + ".");
                String s;
                try {
                    // If an option's value parses as a JSON array, only its first element is
                    // shown. A plain string such as "blue" fails to parse as an array, so the
                    // catch below uses the raw value instead.
                    JSONArray array = new JSONArray(jsonObject.getString(next));
                    s = array.getString(0);
                } catch (JSONException e) {
                    s = jsonObject.getString(next);
                }
                buffer.append(s + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /***
         * Head view
         */
        if (mTitle.startsWith("<p>") && mTitle.endsWith("</p>")) {
            // Takes 3 characters off the front and 4 off the end, so "<p>abc</p>" becomes "abc".
            // Other text is left to fromHtml. Both strings must be non-null here.
            mTitle = mTitle.substring(3, mTitle.length() - 4);
        }
        // Same stripping as for the title, so an answer of "<p>B</p>" becomes "B" before fromHtml.
        if (mSuccess_answer.startsWith("<p>") && mSuccess_answer.endsWith("</p>")) {
            mSuccess_answer = mSuccess_answer.substring(3, mSuccess_answer.length() - 4);
        }

        // The header reads: the name, a line break, the title rendered as HTML, a line break, the
        // option lines, then the answer label followed directly by the answer rendered as HTML.
        SpannableStringBuilder create = new SpanUtils()
                .append(mName).appendLine()
                .append(Html.fromHtml(mTitle)).appendLine()
                .append(buffer.toString())
                .append("正确答案：")
                .append(Html.fromHtml(mSuccess_answer))
                .create();

        mTvHead.setText(create);


        init();
        initData();
    }

    /**
     * Requests the recommended list for this subject and topic, with both ids sent as decimal
     * strings. A failure is logged and its message shown as a toast.
     */
    private void initData() {
        Map<String, String> parames = new HashMap<>();
        parames.put("subject_id", mSubject_id + "");
        parames.put("topic_id", mTopic_id + "");
        addSubscribe(RetrofitClient.getInstance().gService.TuiJianDaYiList(parames)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<TuiJianDaYiBean>() {
                    @Override
                    public void accept(TuiJianDaYiBean answerQuestionListBean) throws Exception {
                        // A null or empty result leaves the list as it was, so on a first load it
                        // stays empty.
                        if (answerQuestionListBean.getData() != null && answerQuestionListBean.getData().size() > 0) {
                            adapter.setNewData(answerQuestionListBean.getData());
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

    private void init() {
        // Starts with null data. Rows only arrive through setNewData in initData.
        adapter = new RecommendQAAdapter(null);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a divider of thickness 1 in divider_color between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.divider_color)));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.tvLib)
    public void onViewClicked() {
        // Any open QALibActivity is finished before the new one starts, so the fresh instance is
        // not closed by this call. The finishes that follow then close the other screens,
        // including this one.
        ActivityUtils.finishActivity(QALibActivity.class);
        startActivity(new Intent(this, QALibActivity.class));
        ActivityUtils.finishActivity(MyDaYiListActivity.class);
        ActivityUtils.finishActivity(RecommendQAActivity.class);
        ActivityUtils.finishActivity(QASearchActivity.class);
    }
}
