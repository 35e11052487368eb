/*
 * Shows a paged list of replies for the item named by the keytype and keyid intent extras, and
 * lets a logged-in user add a reply when keytype is "0". getList sends the list request with
 * currentPage as the page parameter. Pull-to-refresh resets the page to 0 before calling getList,
 * and load-more increments it first. The network callbacks switch on the request type: list
 * results either replace (page 0) or extend the shared replies list, and freshData then pushes
 * that list to the adapter. A successful add posts a ReplyAddEvent and reloads from page 0, and
 * the activity stays registered with EventBus for its lifetime.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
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
import com.welmera.cwjs.adapter.ReplyAdapter;
import com.welmera.cwjs.event.ReplyAddEvent;
import com.welmera.cwjs.model.Reply;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.ReplyDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReplyListActivity extends BaseActivity {

    private ImageButton titleLeft;

    private TextView titleText;

    private Button titleRight;

    private TextView tv_add;

    private RefreshLoadmoreLayout layout;

    private ListView listview;

    private ProgressBar progressBar;

    /**
     * Page index sent with the next list request, where 0 is the first page; refresh sets it to 0,
     * load-more adds one, and a failed load-more takes that one back.
     */
    private Integer currentPage = 0;

    /**
     * Rows shown in the list; a page 0 result replaces its contents and later pages are appended.
     */
    private ArrayList<Reply> replies = new ArrayList<Reply>();

    private ReplyAdapter adapter;

    /**
     * Filled from the intent in getExras and sent with every list request; the value "0" is the
     * only one that makes the add button visible.
     */
    private String keytype;

    /**
     * Filled from the intent in getExras; it goes to both the list request and the add request.
     */
    private String keyid;

    private ReplyDialog replyDialog;
    /**
     * Logged-in user, read once in onCreate; null means nobody is logged in, so list requests go
     * out with an empty token and the add button opens the login screen instead.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xkzx);
        user= BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus holds the activity only while
        // it is alive.
        EventBus.getDefault().register(this);
        // The first load asks for page 0, so its result goes through the replace branch.
        getList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    private void getList(){
        // Without a user the token is an empty string rather than null; the page is sent as a
        // decimal string, which the callbacks later compare against "0".
        String token = user == null? "":user.getToken();
        getNetWorker().classReplyList(token,keytype,keyid,currentPage.toString());
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask netTask) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            // Only the add request gets a blocking progress dialog; list loading uses the layout's
            // own progress bar.
            case CLASS_REPLYAAD:
                showProgressDialog("正在保存");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask netTask) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            case CLASS_REPLYAAD:
                cancelProgressDialog();
                break;
            // Runs after every list response, success or failure, so the progress bar is hidden
            // and the list is shown even when loading fails.
            case CLASS_REPLYLIST:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask netTask, ThreeBaseResult baseResult) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            case CLASS_REPLYAAD:
                // Tells subscribers that a reply was added, then reloads from page 0 so the new
                // reply appears at its place in the list.
                EventBus.getDefault().post(new ReplyAddEvent("1"));
                currentPage = 0;
                getList();
                break;
            case CLASS_REPLYLIST:
                // The page is read from the request's own parameters rather than from currentPage,
                // so each response is handled as the page it actually asked for.
                String page = netTask.getParams().get("page");
                ArrayList<Reply> list=baseResult.getObjects();
                if ("0".equals(page)) {
                    layout.refreshSuccess();
                    replies.clear();
                    replies.addAll(list);
                    // A first page shorter than 20 rows means there is nothing more to load: 15
                    // rows switch load-more off, while 20 rows leave it on.
                    if (list.size()<20)
                    {
                        layout.setLoadmoreable(false);
                    }else{
                        layout.setLoadmoreable(true);
                    }
                } else {
                    layout.loadmoreSuccess();
                    // A later page with no rows ends paging and tells the user the end was
                    // reached; a non-empty page is appended without touching the load-more switch.
                    if (list.size()>0)
                    {
                        replies.addAll(list);
                    }else{
                        layout.setLoadmoreable(false);
                        ThreeToastUtil.showShortToast(mContext,"已经到最后啦");
                    }

                }
                freshData();
                break;
            default:
                break;
        }
    }
    /**
     * Builds the adapter on the first call and attaches it to the list view; later calls only
     * notify it. The empty text is set on both paths, so it is in place whenever replies is empty,
     * such as after a failed first load.
     */
    private void freshData(){
        if (adapter==null)
        {
            adapter=new ReplyAdapter(mContext,replies);
            adapter.setEmptyString("没有评论信息");
            listview.setAdapter(adapter);
        }else{
            adapter.setEmptyString("没有评论信息");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask netTask, ThreeBaseResult baseResult) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            case CLASS_REPLYAAD:
                // A failed add shows the message the server returned.
                showTextDialog(baseResult.getMsg());
                break;
            case CLASS_REPLYLIST:
                String page = netTask.getParams().get("page");
                // A failed first page still refreshes the adapter so the empty text can show. A
                // failed later page ends the load-more state, keeps the current rows and steps the
                // page back, so the next load-more asks for it again.
                if ("0".equals(page)) {
                    layout.refreshFailed();
                    freshData();
                } else {
                    currentPage=currentPage-1;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask netTask, int errorCode) {
        BaseHttpInformation baseHttpInformation=(BaseHttpInformation)netTask.getHttpInformation();
        switch (baseHttpInformation){
            case CLASS_REPLYAAD:
                // A network-level failure of an add has no server message, so a fixed text is
                // shown instead.
                showTextDialog("保存失败");
                break;
            case CLASS_REPLYLIST:
                String page = netTask.getParams().get("page");
                // Same page handling as for a failure reported by the server.
                if ("0".equals(page)) {
                    layout.refreshFailed();
                    freshData();
                } else {
                    currentPage=currentPage-1;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
      titleText=findViewById(R.id.text_title);
      titleLeft=findViewById(R.id.button_title_left);
      titleRight=findViewById(R.id.button_title_right);
      layout=findViewById(R.id.refreshLoadmoreLayout);
      listview=findViewById(R.id.listview);
      progressBar =findViewById(R.id.progressbar);
      tv_add=findViewById(R.id.tv_add);
    }

    @Override
    protected void getExras() {
       // A missing extra comes back as null; a null keytype only leaves the add button hidden,
       // because the check compares "0" against it.
       keytype=mIntent.getStringExtra("keytype");
        keyid=mIntent.getStringExtra("keyid");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText.setText("学员评论");
        titleRight.setVisibility(View.INVISIBLE);

        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout ui) {
                currentPage = 0;
                getList();
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout ui) {
                // Incremented before the request; if the request fails, the failure callbacks undo
                // it.
                currentPage=currentPage+1;
                getList();
            }
        });
        if ("0".equals(keytype))
        {
            tv_add.setVisibility(View.VISIBLE);
        }
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user, the tap opens the login screen instead of the reply
                // dialog.
                if(user==null){
                    Intent intent=new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }else {
                    showReplyDialog();
                }
            }
        });

    }
    /**
     * The dialog is created once and then reused; its button texts and listener are set only at
     * creation.
     */
    private void showReplyDialog() {
        if (null == replyDialog) {
            replyDialog = new ReplyDialog(mContext);
            replyDialog.setLeftButtonText("取消");
            replyDialog.setRightButtonText("确定");
            replyDialog.setButtonListener(new ReplyListActivity.ButtonReplyListener());
        }
        replyDialog.show();
    }

    private class ButtonReplyListener implements ReplyDialog.OnButtonListener{

        @Override
        public void onLeftButtonClick(ReplyDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(ReplyDialog dialog, String params) {
            dialog.cancel();
            // user is non-null here because showReplyDialog is reached only from the logged-in
            // branch; the text typed in the dialog is sent as the reply content, with keyid as its
            // target.
            getNetWorker().classReplyAdd(user.getToken(),keyid,params);
        }
    }
    @Subscribe
    public void onEventMainThread(ReplyAddEvent event){
    }

}
