/*
 * Shows the signed-in user's notices as a paged list with pull-to-refresh and load-more. Page 0 is
 * requested in onCreate and on each refresh, and each load-more asks for the next number held in
 * currentPage; getList sends it with the current user's token. Replies are routed by the request's
 * "page" parameter: page 0 replaces the list, later pages append to it, and failures either
 * refresh the adapter or step currentPage back. freshData builds the adapter once over the shared
 * notices list and afterwards only notifies it.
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
import com.welmera.cwjs.adapter.NoticeAdapter;
import com.welmera.cwjs.model.Notice;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

/**
 *
 * 我的消息
 */
public class NoticeActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private ListView listView;
    private RefreshLoadmoreLayout layout;
    /**
     * Last page number requested, counted from 0. Example: after pages 0 and 1 have loaded, the
     * next load-more sends "2".
     */
    private Integer currentPage = 0;
    /**
     * Handed to the adapter in freshData, so clearing or adding items here changes what the list
     * shows once notifyDataSetChanged runs.
     */
    private ArrayList<Notice> notices = new ArrayList<>();
    private NoticeAdapter noticeAdapter;
    private Notice notice;

    private ProgressBar progressbar;

    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notice);

        user = BaseApplication.getInstance().getCurrentUser();

        super.onCreate(savedInstanceState);

        // Requests page 0 once super.onCreate has returned; the reply goes through the refresh
        // branch of callBackForServerSuccess.
        getList(currentPage.toString());

    }

    @Override
    protected void getExras() {

    }


    private void getList(String page) {
        // The token is read from the current user on every request rather than from the user
        // field.
        String token = BaseApplication.getInstance().getCurrentUser().getToken();
        getNetWorker().ownerNoticeList(token, page);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {


            case OWNER_NOTICELIST:
                // When the notice request returns, the list layout replaces the progress bar.
                layout.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                break;


            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {

            /**
             * 我的消息列表
             */
            case OWNER_NOTICELIST:

                // The page is read from the request's own params, not from currentPage, so each
                // reply is handled as refresh or load-more according to what that request asked
                // for.
                String page =task.getParams().get("page");
                ArrayList temp = result.getObjects();

                if("0".equals(page)){
                    layout.refreshSuccess();

                    notices.clear();
                    notices.addAll(temp);//添加新获取的数据

                    // A first page with fewer than 20 items is treated as the whole list, and
                    // load-more is turned off. Example: 7 notices disable it, while 20 keep it on.
                    if (temp.size() < 20) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }

                }else{//加载更多
                    // An empty later page marks the end: load-more is disabled and a toast is
                    // shown, while currentPage keeps that empty page's number until the next
                    // refresh resets it.
                    layout.loadmoreSuccess();
                    if(temp.size()>0){
                        notices.addAll(temp);//添加新获取的数据
                    }else{
                        layout.setLoadmoreable(false);
                        ThreeToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();

                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter over notices on first use and sets its empty text; later calls only
     * refresh it, so the same list instance must be kept throughout.
     */
    private void freshData() {
        if (noticeAdapter == null) {
            noticeAdapter = new NoticeAdapter(NoticeActivity.this, notices);
            noticeAdapter.setEmptyString("您没有消息");
            listView.setAdapter(noticeAdapter);
        } else {
            noticeAdapter.setEmptyString("您没有消息");
            noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        String page;

        switch (information) {

            /**
             * 我的消息列表
             */
            case OWNER_NOTICELIST:

                page =task.getParams().get("page");
                // A failed refresh still calls freshData, so the adapter exists with its empty
                // text set. A failed load-more ends the loading state and steps the page back, so
                // the next one asks for it again.
                if("0".equals(page)) {
                    layout.refreshFailed();
                    freshData();
                }else{
                    currentPage--;
                    layout.loadmoreFailed();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int connectStatus) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        String page;
        switch (information) {
            // Connection failures take the same branches as server failures in
            // callBackForServerFailed.
            case OWNER_NOTICELIST:
                page =task.getParams().get("page");
                if("0".equals(page)) {
                    layout.refreshFailed();
                    freshData();
                }else{
                    currentPage--;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {

        titleText.setText("我的消息");


        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout view) {
                // A refresh restarts from page 0, and its reply clears the old items before adding
                // the new ones.
                currentPage = 0;
                getList(currentPage.toString());
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout view) {
                currentPage++;
                getList(currentPage.toString());
            }

        });
    }

    @Override
    protected void findView() {
        titleText = findViewById(R.id.text_title);
        titleLeft = findViewById(R.id.button_title_left);
        titleRight = findViewById(R.id.button_title_right);

        layout = findViewById(R.id.refreshLoadmoreLayout);
        listView = findViewById(R.id.listview);

        progressbar = findViewById(R.id.progressbar);
    }
}
