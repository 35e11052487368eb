/*
 * Shows the current user's questions for one subject as a paged list with pull-to-refresh and
 * load-more. initData requests the page held in mCurrentPage. The response either replaces the
 * list (page 1) or appends to it, and updates whether more pages exist. Refresh resets the page to
 * 1 and load-more increments it; on failure, QinUtils.loadFailed gives back the page to keep.
 * Tapping a row fetches that topic's full record and opens RecommendQAActivity with fields copied
 * from it.
 */
package com.welmera.cwjs.question.ui.reslib;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.R;
import com.welmera.cwjs.RxSchedulersUtils;
import com.welmera.cwjs.question.QuestionBaseActivity;
import com.welmera.cwjs.question.bean.MyDaYiListBean;
import com.welmera.cwjs.question.ui.analysis.RecommendQAActivity;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyDaYiListActivity extends QuestionBaseActivity {


    @Bind(R.id.list_tree)
    RecyclerView mListTree;
    @Bind(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    private QALibMyTreeDetailAdapter mAdapter;
    /**
     * One-based page number shared by the refresh, load-more and response handlers; it is changed
     * before initData reads it, so each request sends the page being asked for.
     */
    private int mCurrentPage = 1;

    /**
     * Subject id from the intent, sent as-is with each page request; null if the extra is missing.
     */
    private String subid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_da_yi_list);
        ButterKnife.bind(this);
        setBackAction();
        setTitle("我的答疑");
        subid = getIntent().getStringExtra("subid");
        initData();
        initView();
    }

    private void initView() {
        // Starts with no data; the empty view shows until a response fills the adapter.
        mAdapter = new QALibMyTreeDetailAdapter(null);
        View emptyView = View.inflate(this, R.layout.empty_layout, null);
        mAdapter.setEmptyView(emptyView);
        mListTree.setLayoutManager(new LinearLayoutManager(this));
        mListTree.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list item only supplies topic_id; the details passed on are taken from a
                // second request for that single topic.
                final MyDaYiListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                Map<String, String> map = new HashMap<>();
                map.put("topic_id", "" + item.getTopic_id());
                addSubscribe(RetrofitClient.getInstance().gService.getSingTopic(map)
                        .compose(RxSchedulersUtils.rxSchedulerHelper())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String result) throws Exception {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("statusCode");
                                // Only a statusCode of 1 opens the next screen; any other code is
                                // ignored silently, with no message.
                                if (code == 1) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    Intent intent = new Intent(MyDaYiListActivity.this, RecommendQAActivity.class);
                                    intent.putExtra("subject_id",data.getInt("subject_id"));
                                    intent.putExtra("topic_id",data.getInt("id"));
                                    intent.putExtra("success_answer",data.getString("answer"));
                                    intent.putExtra("title",data.getString("title"));
                                    intent.putExtra("options",data.getString("options"));
                                    // The topic's type field is passed under the extra name
                                    // "name".
                                    intent.putExtra("name",data.getString("type"));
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

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before initData so the response handler sees page 1 and replaces the list
                // rather than appending to it.
                mCurrentPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; if it fails, the error paths hand mCurrentPage
                // to QinUtils.loadFailed and store what it returns.
                mCurrentPage++;
                initData();
            }
        });
    }


    private void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        map.put("subject_id", subid);
        map.put("page", mCurrentPage + "");

        addSubscribe(RetrofitClient.getInstance().gService.getMyQuestionList(map)
                .compose(RxSchedulersUtils.rxSchedulerHelper())
                .subscribe(new Consumer<MyDaYiListBean>() {
                               @Override
                               public void accept(MyDaYiListBean bean) throws Exception {
                                   if (bean.getStatusCode() == 1) {
                                       // Page 1 means a fresh load or a refresh, so the data is
                                       // replaced and the refresh ended. Later pages are appended
                                       // and load-more is ended, each only if that feature is
                                       // enabled.
                                       if (mCurrentPage == 1) {
                                           mAdapter.setNewData(bean.getData().getData());
                                           if (mRefreshLayout.isEnableRefresh())
                                               mRefreshLayout.finishRefresh();
                                       } else {
                                           mAdapter.addData(bean.getData().getData());
                                           if (mRefreshLayout.isEnableLoadMore())
                                               mRefreshLayout.finishLoadMore();
                                       }
                                       // With last_page 3, pages 1 and 2 keep load-more open,
                                       // while page 3 or beyond marks no more data; a later
                                       // refresh sets it back to false when page 1 is below
                                       // last_page.
                                       if (mCurrentPage >= bean.getData().getLast_page()) {
                                           mRefreshLayout.setNoMoreData(true);
                                       } else {
                                           mRefreshLayout.setNoMoreData(false);
                                       }

                                   } else {
                                       // A status code other than 1 is handled as a failed load,
                                       // the same as a network error below.
                                       mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        // Logs and shows the throwable's message, then lets QinUtils.loadFailed
                        // settle the page and the refresh layout.
                        ToastUtils.showShort(throwable.getMessage());
                        mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
                    }
                }));
    }

}
