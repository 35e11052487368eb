/*
 * Shows a paged course list that supports pull-to-refresh and load-more, filtered by keytype,
 * keyid and banid from the launching intent. A refresh resets currentPage to 0, and a load-more
 * increments it before getList sends the request with that page. Replies are told apart by the
 * page parameter stored on the task: page "0" replaces the list and any other page appends to it.
 * details is the list the adapter is built over, so each change goes into it and is then pushed to
 * the screen by freshData.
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
import com.welmera.cwjs.adapter.VisualAdapter;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.model.VisualDetail;

import java.util.ArrayList;

public class VisualListActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private RefreshLoadmoreLayout layout;
	private ListView listview;
	private User user;
	private ProgressBar progressBar;
	private ArrayList<VisualDetail> details = new ArrayList<>();
	private VisualAdapter adapter;
	/**
	 * The page requested next. It moves forward before a load-more and moves back if that load
	 * fails, so it stays on the last page that loaded.
	 */
	private Integer currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xkzx);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		getList();
	}

	private void getList() {
		String token = "";
		if (user == null) {
			token = "";
		} else {
			token = user.getToken();
		}

		// The page is sent as a string; for example, a second load-more sends "2".
		getNetWorker().indexVisualList(token,keytype,keyid,banid,currentPage.toString());
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		default:
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INDEX_VISUALLIST:
			// Reveals the list and hides the spinner once this request's data is back.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		default:
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INDEX_VISUALLIST:
			// The page is read from the request's own parameters rather than from currentPage, so
			// each reply is matched to the request that produced it even if currentPage has
			// changed since.
			String page = task.getParams().get("page");
			ArrayList<VisualDetail> bannerItems = result.getObjects();
			if("0".equals(page)){
				layout.refreshSuccess();
				details.clear();
				details.addAll(bannerItems);
				// fewer than a full page (20) means nothing more to load
				if(bannerItems.size()<20){
					layout.setLoadmoreable(false);
				}else{
					layout.setLoadmoreable(true);
				}
			}else{
				layout.loadmoreSuccess();
				// After the first page, only an empty reply ends loading. For example, a first
				// page of 20 items turns load-more on, page 1 with 5 items appends them and leaves
				// load-more on, and page 2 with 0 items turns it off and shows a toast.
				if(bannerItems.size()>0){
					details.addAll(bannerItems);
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
	 * Creates the adapter over details once; later calls only reset the empty text and notify the
	 * adapter, after details has been changed in place.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new VisualAdapter(mContext, details,"","");  
			adapter.setEmptyString("没有相关课程信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("没有相关课程信息");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INDEX_VISUALLIST:
			String page = task.getParams().get("page");
			// A failed refresh keeps the old items but still redraws the list. A failed load-more
			// undoes its increment, so the next attempt asks for the same page.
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
		BaseHttpInformation information = (BaseHttpInformation) task
				.getHttpInformation();
		switch (information) {
		case INDEX_VISUALLIST:
			// Network-level failures follow the same rules as a failure reported by the server.
			String page = task.getParams().get("page");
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

	private String keytype;
	private String keyid;
	private String banid;
	private String title;
	
	/**
	 * getStringExtra gives null for any missing extra, and that null is passed on to the request
	 * unchanged.
	 */
	@Override
	protected void getExras() {
		keytype = mIntent.getStringExtra("keytype");	
		keyid = mIntent.getStringExtra("keyid");	
		banid = mIntent.getStringExtra("banid");
		title = mIntent.getStringExtra("title");
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Shows the title extra read in getExras; the right button is hidden because no listener
		// is set for it.
		titleText.setText(title);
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
