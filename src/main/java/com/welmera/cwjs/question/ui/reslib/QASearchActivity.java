/*
 * Runs a live keyword search over the question library and opens a tapped result's full question.
 * Typing or pressing the keyboard action calls initSeatchData, which parses the JSON reply into
 * QASearchBean items for QASearchListAdapter. The canSearch flag allows only one search in flight,
 * and each reply searches again if the text changed meanwhile. Tapping a result fetches that topic
 * and starts RecommendQAActivity with its fields as extras, while onViewClicked handles cancel,
 * close and the library link. Subscriptions go through addSubscribe from QuestionBaseActivity.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.QASearchListAdapter;
import com.welmera.cwjs.question.bean.QASearchBean;
import com.welmera.cwjs.question.ui.analysis.RecommendQAActivity;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索
 */

public class QASearchActivity extends QuestionBaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.tvLib)
    TextView tvLib;
    private QASearchListAdapter mAdapter;
    // guards against starting a new search while one is still in flight
    private boolean canSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_search);
        // Views must be bound before init, which registers listeners on etSearch and sets up
        // recyclerView.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The adapter starts empty, so the empty_layout view shows until the first search reply
        // arrives.
        mAdapter = new QASearchListAdapter(null);
        View emptyView = View.inflate(this, R.layout.empty_layout, null);
        mAdapter.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items are separated by a divider of size 1 drawn in divider_color.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divider_color)));
        recyclerView.setAdapter(mAdapter);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard is hidden on every editor action, even when a search is pending and
                // no new one starts.
                KeyboardUtils.hideSoftInput(QASearchActivity.this);
                if (canSearch) {
                    initSeatchData(etSearch.getText().toString().trim());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every edit starts a search. Edits made while one is pending start none; that
                // search's answer then starts one for the text as it is.
                if (canSearch) {
                    initSeatchData(etSearch.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the adapter's current data, so the tap uses the list the latest
                // search reply installed.
                QASearchBean item = mAdapter.getItem(position);
                Map<String, String> params = new HashMap<>();
                // The id is sent as a string: topic_id 42 becomes "42".
                params.put("topic_id", "" + item.getTopic_id());
                addSubscribe(RetrofitClient.getInstance().gService.getSingTopic(params)
                        .compose(RxSchedulersUtils.rxSchedulerHelper())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                JSONObject jsonObject = new JSONObject(s);
                                // Any statusCode other than 1 does nothing visible; a missing key
                                // throws JSONException, which ends in the error consumer's toast.
                                if (jsonObject.getInt("statusCode") == 1) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    // The question's id goes out as topic_id, its answer as
                                    // success_answer and its type under the key name.
                                    Intent intent = new Intent(QASearchActivity.this, RecommendQAActivity.class);
                                    intent.putExtra("subject_id", data.getInt("subject_id"));
                                    intent.putExtra("topic_id", data.getInt("id"));
                                    intent.putExtra("success_answer", data.getString("answer"));
                                    intent.putExtra("title", data.getString("title"));
                                    intent.putExtra("options", data.getString("options"));
                                    intent.putExtra("name", data.getString("type"));
                                    startActivity(intent);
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
        });

    }

    /**
     * Replaces the list with the results for keyword; an empty keyword is still sent. canSearch stays
     * false until a response or an error arrives.
     */
    private void initSeatchData(final String keyword) {
        // Cleared before subscribing, so a text change fired while the request is being set up
        // starts no second search.
        canSearch = false;
        addSubscribe(RetrofitClient.getInstance().gService.getQlibSearch(keyword)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The list stays empty when statusCode is not 1, so the adapter then shows
                        // the empty view in place of the previous results.
                        List<QASearchBean> list = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("statusCode") == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The hits sit in a nested array, data.data.
                            JSONArray hits = data.getJSONArray("data");
                            for (int i = 0; i < hits.length(); i++) {
                                // Each hit must carry subject_id, id, answer_option, content,
                                // created_at, topic_id and a subject_topic with title and options.
                                // A missing key throws JSONException, which RxJava passes to the
                                // error consumer, so canSearch is still reset.
                                JSONObject hit = hits.getJSONObject(i);
                                QASearchBean searchBean = new QASearchBean();
                                searchBean.setSubject_id(hit.getInt("subject_id"));
                                searchBean.setId(hit.getInt("id"));
                                searchBean.setAnswer_option(hit.getString("answer_option"));
                                searchBean.setContent(hit.getString("content"));
                                searchBean.setCreated_at(hit.getString("created_at"));
                                searchBean.setTopic_id(hit.getInt("topic_id"));
                                QASearchBean.SubjectTopicBean subjectTopicBean = new QASearchBean.SubjectTopicBean();
                                // subject_topic is read twice, and both reads need it to be an
                                // object.
                                subjectTopicBean.setTitle(hit.getJSONObject("subject_topic").getString("title"));
                                subjectTopicBean.setOptions(hit.getJSONObject("subject_topic").getString("options"));
                                searchBean.setSubject_topic(subjectTopicBean);
                                list.add(searchBean);
                            }
                        }
                        mAdapter.setNewData(list);
                        // Set true before the comparison below so that the follow-up call may run;
                        // that call sets it false again.
                        canSearch = true;
                        // The text was edited while this search was pending: search it now.
                        if (!keyword.equals(etSearch.getText().toString().trim())) {
                            // Example: the request went out for "tax" and the user typed "taxe"
                            // meanwhile; the "tax" hits are shown, then a search for "taxe"
                            // replaces them.
                            initSeatchData(etSearch.getText().toString().trim());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reset so that the next edit can search after a failure; unlike a reply,
                        // an error does not recheck the text, so edits made during the failed
                        // request wait for the next edit.
                        canSearch = true;
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    @OnClick({R.id.tvCancel, R.id.ivClose, R.id.tvLib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvLib:
                // Any open QALibActivity is finished before a new one starts, then the answer
                // list, recommendation and search screens, this one included, are finished so the
                // new library screen replaces them.
                ActivityUtils.finishActivity(QALibActivity.class);
                startActivity(new Intent(this, QALibActivity.class));
                ActivityUtils.finishActivity(MyDaYiListActivity.class);
                ActivityUtils.finishActivity(RecommendQAActivity.class);
                ActivityUtils.finishActivity(QASearchActivity.class);
                break;
            case R.id.ivClose:
                // Clearing the text fires onTextChanged, which starts an empty-keyword search if
                // none is pending; that search's reply later refills the list cleared on the next
                // line.
                etSearch.setText("");
                mAdapter.setNewData(null);
                break;
        }
    }
}
