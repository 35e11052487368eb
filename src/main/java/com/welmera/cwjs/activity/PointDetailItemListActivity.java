/*
 * Shows one paged list of PointItem entries for the classifyid and pointid passed in the intent,
 * under the title from the "title" extra. getList sends the current page number to indexPointMore.
 * The refresh and load-more gestures of the RefreshLoadmoreLayout reset or advance currentPage
 * before calling it. Responses are sorted by the page they asked for: page 0 replaces the list,
 * later pages append to it, and freshData pushes the shared items list into a single adapter. A
 * failed load-more steps currentPage back, so the next attempt asks for the same page again.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeToastUtil;
import com.three.frameWork.view.RefreshLoadmoreLayout;
import com.three.frameWork.view.ThreeRefreshLoadmoreLayout;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.PointDetailItemAdapter;
import com.welmera.cwjs.model.PointItem;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

/**
 * 考点列表
 */
public class PointDetailItemListActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private User user;
    private String classifyid;
    private String pointid;
    private String title;
    private RefreshLoadmoreLayout layout;
    private ListView listview;
    /**
     * Page index of the newest request; 0 means a refresh, and higher values are load-more pages.
     */
    private Integer currentPage = 0;
    /**
     * Handed to the adapter in freshData; this class changes the list in place and then has
     * freshData notify the adapter.
     */
    private ArrayList<PointItem> items = new ArrayList<PointItem>();
    private PointDetailItemAdapter adapter;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xkzx);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // First load, for page 0; it relies on classifyid and pointid assigned in getExras.
        getList();
    }

    private void getList() {
        String token ;
        // Without a signed-in user an empty token is sent instead, so the list can still be
        // requested.
        if(user ==null){
        token = "";
        }else{
            token = user.getToken();
        }
        getNetWorker().indexPointMore(token, classifyid, pointid, currentPage.toString());
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case INDEX_POINTMORE:
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(final ThreeNetTask task) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case INDEX_POINTMORE:
                // The list is shown and the spinner hidden in this callback, not in the success or
                // failure handlers below, which touch only the list contents and the layout's
                // refresh state.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(final ThreeNetTask task,
                                            final ThreeBaseResult result) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case INDEX_POINTMORE:
                // The page is read back from the request's parameters rather than from
                // currentPage, which may have moved on by the time the response arrives.
                String curpage = task.getParams().get("page");
                ArrayList<PointItem> pageItems = (ArrayList<PointItem>) result.getObjects();
                if ("0".equals(curpage)) {
                    layout.refreshSuccess();
                    items.clear();
                    items.addAll(pageItems);
                    // A first page shorter than 20 items is taken as the whole list. For example,
                    // 15 items turns load-more off, while exactly 20 leaves it on, and a later
                    // empty page then turns it off.
                    if (pageItems.size() < 20) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                } else {
                    layout.loadmoreSuccess();
                    // An empty later page marks the end: load-more is disabled and a toast says
                    // the end has been reached.
                    if (pageItems.size() > 0) {
                        items.addAll(pageItems);
                    } else {
                        layout.setLoadmoreable(false);
                        ThreeToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // Runs for both branches, so the adapter is created on the first response and
                // notified on later ones.
                freshData();
                break;
            default:
                break;
        }
    }

    private void freshData() {
        // The adapter is built once around items; later calls only notify it, because items is
        // changed in place.
        if (adapter == null) {
            adapter = new PointDetailItemAdapter(mContext, items);
            adapter.setEmptyString("没有相关信息");
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("没有相关信息");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(final ThreeNetTask task,
                                           final ThreeBaseResult result) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case INDEX_POINTMORE:
                String curpage = task.getParams().get("page");
                if ("0".equals(curpage)) {
                    layout.refreshFailed();
                    // A failed refresh keeps the previous items but still calls freshData, so the
                    // adapter exists and can show its empty text.
                    freshData();
                } else {
                    // Undoes the increment from onStartLoadmore. For example, at page 2 a
                    // load-more asks for page 3; on failure currentPage returns to 2, so the next
                    // pull asks for page 3 again.
                    currentPage--;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(final ThreeNetTask task,
                                            int errorCode) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case INDEX_POINTMORE:
                String curpage = task.getParams().get("page");
                if ("0".equals(curpage)) {
                    layout.refreshFailed();
                    freshData();
                } else {
                    // Same rollback as for a server failure, so a failed fetch also lets the next
                    // load-more retry the same page.
                    currentPage--;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);
        layout = findViewById(R.id.refreshLoadmoreLayout);
        listview = findViewById(R.id.listview);
        progressBar = findViewById(R.id.progressbar);
    }

    @Override
    protected void getExras() {
        classifyid = mIntent.getStringExtra("classifyid");
        pointid = mIntent.getStringExtra("pointid");
        title = mIntent.getStringExtra("title");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        titleText.setText(title);
        titleRight.setVisibility(View.INVISIBLE);

        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout ttrl) {
                // A refresh always restarts at page 0, which callBackForServerSuccess treats as a
                // full replacement of the list.
                currentPage = 0;
                getList();
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout ttrl) {
                currentPage++;
                getList();
            }
        });
    }

}
