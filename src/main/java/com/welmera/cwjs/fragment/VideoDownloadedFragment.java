/*
 * Shows the videos already downloaded, read from the local database, and keeps that list current
 * as downloads finish. No network request is made. onCreate hides the spinner and calls freshData,
 * which loads the records through MySQL, shares the list with the DownloadFile singleton and binds
 * the adapter. A finish listener registered on the singleton rereads the database each time a
 * download completes, and onDestroy removes it again.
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
import com.welmera.cwjs.adapter.VideoDownloadedAdapter;
import com.welmera.cwjs.model.DownloadedBean;
import com.welmera.cwjs.util.DownloadFile;
import com.welmera.cwjs.util.MySQL;

import java.util.ArrayList;

public class VideoDownloadedFragment extends BaseFragment {
    private RefreshLoadmoreLayout layout;
    private ListView listview;
    private ProgressBar progressBar;
    private ArrayList<DownloadedBean> list = new ArrayList<>();
    private VideoDownloadedAdapter adapter;
    private String keytype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wdxz);
        super.onCreate(savedInstanceState);
        if (mBundle != null) {
            keytype = mBundle.getString("keytype");
        }
        // progressBar and layout are assigned only in findView, so these lines depend on the views
        // having been found during super.onCreate.
        progressBar.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        freshData();

    }

    @Override
    public void onDestroy() {
        // The listener is an anonymous class that holds this fragment, its list and its adapter.
        // Clearing it stops the singleton from calling into a destroyed fragment.
        DownloadFile.getInstance(BaseApplication.getInstance()).setOnDownloadFinishListener(null);
        super.onDestroy();
    }

    /**
     * Stores keytype under the "keytype" key that onCreate reads back.
     */
    public static VideoDownloadedFragment newInstance(String keytype) {
        VideoDownloadedFragment dpf = new VideoDownloadedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keytype", keytype);
        dpf.setArguments(bundle);
        return dpf;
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
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout LoadmoreLayout) {
            }
        });

        //设置不需要刷新，加载跟多功能
        layout.setRefreshable(false);
        // The start listener's methods are empty, so the list changes only through freshData and
        // the download finish listener.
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
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(ThreeNetTask mTask, ThreeBaseResult mResult) {
        BaseHttpInformation information = (BaseHttpInformation) mTask.getHttpInformation();
        switch (information) {
            // This fragment sends no request, so every callback falls through to the default case.
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerFailed(ThreeNetTask mTask, ThreeBaseResult mResult) {
        BaseHttpInformation information = (BaseHttpInformation) mTask.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask mTask, int failType) {
        BaseHttpInformation information = (BaseHttpInformation) mTask.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    // 从本地数据库读取已下载列表，并在下载完成时重新读取
    private void freshData() {
        // The field is replaced by a new list from the database before the adapter is created. The
        // adapter and DownloadFile therefore both hold this same object.
        list = new MySQL(BaseApplication.getInstance()).getSql();
        DownloadFile.getInstance(BaseApplication.getInstance()).setDownloadendList(list);
        if (adapter == null) {
            adapter = new VideoDownloadedAdapter(getActivity(), list);
            adapter.setEmptyString("没有下载内容");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有下载内容");
            adapter.notifyDataSetChanged();
        }
        DownloadFile.getInstance(BaseApplication.getInstance()).setOnDownloadFinishListener(new DownloadFile.onDownloadFinishListener() {
            @Override
            public void onDownloadFinish(ArrayList<DownloadedBean> infos) {
                // The infos argument is not used. The list is rebuilt from the database instead,
                // cleared and refilled in place so the adapter keeps pointing at it.
                list.clear();
                list.addAll(new MySQL(BaseApplication.getInstance()).getSql());
                adapter.notifyDataSetChanged();
            }
        });
    }
}
