/*
 * Shows a paged list of question-bank entries for one subject and point, and opens a single topic
 * when an entry is tapped. newInstance stores the title, subject id and point id as arguments, and
 * onCreateView reads them before setting up the list and loading page 1. Pull-to-refresh resets
 * mCurrentPage to 1; load-more increments it before requesting. initData replaces the list for
 * page 1 and appends for later pages. Every request is held in mCompositeDisposable and disposed
 * in onDestroyView. The back icon asks the parent QALibTreeFragment to step back.
 */
package com.welmera.cwjs.question.ui.reslib;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.welmera.cwjs.question.bean.QLIbTreeDetailListBean;
import com.welmera.cwjs.question.ui.analysis.RecommendQAActivity;
import com.welmera.cwjs.question.utils.QinUtils;
import com.welmera.cwjs.retrofit.RetrofitClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QALibTreeDetailFragment extends Fragment {

    @Bind(R.id.list_tree)
    RecyclerView mTreeList;
    @Bind(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.title)
    TextView mTitle;

    private QALibTreeDetailAdapter mAdapter;
    /**
     * This is the 1-based number of the page requested last. It changes before the request, so on
     * failure its value is replaced by the result of QinUtils.loadFailed.
     */
    private int mCurrentPage = 1;
    private View mView;
    private String title;
    private String subId;
    private String pointId;
    /**
     * Created lazily by addSubscribe and recreated by unSubscribe.
     */
    protected CompositeDisposable mCompositeDisposable;

    /**
     * The values go into the arguments Bundle, so they are still there when the system recreates
     * the fragment.
     */
    public static QALibTreeDetailFragment newInstance(String title, String subid, String point_id) {
        final Bundle args = new Bundle();
        final QALibTreeDetailFragment fragment = new QALibTreeDetailFragment();
        args.putString("title", title);
        args.putString("subid", subid);
        args.putString("point_id", point_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_qalib_detail, container, false);
        ButterKnife.bind(this, mView);
        // The fragment must be created through newInstance; otherwise getArguments returns null
        // here.
        title = getArguments().getString("title");
        subId = getArguments().getString("subid");
        pointId = getArguments().getString("point_id");
        mTitle.setText(title);
        // The adapter and listeners are set up before the first load, because the response handler
        // writes into mAdapter and mRefreshLayout.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mAdapter = new QALibTreeDetailAdapter(null);
        View emptyLayout = View.inflate(getActivity(), R.layout.empty_layout, null);
        // The empty layout is shown while the adapter holds no rows, for example before page 1
        // arrives or when it has no entries.
        mAdapter.setEmptyView(emptyLayout);
        mTreeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTreeList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                QLIbTreeDetailListBean.DataBeanX.DataBean item = mAdapter.getItem(position);
                Map<String, String> params = new HashMap<>();
                // The topic id is turned into a string because the request parameters are a string
                // map.
                params.put("topic_id", item.getTopic_id() + "");
                addSubscribe(RetrofitClient.getInstance().gService.getSingTopic(params).compose(RxSchedulersUtils.rxSchedulerHelper()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        JSONObject object = new JSONObject(s);
                        // When statusCode is not 1, the tap does nothing visible.
                        if (object.getInt("statusCode") == 1) {
                            JSONObject data = object.getJSONObject("data");
                            // The single-topic fields are passed as extras; note that the topic's
                            // "type" travels under the "name" key.
                            Intent intent = new Intent(getActivity(), RecommendQAActivity.class);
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
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resetting to 1 makes initData replace the list instead of appending.
                mCurrentPage = 1;
                initData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with pages 1 and 2 shown, this asks for page 3 and a successful
                // reply appends its rows.
                mCurrentPage++;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", BaseApplication.getInstance().getCurrentUser().getId());
        params.put("subject_id", subId);
        params.put("point_id", pointId);
        // Member, subject, point and page are sent as strings.
        params.put("page", mCurrentPage + "");
        addSubscribe(RetrofitClient.getInstance().gService.getTopicResLib(params).compose(RxSchedulersUtils.rxSchedulerHelper()).subscribe(new Consumer<QLIbTreeDetailListBean>() {
            @Override
            public void accept(QLIbTreeDetailListBean qLIbTreeDetailListBean) throws Exception {
                if (qLIbTreeDetailListBean.getStatusCode() == 1) {
                    if (mCurrentPage == 1) {
                        mAdapter.setNewData(qLIbTreeDetailListBean.getData().getData());
                        // Refresh is finished only when refresh is enabled on the layout;
                        // load-more below is handled the same way.
                        if(mRefreshLayout.isEnableRefresh()){
                            mRefreshLayout.finishRefresh();
                        }

                    } else {
                        mAdapter.addData(qLIbTreeDetailListBean.getData().getData());
                        if(mRefreshLayout.isEnableLoadMore())
                            mRefreshLayout.finishLoadMore();
                    }
                    // With last_page 3, loading page 3 turns load-more off. A later refresh to
                    // page 1 turns it back on.
                    if (mCurrentPage >= qLIbTreeDetailListBean.getData().getLast_page()) {
                        mRefreshLayout.setNoMoreData(true);
                    } else {
                        mRefreshLayout.setNoMoreData(false);
                    }
                } else {
                    // A non-1 status is handled like a network error, so the page counter is
                    // rolled back through loadFailed.
                    mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("aaa", "accept: ",throwable );
                ToastUtils.showShort(throwable.getMessage());
                mCurrentPage = QinUtils.loadFailed(mRefreshLayout, mCurrentPage);
            }
        }));
    }

    /**
     * Every request made by this fragment passes through here, so onDestroyView can cancel all of
     * them at once.
     */
    public void addSubscribe(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public void unSubscribe() {
        if (mCompositeDisposable != null) {
            // A disposed CompositeDisposable immediately disposes anything added to it afterwards,
            // so a fresh one is created for later requests.
            mCompositeDisposable.dispose();//切断所有观察者
            mCompositeDisposable.clear();
            mCompositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before ButterKnife.unbind nulls the views, so a late
        // response can't write into views that are gone.
        unSubscribe();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // If the parent is missing or is not a QALibTreeFragment, the cast throws, the exception
        // is printed, and the tap does nothing.
        try {
            ((QALibTreeFragment) getParentFragment()).onBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
