/*
 * Fetches the chapter list for the VisualDetail passed in through newInstance and shows it in a
 * list with refresh and load-more turned off. onCreate reads the detail from the arguments and
 * sends the INDEX_VISUALMENU request. On success the reply replaces the contents of the details
 * list. The entry whose id matches the passed detail is marked checked and reported to the hosting
 * activity, and freshData binds or notifies the adapter. getDetails hands out that same list
 * object.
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
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.adapter.VideoChapterAdapter;
import com.welmera.cwjs.model.VisualDetail;

import java.util.ArrayList;

public class VideoChapterFragment extends BaseFragment {

    private RefreshLoadmoreLayout layout;
    private ListView listview;
    private ProgressBar progressBar;
    private ArrayList<VisualDetail> details = new ArrayList<>();
    private VideoChapterAdapter adapter;
    private VisualDetail detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_wdxz);
        super.onCreate(savedInstanceState);
        if (mBundle != null) {
            // The detail must be present here, because getList reads its id without a null check.
            detail = (VisualDetail) mBundle.getSerializable("detail");
            getList();
        }
    }

    // 当前课程所有视频资源list
    private void getList() {
        getNetWorker().indexVisualMenu(detail.getId());
    }

    public static VideoChapterFragment newInstance(VisualDetail detail) {
        VideoChapterFragment vcf = new VideoChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", detail);
        vcf.setArguments(bundle);
        return vcf;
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
            case INDEX_VISUALMENU:
                // Hides the spinner and reveals the list when the menu reply arrives.
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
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
            case INDEX_VISUALMENU:
                // The list is cleared and refilled in place, so the adapter built around this
                // object sees the new chapters.
                details.clear();
                details.addAll(mResult.getObjects());
                for (int i = 0; i < details.size(); i++) {
                    VisualDetail chapter = details.get(i);
                    // Example: with chapters a, b and c and a passed detail of id b, only index 1
                    // is checked and checkSelected(chapter, 1) is called. If no id matches, every
                    // chapter is unchecked and the activity is not called.
                    if (chapter.getId().equals(detail.getId())) {
                        chapter.setChecked(true);
                        // The host activity must be a VideoDetailActivity, or this cast throws.
                        VideoDetailActivity activity = (VideoDetailActivity) getActivity();
                        activity.checkSelected(chapter, i);
                    } else {
                        chapter.setChecked(false);
                    }
                }
                freshData();
                break;

            default:
                break;
        }
    }

    /**
     * Public so a caller can redraw the list after changing the chapters it got from getDetails.
     * Before the first successful reply it builds the adapter instead.
     */
    public void freshData() {
        if (adapter == null) {
            adapter = new VideoChapterAdapter(getActivity(), details);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerFailed(ThreeNetTask mTask, ThreeBaseResult mResult) {
        BaseHttpInformation information = (BaseHttpInformation) mTask.getHttpInformation();
        switch (information) {
            // Failures are ignored, so the list keeps whatever it showed before.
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

    /**
     * Returns the live list the adapter displays, not a copy, so changes made through it appear
     * after freshData.
     */
    public ArrayList<VisualDetail> getDetails() {
        return details;
    }
}
