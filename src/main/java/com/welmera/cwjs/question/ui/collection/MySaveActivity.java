/*
 * Lists the signed-in user's collected questions for one subject, a page at a time. initData posts
 * the subject id, member id and mCurrentPage, parses the JSON reply by hand into
 * TopicCollectListBean items, and hands them to the adapter. mCurrentPage is shared between the
 * refresh and load-more listeners and the reply handler: refresh resets it to 1 and load-more
 * increments it before each request. When the reply arrives, page 1 replaces the list and any
 * later page is appended. Tapping a row opens MySaveDetailActivity with that item.
 */
package com.welmera.cwjs.question.ui.collection;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.adapter.QQuestionListAdapter;
import com.welmera.cwjs.question.bean.TopicCollectListBean;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySaveActivity extends QuestionBaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView           recyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout     mRefreshLayout;
    private QQuestionListAdapter mAdapter;
    private LinearLayoutManager  layoutManager;
    private String               mSubId;
    /**
     * 1-based page number of the most recent request.
     */
    private int                  mCurrentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_smr);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("我的收藏");
        mSubId = getIntent().getStringExtra("subId");
        initView();
        initData();
    }

    private void initData() {
        // A current user must exist, because its id is read without a null check.
        User currentUser = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> param = new HashMap<>();
        param.put("subject_id", mSubId);
        param.put("member_id", currentUser.getId());
        param.put("page", mCurrentPage + "");
        addSubscribe(RetrofitClient.getInstance().gService.topicCollectList(param)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        // The reply is a raw string. A missing key or a wrong type throws
                        // JSONException here, and RxJava routes that to the error consumer below,
                        // which counts it as a failed load.
                        JSONObject jsonObject = new JSONObject(string);
                        TopicCollectListBean topicCollectListBean = new TopicCollectListBean();
                        // A statusCode other than 1 leaves the list unchanged and ends the
                        // refresh or load-more indicator (see QinUtils.loadFailed).
                        if (jsonObject.getInt("statusCode") == 1) {
                            // The "data" object carries the paging fields plus a nested "data"
                            // array of questions.
                            JSONObject data = jsonObject.getJSONObject("data");
                            topicCollectListBean.setCurrent_page(data.getInt("current_page"));
                            topicCollectListBean.setLast_page(data.getInt("last_page"));
                            topicCollectListBean.setPer_page(data.getInt("per_page"));
                            topicCollectListBean.setTotal(data.getInt("total"));
                            JSONArray jsonArray = data.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject topicObject = jsonArray.getJSONObject(i);
                                TopicCollectListBean.DataBean dataBean = new TopicCollectListBean.DataBean();
                                dataBean.setWrong_times(
                                        topicObject.getInt("wrong_times"));
                                dataBean.setAnswer(topicObject.getString("answer"));
                                dataBean.setPoint_id(
                                        topicObject.getInt("point_id"));
                                dataBean.setSubject_id(
                                        topicObject.getInt("subject_id"));
                                // topic_type is a nested object, and only its type_name is kept on
                                // the item.
                                JSONObject topicType = topicObject.getJSONObject("topic_type");
                                String type_name = topicType.getString("type_name");
                                dataBean.setTopic_type(type_name);
                                dataBean.setTitle(topicObject.getString("title"));
                                dataBean.setScore(topicObject.getString("score"));
                                dataBean.setOptions(topicObject.getString("options"));
                                dataBean.setLevel(topicObject.getInt("level"));
                                dataBean.setId(topicObject.getInt("id"));
                                dataBean.setAnswer_times(
                                        topicObject.getInt("answer_times"));
                                dataBean.setAnswer(topicObject.getString("answer"));
                                dataBean.setAnalysis(topicObject.getString("analysis"));
                                dataBean.setTopic_type_id(
                                        topicObject.getInt("topic_type_id"));
                                dataBean.setIs_sel(
                                        topicObject.getInt("is_sel"));
                                dataBean.setOptions_num(
                                        topicObject.getInt("options_num"));
                                // Every item in this list is marked as collected, because it comes
                                // from the collection endpoint.
                                dataBean.setCollect(1);
                                topicCollectListBean.getData().add(dataBean);
                            }
                            // The page number decides replace or append. For example, after a
                            // refresh mCurrentPage is 1 and the list is replaced, while after two
                            // load-mores it is 3 and the rows are added to the end.
                            if (mCurrentPage == 1) {
                                mAdapter.setNewData(topicCollectListBean.getData());
                                // The refresh indicator is only finished when refreshing is
                                // enabled.
                                if (mRefreshLayout.isEnableRefresh()) {
                                    mRefreshLayout.finishRefresh();
                                }
                            } else {
                                mAdapter.addData(topicCollectListBean.getData());
                                if (mRefreshLayout.isEnableLoadMore()) {
                                    mRefreshLayout.finishLoadMore();
                                }
                            }
                            // For example, current_page 3 with last_page 3 turns off further
                            // load-more, while page 2 of 3 keeps it on.
                            if (topicCollectListBean.getCurrent_page() >=
                                    topicCollectListBean.getLast_page()) {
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
                        LogUtils.e(throwable);
                        ToastUtils.showShort(throwable.getMessage());
                        // mCurrentPage takes whatever QinUtils.loadFailed returns for the failed
                        // page.
                        mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
                    }
                }));
    }

    private void initView() {
        // Starts with no data. The empty layout is shown until a page with items arrives.
        mAdapter = new QQuestionListAdapter(null);
        View emptyLayout = View.inflate(this, R.layout.empty_layout, null);
        mAdapter.setEmptyView(emptyLayout);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.divider_color)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item goes under the "data" key, which MySaveDetailActivity reads back with
                // getSerializableExtra.
                TopicCollectListBean.DataBean item = mAdapter.getItem(position);
                startActivity(
                        new Intent(MySaveActivity.this, MySaveDetailActivity.class)
                                .putExtra("data", item));
            }
        });

        // refresh layout listener
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply handler replace the list rather than append to
                // it.
                mCurrentPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, and on failure it is set to
                // loadFailed's result.
                mCurrentPage++;
                initData();
            }
        });
    }
}
