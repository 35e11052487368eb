/*
 * Loads the TechVisual items for one teach_id from the server and shows them in a pull-to-refresh
 * list. onCreate reads the id from the arguments that newInstance builds and sends the
 * CLASS_TECHVISUAL request through getNetWorker. The reply comes back through the callback
 * methods, each of which switches on the request's BaseHttpInformation value. On success the
 * shared visuals list is refilled in place and freshData binds or notifies the adapter. A
 * pull-to-refresh repeats the same request.
 */
package com.welmera.cwjs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.view.RefreshLoadmoreLayout;
import com.three.frameWork.view.ThreeRefreshLoadmoreLayout;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.TechVisualAdapter;
import com.welmera.cwjs.model.TechVisual;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

public class TechVisualFragment extends BaseFragment {

    private RefreshLoadmoreLayout layout;
    private ListView listview;
    private ProgressBar progressBar;
    private User user;
    private String teach_id;
    private ArrayList<TechVisual> visuals = new ArrayList<>();
    private TechVisualAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_teach_visual);
        // The current user is read before super.onCreate, so getList, called a few lines below,
        // can already take the token from it.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // The request is sent only when arguments exist, so a fragment made without newInstance
        // sends nothing and keeps its spinner.
        if (mBundle != null) {
            teach_id = mBundle.getString("teach_id");
            getList();
        }
    }

    private void getList() {
        // With no logged-in user the request still goes out, carrying an empty token.
        String token = user == null ? "" : user.getToken();
        getNetWorker().classTechVisual(token, teach_id);
    }

    /**
     * Stores teach_id under the "teach_id" key that onCreate reads back from mBundle.
     */
    public static TechVisualFragment newInstance(String teach_id) {
        TechVisualFragment tvf = new TechVisualFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teach_id", teach_id);
        tvf.setArguments(bundle);
        return tvf;
    }

    @Override
    protected void findView() {
        layout = findViewById(R.id.refreshLoadmoreLayout);
        listview = findViewById(R.id.listview);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    protected void setListener() {
        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout LoadmoreLayout) {
                //刷新，重新获取数据
                getList();
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout LoadmoreLayout) {
            }
        });

        //设置不需要加载更多功能
        layout.setLoadmoreable(false);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBeforeDataBack(ThreeNetTask mTask) {
        BaseHttpInformation information = (BaseHttpInformation) mTask.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callAfterDataBack(ThreeNetTask mTask) {
        BaseHttpInformation information = (BaseHttpInformation) mTask.getHttpInformation();
        switch (information) {
            case CLASS_TECHVISUAL:
                // Once the reply for this request is back, the spinner is swapped for the list
                // layout.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(ThreeNetTask mTask, ThreeBaseResult mResult) {
        BaseHttpInformation information = (BaseHttpInformation) mTask.getHttpInformation();
        switch (information) {
            case CLASS_TECHVISUAL:
                // The same list object is cleared and refilled instead of replaced, so the adapter
                // keeps pointing at its data. For example, a refresh that returns 3 items after 5
                // leaves exactly those 3.
                visuals.clear();
                visuals.addAll(mResult.getObjects());
                // Ends the refresh animation started by a pull, then switches load-more off again.
                layout.refreshSuccess();
                layout.setLoadmoreable(false);
                freshData();
                break;

            default:
                break;
        }
    }

    private void freshData() {
        // The adapter is created on the first successful reply and only notified after that, since
        // it already holds the visuals list.
        if (adapter == null) {
            adapter = new TechVisualAdapter(getActivity(), visuals);
            adapter.setEmptyString("没有相关课程信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有相关课程信息");
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerFailed(ThreeNetTask mTask, ThreeBaseResult mResult) {
        BaseHttpInformation information = (BaseHttpInformation) mTask.getHttpInformation();
        switch (information) {
            case CLASS_TECHVISUAL:
                // Server-side failures and transport failures both just stop the refresh
                // animation, and the items already shown are kept.
                layout.refreshFailed();
                break;
            default:
                break;

        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask mTask, int failType) {
        BaseHttpInformation information = (BaseHttpInformation) mTask.getHttpInformation();
        switch (information) {
            case CLASS_TECHVISUAL:
                layout.refreshFailed();
                break;

            default:
                break;
        }
    }
}
