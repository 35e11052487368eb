/*
 * Shows one subject's wrong-answer records as a paged list with pull-to-refresh and load-more.
 * MyWrongActivity supplies the subject id through mSubId, and the current user supplies the member
 * id. initData sends both with mCurrentPage, parses the returned JSON string into CuotiListBean
 * entries, and then either replaces the adapter's rows (page 1) or appends to them. The refresh
 * and load-more listeners only move mCurrentPage and call initData again, so that counter is the
 * state they share with the response handler. Each request's Disposable is held in
 * mCompositeDisposable and disposed in onDestroyView.
 */
package com.welmera.cwjs.question.ui.errortopic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.welmera.cwjs.question.adapter.QuestionListAdapter;
import com.welmera.cwjs.question.bean.CuotiListBean;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLatestWrong extends Fragment {
    /**
     * FragmentLatestWrong$$ViewBinder fills these during ButterKnife.bind and sets them to null
     * during ButterKnife.unbind in onDestroyView. They are package-visible so the binder can
     * assign them, and they are null while no view is bound.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The host activity, read only for its mSubId when a request is built.
     */
    private MyWrongActivity mActivity;
    /**
     * Holds the rows collected across pages; page 1 replaces them and later pages append to them.
     */
    private QuestionListAdapter mAdapter;
    /**
     * The 1-based page number sent as "page". Refresh resets it to 1 and load-more raises it
     * before the request, so when the response arrives it already names the page that was fetched.
     */
    private int mCurrentPage = 1;
    /**
     * Created on the first addSubscribe, and swapped for a fresh instance by unSubscribe so that
     * later requests can still be added.
     */
    protected CompositeDisposable mCompositeDisposable;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so inflation and the first request happen once per
        // fragment instance even if onCreateView runs again. The kept view is bound again then,
        // as onDestroyView unbinds it.
        if (view == null) {
            view = inflater.inflate(R.layout.layout_recycler_smr, container, false);
            ButterKnife.bind(this, view);
            // The cast throws ClassCastException under any other host activity, and initData
            // depends on mActivity.mSubId.
            mActivity = (MyWrongActivity) getActivity();
            // initView must run before initData, because the response handler writes into
            // mAdapter, which initView creates, and uses the listeners that initView sets up.
            initView();
            initData();
        } else {
            ButterKnife.bind(this, view);
        }
        return view;
    }

    private void initView() {
        // Starts with no rows, so the empty view shows until a page with records arrives, or stays
        // if page 1 returns an empty data array.
        mAdapter = new QuestionListAdapter(null);
        View emptyView = View.inflate(getActivity(), R.layout.empty_layout, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                getContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.divider_color)));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's DataBean is passed under the "data" key, the same key
                // MyCuotiDetailActivity reads it back from.
                CuotiListBean.DataBean dataBean = mAdapter.getItem(position);
                startActivity(new Intent(getActivity(), MyCuotiDetailActivity.class).putExtra("data", dataBean));
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, so the handler replaces the list instead of
                // appending to it.
                mCurrentPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter moves before the request. For example, 2 becomes 3, and page 3 is
                // fetched and appended. On failure, the value goes through QinUtils.loadFailed and
                // its return value is stored back.
                mCurrentPage += 1;
                initData();
            }
        });
    }

    /**
     * Requests page mCurrentPage. Fields are read with getInt/getString, so a missing or mistyped
     * field throws JSONException inside the consumer. RxJava then routes it to the error consumer,
     * which shows a toast, leaves the list as it was and ends the indicator (see
     * QinUtils.loadFailed).
     */
    private void initData() {
        // Requires a current user, because its id is read without a check for member_id.
        User user = BaseApplication.getInstance().getCurrentUser();
        Map<String, String> options = new HashMap<>();
        options.put("subject_id", mActivity.mSubId);
        options.put("member_id", user.getId());
        // Sent as a decimal string, for example "3" after two load-mores.
        options.put("page", "" + mCurrentPage);
        // The app's scheduler helper is composed in before subscribe; the first consumer gets the
        // raw JSON string and the second gets any error.
        addSubscribe(RetrofitClient.getInstance().gService.getCuotiList(options)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String json) throws Exception {
                                   JSONObject jsonObject = new JSONObject(json);
                                   CuotiListBean bean = new CuotiListBean();
                                   // Any statusCode other than 1 leaves the adapter untouched
                                   // and ends the indicator (see QinUtils.loadFailed).
                                   if (jsonObject.getInt("statusCode") == 1) {
                                       // The expected shape is a data object with paging fields
                                       // and a nested data array of records.
                                       JSONObject dataObject = jsonObject.getJSONObject("data");
                                       bean.setCurrent_page(dataObject.getInt("current_page"));
                                       bean.setLast_page(dataObject.getInt("last_page"));
                                       bean.setPer_page(dataObject.getInt("per_page"));
                                       bean.setTotal(dataObject.getInt("total"));
                                       // A single malformed record throws out the whole page,
                                       // because nothing reaches the adapter until this loop
                                       // finishes.
                                       JSONArray records = dataObject.getJSONArray("data");
                                       for (int i = 0; i < records.length(); i++) {
                                           JSONObject record = records.getJSONObject(i);
                                           CuotiListBean.DataBean data = new CuotiListBean.DataBean();
                                           data.setSection_id(record.getInt("section_id"));
                                           data.setSubject_id(record.getInt("subject_id"));
                                           data.setChapter_id(record.getInt("chapter_id"));
                                           data.setPoint_id(record.getInt("point_id"));
                                           data.setTopic_id(record.getInt("topic_id"));
                                           data.setTopic_type_id(record.getInt("topic_type_id"));
                                           data.setTopic_score(record.getString("topic_score"));
                                           data.setExam_score(record.getString("exam_score"));
                                           data.setLast_answer(record.getString("last_answer"));
                                           data.setLast_is_correct(record.getInt("last_is_correct"));
                                           // topic_type is a nested object, and only its type_name
                                           // string is kept.
                                           data.setTopic_type(record.getJSONObject("topic_type").getString("type_name"));

                                           CuotiListBean.DataBean.SubjectTopicBean subject_topic = new CuotiListBean.DataBean.SubjectTopicBean();
                                           JSONObject topicObject = record.getJSONObject("subject_topic");
                                           subject_topic.setId(topicObject.getInt("id"));
                                           subject_topic.setTitle(topicObject.getString("title"));
                                           subject_topic.setPaper_id(topicObject.getInt("paper_id"));
                                           subject_topic.setSection_id(topicObject.getInt("section_id"));
                                           subject_topic.setSubject_id(topicObject.getInt("subject_id"));
                                           subject_topic.setChapter_id(topicObject.getInt("chapter_id"));
                                           subject_topic.setPoint_id(topicObject.getInt("point_id"));
                                           subject_topic.setTopic_type_id(topicObject.getInt("topic_type_id"));
                                           subject_topic.setIs_real(topicObject.getInt("is_real"));
                                           subject_topic.setScore(topicObject.getString("score"));
                                           subject_topic.setLevel(topicObject.getInt("level"));
                                           subject_topic.setOptions_num(topicObject.getInt("options_num"));
                                           subject_topic.setOptions(topicObject.getString("options"));
                                           subject_topic.setAnswer(topicObject.getString("answer"));
                                           subject_topic.setAnalysis(topicObject.getString("analysis"));
                                           subject_topic.setWrong_times(topicObject.getInt("wrong_times"));
                                           subject_topic.setAnswer_times(topicObject.getInt("answer_times"));
                                           subject_topic.setStatus(topicObject.getInt("status"));
                                           subject_topic.setIs_sel(topicObject.getInt("is_sel"));
                                           // collect is the only field allowed to be absent or
                                           // non-integer: in that case the record is kept with
                                           // collect set to 1 instead of failing the page.
                                           try {
                                               subject_topic.setCollect(topicObject.getInt("collect"));
                                           } catch (JSONException e) {
                                               subject_topic.setCollect(1);
                                           }
                                           data.setSubject_topic(subject_topic);
                                           bean.getData().add(data);
                                       }
                                       // Page 1, from the first load or a refresh, replaces the
                                       // list; later pages append. For example, after pages 1 and
                                       // 2 of 10 rows each, the adapter holds 20 rows, and a
                                       // refresh brings it back to page 1's 10.
                                       if (mCurrentPage == 1) {
                                           mAdapter.setNewData(bean.getData());
                                           // The first load also takes this branch even though no
                                           // pull-to-refresh is in progress.
                                           if (mRefreshLayout.isEnableRefresh()) {
                                               mRefreshLayout.finishRefresh();
                                           }
                                       } else {
                                           mAdapter.addData(bean.getData());
                                           if (mRefreshLayout.isEnableLoadMore()) {
                                               mRefreshLayout.finishLoadMore();
                                           }
                                       }
                                       //设置是否加载完毕
                                       if (bean.getCurrent_page() >= bean.getLast_page()) {
                                           // Reached when current_page is at or past last_page,
                                           // for example 3 of 3. At page 2 of 3,
                                           // setNoMoreData(false) turns load-more back on,
                                           // including after a refresh that follows a finished
                                           // list.
                                           mRefreshLayout.setNoMoreData(true);
                                       } else {
                                           mRefreshLayout.setNoMoreData(false);
                                       }
                                   } else {
                                       mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e(throwable);
                                ToastUtils.showShort(throwable.getMessage());
                                mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
                            }
                        }));

    }

    /**
     * Registers a request so that onDestroyView can cancel it.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposes every pending request and then installs a fresh container, because RxJava disposes
     * anything added to an already disposed CompositeDisposable at once.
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
        // Pending requests are cancelled before the views are unbound, so a late response cannot
        // reach mRefreshLayout after it is nulled. The cached view keeps its adapter and rows, so
        // when the view is created again it shows them again without a new request.
        unSubscribe();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
