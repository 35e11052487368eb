/*
 * Lists the signed-in user's orders page by page, with pull-to-refresh and load-more. currentPage
 * drives each request, and replies are split by the page parameter on the task: page "0" replaces
 * orders and later pages append to it. The screen registers with EventBus when it is created and
 * unregisters when it is destroyed, and an InvoiceStateEvent reloads the list from the first page.
 * orders is the list the adapter is built over, and freshData pushes each change in it to the
 * screen.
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
import com.welmera.cwjs.adapter.WdddAdapter;
import com.welmera.cwjs.event.InvoiceStateEvent;
import com.welmera.cwjs.model.Order;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WdddActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private RefreshLoadmoreLayout layout;
	private ListView listview;
	private User user;
	private ProgressBar progressBar;
	private WdddAdapter adapter;
	private Integer currentPage = 0;
	/**
	 * Backing list for the adapter; it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<Order> orders = new ArrayList<Order>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xkzx);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate and unregistered in onDestroy, so events only reach a
		// live screen.
		EventBus.getDefault().register(this);
		getList();
	}
	
	/**
	 * No thread mode is set, so EventBus calls this on the thread that posted the event. It
	 * restarts from page 0, which makes the reply replace the list instead of appending to it.
	 */
	@Subscribe
    public void onEventMainThread(InvoiceStateEvent event){
		currentPage = 0;
		getList();
    }
	
	@Override
	public void onDestroy() {
        EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	private void getList(){
		// Reads the token directly from the current user, so this screen expects a signed-in user.
		getNetWorker().ownerOrder(user.getToken(),currentPage.toString());
	}
	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
			switch (information) {
			default:
			}
	}
	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
			switch (information) {
			// Swaps the spinner for the list once the order request's data is back.
			case OWNER_ORDER:
				progressBar.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				break;
			default:
			}
	}
	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
			switch (information) {
			case OWNER_ORDER:
				// The page comes from the task, not from currentPage, so an event-driven refresh
				// and a load-more already in flight are each handled according to the page they
				// asked for.
				String page = task.getParams().get("page");
				ArrayList<Order> bannerItems = result.getObjects();
				if("0".equals(page)){
					layout.refreshSuccess();
					orders.clear();
					orders.addAll(bannerItems);
					// fewer than a full page (20) means nothing more to load
					if(bannerItems.size()<20){
						layout.setLoadmoreable(false);
					}else{
						layout.setLoadmoreable(true);
					}
				}else{
					layout.loadmoreSuccess();
					// After the first page, only an empty page stops loading. For example, 20
					// orders on page 0 turn load-more on, and an empty page 1 turns it off and
					// shows a toast.
					if(bannerItems.size()>0){
						orders.addAll(bannerItems);
					}else{
						layout.setLoadmoreable(false);
						ThreeToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				freshData();
				break;
			default:
			}
	}

	/**
	 * Creates the adapter over orders once; later calls only reset the empty text and notify the
	 * adapter, after orders has been changed in place.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new WdddAdapter(mContext, orders);
			adapter.setEmptyString("没有订单信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("没有订单信息");
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
			switch (information) {
			case OWNER_ORDER:
				String page = task.getParams().get("page");
				// A failed refresh keeps the previous orders and redraws the list. A failed
				// load-more steps currentPage back, so the next load-more asks for the same page
				// again.
				if("0".equals(page)){
					layout.refreshFailed();
					freshData();
				}else{
					currentPage--;
					layout.loadmoreFailed();
				}
				break;
			default:
			}
	}
	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
			switch (information) {
			case OWNER_ORDER:
				String page = task.getParams().get("page");
				// Network-level failures follow the same rules as a failure reported by the
				// server.
				if("0".equals(page)){
					layout.refreshFailed();
					freshData();
				}else{
					currentPage--;
					layout.loadmoreFailed();
				}
				break;
			default:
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
	}
	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is fixed, and the right button is hidden because no listener is set for it.
		titleText.setText("我的订单");
		titleRight.setVisibility(View.INVISIBLE);
		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
			
			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
				currentPage = 0;
				getList();
			}
			
			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {
				currentPage++;
				getList();
			}
		});
	}
}
