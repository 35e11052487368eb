/*
 * Shows downloads still in progress, read from the local database, and merges progress updates
 * pushed by the DownloadFile singleton into the list. onCreate hides the spinner and calls
 * freshData. freshData loads the records, shares the list with the singleton, binds the adapter
 * through refresh and registers a progress listener. Each progress event goes through
 * insertOrUpdate, which updates or appends entries and drops those whose FileDownloader task has
 * reached 99 percent. Only then is the adapter notified, and onDestroy clears the listener again.
 */
package com.welmera.cwjs.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.liulishuo.filedownloader.FileDownloader;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.view.RefreshLoadmoreLayout;
import com.three.frameWork.view.ThreeRefreshLoadmoreLayout;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.VideoDownloadingAdapter;
import com.welmera.cwjs.model.DownloadingBean;
import com.welmera.cwjs.util.DownloadFile;
import com.welmera.cwjs.util.MySQL;

import java.math.BigDecimal;
import java.util.ArrayList;

public class VideoDownloadingFragment extends BaseFragment {
    private RefreshLoadmoreLayout layout;
    private ListView listview;
    private ProgressBar progressBar;
    private ArrayList<DownloadingBean> list = new ArrayList<>();
    private VideoDownloadingAdapter adapter;
    private String keytype;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wdxz);
        super.onCreate(savedInstanceState);
        if (mBundle != null) {
            keytype = mBundle.getString("keytype");
        }
        // These views are assigned only in findView, so this depends on that having run during
        // super.onCreate.
        progressBar.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
        freshData();
    }

    @Override
    public void onDestroy() {
        // Detaches the anonymous listener, which holds this fragment's list and adapter, so the
        // singleton no longer calls into it after destruction.
        DownloadFile.getInstance(BaseApplication.getInstance()).setOnDownloadProgressChangeListener(null);
        super.onDestroy();
    }

    public static VideoDownloadingFragment newInstance(String keytype) {
        VideoDownloadingFragment dpf = new VideoDownloadingFragment();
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

    private void freshData() {
        // The list field is replaced here, before refresh builds the adapter, so the adapter, the
        // singleton and later merges all work on this one object.
        list = new MySQL(BaseApplication.getInstance()).getLodedSql();
        DownloadFile.getInstance(BaseApplication.getInstance()).setDownloadingList(list);
        refresh();
        DownloadFile.getInstance(BaseApplication.getInstance()).setOnDownloadProgressChangeListener(new DownloadFile.onDownloadProgressChangeListener() {
            @Override
            public void onProgressChange(ArrayList<DownloadingBean> infos) {
                Log.e("DownloadFile", "setOnDownloadProgressChangeListener");
                // The merge changes list in place instead of replacing it, which is what lets
                // notifyDataSetChanged show the change.
                insertOrUpdate(list, infos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 合并进度更新：已有条目更新百分比，新条目追加，进度达到99%以上的条目移除
    private void insertOrUpdate(ArrayList<DownloadingBean> origin, ArrayList<DownloadingBean> news) {
        // New entries are collected here and added after the loops, because adding to origin while
        // iterating over it would throw ConcurrentModificationException.
        ArrayList<DownloadingBean> gather = new ArrayList<>();
        for (DownloadingBean bean : news) {
            boolean haven = false;
            for (DownloadingBean bean_2 : origin) {
                // Every origin entry with a matching id is updated, not just the first. Matching
                // uses getId, while the removal below uses getDownloadId.
                if (bean.getId() == bean_2.getId()) {
                    bean_2.setPercent(bean.getPercent());
                    haven = true;
                }
            }
            if (!haven) {
                gather.add(bean);
            }
        }
        // Example: origin holds ids 1 and 2, and news holds 2 at 40 and 3 at 10. Entry 2 becomes
        // 40 and entry 3 is appended, so origin holds 1, 2 and 3.
        origin.addAll(gather);
        gather.clear();
        // The gather list is reused to collect finished entries, which are removed in one
        // removeAll after the loop, not during it.
        for (DownloadingBean bean : origin) {
            log_e("getProgress(bean.getDownloadId()" + getProgress(bean.getDownloadId()));
            // An entry whose task reports 99 or more is dropped. FileDownloader is queried twice
            // per entry, once for the log line and once for this test.
            if (getProgress(bean.getDownloadId()) >= 99) {
                gather.add(bean);
            }
        }
        origin.removeAll(gather);
    }

    private void refresh() {
        if (adapter == null) {
            adapter = new VideoDownloadingAdapter(getActivity(), list);
            adapter.setEmptyString("没有下载内容");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有下载内容");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns FileDownloader's so-far and total counts for the task id into a whole percentage.
     */
    private int getProgress(int taskId) {
        long so_far = FileDownloader.getImpl().getSoFar(taskId);
        long total = FileDownloader.getImpl().getTotal(taskId);
        // With no known total the result is 0. Without this check the division would give NaN or
        // Infinity, which BigDecimal cannot represent.
        if (total == 0) {
            return 0;
        }
        // Example: 50 of 200 gives 0.25, rounding half up to two places keeps 0.25, and 0.25 * 100
        // becomes 25 after the int cast truncates.
        BigDecimal bd = new BigDecimal((float) so_far / total);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        float pgs = bd.floatValue();
        return (int) (pgs * 100);
    }
}
