/*
 * Shows a grid of free trial lessons for the "ship" value passed in the intent, loaded page by
 * page with pull-to-refresh and load-more. onCreate requests page 0. The refresh listener resets
 * currentPage to 0 and the load-more listener increments it, and both then call getList, which
 * sends the user's token, or an empty string when no one is logged in. Replies come back through
 * the base-class callbacks, which read the "page" parameter off the task to tell a refresh from a
 * load-more. Both paths fill the shared freeVisuals list in place and then call freshData to build
 * or notify the grid adapter.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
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
import com.welmera.cwjs.adapter.StlbAdapter;
import com.welmera.cwjs.model.FreeVisual;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

/**
 * Description : 免费试听 列表
 */
public class StlbActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;

    private RefreshLoadmoreLayout layout;
    private GridView gridview;
    private ProgressBar progressbar;

    private StlbAdapter adapter;
    /**
     * Changed in place and never reassigned, because freshData hands this one list to the adapter
     * once and afterwards only notifies it.
     */
    private ArrayList<FreeVisual> freeVisuals= new ArrayList<>();
    /**
     * Number of the last page requested, where page 0 means a refresh. A failed load-more steps it
     * back so the same page is asked for again.
     */
    private Integer currentPage = 0;

    private User user;
    private String ship;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stlb);

        // The user is read before super.onCreate. A null user means no one is logged in, and
        // getList then sends an empty token.
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);

        // Only getExras assigns ship, so it has to have run by now or the request goes out with a
        // null ship.
        getList(currentPage.toString());
    }
    /**
     * 获取免费试听列表
     */
    private void getList(String current){
        String token = "";
        if (user != null){
            token = user.getToken();
        }

        // The page travels as a string request parameter, and the reply handlers read it back as
        // "page" and compare it with "0".
        getNetWorker().classFreeVisual(token, ship, current);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case CLASS_FREEVISUAL:
                // Reveals the list and hides the progress bar once the list request has come back.
                layout.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case CLASS_FREEVISUAL: {
                String page = task.getParams().get("page");
                ArrayList<FreeVisual> list = (ArrayList<FreeVisual>) result.getObjects();

                // Page 0 replaces the list, and any other page appends to it.
                if ("0".equals(page)) {
                    layout.refreshSuccess();

                    freeVisuals.clear();
                    freeVisuals.addAll(list);
                    // A full page is taken to be 20 items. A reply of 20 keeps load-more on, while
                    // a reply of 13 turns it off because a short page is treated as the last.
                    if (list.size() < 20) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                } else {
                    layout.loadmoreSuccess();
                    // An empty later page is the end marker: load-more is switched off and a short
                    // toast is shown. currentPage is not stepped back here, so it keeps the empty
                    // page's number.
                    if (list.size() > 0) {
                        freeVisuals.addAll(list);
                    } else {
                        layout.setLoadmoreable(false);
                        ThreeToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Builds the adapter on the first call and only notifies it afterwards. The empty-list text is
     * set on both paths.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new StlbAdapter(this, freeVisuals);
            adapter.setEmptyString("暂无相关课程");
            gridview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无相关课程");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case CLASS_FREEVISUAL: {
                String page = task.getParams().get("page");
                // A failed first page still calls freshData so the adapter's empty text can show.
                // A failed later page ends the load-more state and steps the page back, so the
                // next load-more asks for it again.
                if ("0".equals(page)) {
                    layout.refreshFailed();
                    freshData();
                } else {
                    currentPage--;
                    layout.loadmoreFailed();
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
        switch (info) {
            case CLASS_FREEVISUAL: {
                String page = task.getParams().get("page");
                // Handles this case exactly as callBackForServerFailed does, and errorCode is not
                // read.
                if ("0".equals(page)) {
                    layout.refreshFailed();
                    freshData();
                } else {
                    currentPage--;
                    layout.loadmoreFailed();
                }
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
        gridview = findViewById(R.id.gridview);
        progressbar = findViewById(R.id.progressbar);
    }


    @Override
    protected void setListener() {
        titleText.setText("免费试听");

        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
                // A refresh always restarts at page 0, which the success handler treats as replace
                // rather than append.
                currentPage = 0;
                getList(currentPage.toString());
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {
                // Incremented before the request so that its string becomes the page parameter.
                // Both failure handlers undo this step.
                currentPage++;
                getList(currentPage.toString());
            }
        });
    }

    @Override
    protected void getExras() {
        ship = mIntent.getStringExtra("ship");
    }

}
