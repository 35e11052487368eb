/*
 * Shows one course: it fetches the course detail by id, fills a list header with its image, text
 * and price, then pages through related visual entries in a ListView. onResume and pull-to-refresh
 * both start with the detail request. Only a successful detail request sets ban, redraws the
 * header and asks for list page "0". List responses then replace or append to details, which
 * freshData hands to the adapter. currentPage is shared between the load-more listener and the
 * failure callbacks, which step it back when a later page fails. The bottom button sends a guest
 * to login and a signed-in user to order confirmation.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeToastUtil;
import com.three.frameWork.view.RefreshLoadmoreLayout;
import com.three.frameWork.view.ThreeRefreshLoadmoreLayout;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.VisualAdapter;
import com.welmera.cwjs.model.IndexBan;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;

import java.util.ArrayList;

public class ExcelDetailActivity extends BaseActivity {

	private RefreshLoadmoreLayout layout;
	private ListView listView;
	private ProgressBar progressbar;
    private View header;
    private TextView tv_info,tv_price;
    private ImageView iv_image;
    private LinearLayout ll_kefu,ll_price;
    private TextView titleText;          			//	标题文字
    private ImageButton titleLeft;		  			//	标题左边按钮
    private Button titleRight;            		    //	标题右边按钮
    private Button bt_2;
    private LinearLayout ll_bottom;

    String token;
    private VisualAdapter adapter;
    private String id, name;
    private IndexBan ban;
    /**
     * Passed to the adapter on the first freshData call; after that it is only cleared or appended
     * in place, each time followed by notifyDataSetChanged.
     */
    private ArrayList<VisualDetail> details = new ArrayList<>();
    /**
     * Zero-based index of the last list page requested. Load-more raises it before asking, and a
     * failed later page lowers it again.
     */
    private Integer currentPage = 0;
    private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_excel_detail);
        // token is worked out before super.onCreate runs, and falls back to an empty string when
        // no user is signed in.
        user = BaseApplication.getInstance().getCurrentUser();
        if(user == null){
            token ="";
        }else {
            token = user.getToken();
        }
        super.onCreate(savedInstanceState);
	}

    /**
     * Every return to this screen re-reads the user and re-fetches the detail, which then reloads
     * the list from page 0, so a login or a purchase made elsewhere shows up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user = BaseApplication.getInstance().getCurrentUser();
        token = user == null ? "" : user.getToken();
        getList();
    }

    private void getList(){
        // Only the course detail is requested here. The list fetch is chained from its success in
        // callBackForServerSuccess, so a failed detail request leaves the list untouched.
        getNetWorker().excelCourseDetail(token, id);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {
            case EXCEL_COURSEDETAIL:
                // Only the detail request swaps the progress bar for the content; list requests
                // leave visibility as it is.
                layout.setVisibility(View.VISIBLE);
                progressbar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task,
                                            ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {
            case EXCEL_COURSEDETAIL:
                // Only the first object in the result is used as the course.
                ban = (IndexBan) result.getObjects().get(0);
                initPage();
                // Reset so that a later load-more starts from page 1 again.
                currentPage = 0;
                getNetWorker().indexVisualList(token,"3",id,"0",currentPage.toString());
                break;
            case INDEX_VISUALLIST:
                // The page is read back from the request's own "page" parameter rather than from
                // currentPage, so the branch matches the request that answered.
                String page = task.getParams().get("page");
                ArrayList<VisualDetail> tempList = result.getObjects();
                if("0".equals(page)){
                    layout.refreshSuccess();
                    details.clear();
                    details.addAll(tempList);
                    // A first page shorter than 20 is taken as the whole list. For example, 15
                    // entries turn load-more off, while exactly 20 leave it on.
                    if(tempList.size()<20){
                        layout.setLoadmoreable(false);
                    }else{
                        layout.setLoadmoreable(true);
                    }
                }else{
                    layout.loadmoreSuccess();
                    // After the first page, an empty page is the only end signal; the toast tells
                    // the user the end has been reached.
                    if(tempList.size()>0){
                        details.addAll(tempList);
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

    private void initPage() {
        Glide.with(mContext).load(BaseUtil.transPath(ban.getThumb())).into(iv_image);
        tv_info.setText(ban.getContent());
        ll_bottom.setVisibility(View.VISIBLE);
        // canlook "1" hides both the buy button and the price row. Any other value, null included,
        // shows both and fills in the money text.
        if("1".equals(ban.getCanlook())){
           bt_2.setVisibility(View.GONE);
           ll_price.setVisibility(View.GONE);
        }else {
            bt_2.setVisibility(View.VISIBLE);
            ll_price.setVisibility(View.VISIBLE);
            tv_price.setText(ban.getMoney());
        }
    }


    private void freshData(){
        // The first call creates the adapter and attaches the header before setAdapter, so the
        // header is added only once; later calls just refresh.
        if(adapter == null){
            adapter = new VisualAdapter(mContext,details,"1",id);
            listView.addHeaderView(header);
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task,
                                           ThreeBaseResult result) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {
            case EXCEL_COURSEDETAIL:
                layout.refreshFailed();
                break;
            case INDEX_VISUALLIST:
                String page = task.getParams().get("page");
                if("0".equals(page)){
                    layout.refreshFailed();
                    // Even when the first page fails, the adapter is built so the header shows,
                    // along with whatever entries details still holds.
                    freshData();
                }else{
                    // Undoes the increment from onStartLoadmore. For example, at page 2 a
                    // load-more asks for 3 and fails, so currentPage returns to 2 and the next try
                    // asks for 3 again.
                    currentPage -= 1;
                    layout.loadmoreFailed();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same handling as callBackForServerFailed. Both failure paths must step currentPage back the
     * same way, or later pages would be skipped.
     */
    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
        switch ((BaseHttpInformation) task.getHttpInformation()) {
            case EXCEL_COURSEDETAIL:
                layout.refreshFailed();
                break;
            case INDEX_VISUALLIST:
                String page = task.getParams().get("page");
                if("0".equals(page)){
                    layout.refreshFailed();
                    freshData();
                }else{
                    currentPage -= 1;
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
		listView = findViewById(R.id.listview);
		progressbar = findViewById(R.id.progressbar);

        // The header is inflated without a parent and its views are found inside it, because it
        // joins the ListView only in freshData.
        header = getLayoutInflater().inflate(R.layout.header_excel_detail,
                null, false);
        iv_image = header.findViewById(R.id.iv_image);
        tv_price = header.findViewById(R.id.tv_price);
        tv_info = header.findViewById(R.id.tv_info);
        ll_price = header.findViewById(R.id.ll_price);

        ll_kefu = findViewById(R.id.ll_kefu);
        bt_2 = findViewById(R.id.bt_2);
        ll_bottom = findViewById(R.id.ll_bottom);

	}

    @Override
	protected void setListener() {
        titleText.setText(name);
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(ThreeRefreshLoadmoreLayout refreshLoad) {
                // Pull-to-refresh re-fetches the detail, which in turn reloads the list from page
                // 0.
                currentPage = 0;
                getList();
            }

            @Override
            public void onStartLoadmore(ThreeRefreshLoadmoreLayout refreshLoad) {
                currentPage += 1;
                // Uses the same fixed arguments as the first-page request in
                // callBackForServerSuccess, differing only in the page value.
                getNetWorker().indexVisualList(token,"3",id,"0",currentPage.toString());
            }
        });
        ll_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreeToastUtil.showShortToast(mContext,"请前往设置-关于我们中进行查看");
            }
        });
        bt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user field is read again on every onResume.
                if(user == null){
                    Intent intent = new Intent(mContext,LoginActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext,ConfirmOrderActivity.class);
                    // Order confirmation gets the course id, with keytype and year both set to
                    // "1".
                    intent.putExtra("ids", ban.getId());
                    intent.putExtra("keytype", "1");
                    intent.putExtra("year","1");
                    startActivity(intent);
                }
            }
        });
	}

    @Override
    protected void getExras() {
        id = mIntent.getStringExtra("id");
        name = mIntent.getStringExtra("name");
    }

}
