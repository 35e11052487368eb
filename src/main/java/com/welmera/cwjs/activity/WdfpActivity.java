/*
 * Shows the current user's invoices in a list that is fetched page by page through the ownerTicket
 * request. currentPage is the shared cursor: refresh resets it to 0, load-more increments it, and
 * a failed load-more steps it back. Each callback checks the page value echoed in the task. Page
 * "0" replaces the list, and any other page is appended to it. freshData attaches the tickets list
 * to an adapter once and afterwards only notifies that adapter.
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
import com.welmera.cwjs.adapter.WdfpAdapter;
import com.welmera.cwjs.model.Ticket;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

/**
 * Lists the user's invoices, a page at a time.
 */
public class WdfpActivity extends BaseActivity {

	private Button titleRight;
	private TextView titleText;
	private ImageButton titleLeft;
	private User user;

	private RefreshLoadmoreLayout layout;
	private ListView listview;
	private WdfpAdapter adapter;
	/**
	 * Sent to the server as a string, and every callback treats the value "0" as a first-page or
	 * refresh request.
	 */
	private Integer currentPage = 0;
	/**
	 * This list is only cleared and refilled in place and is never reassigned, so the adapter
	 * built in freshData keeps working with the same object.
	 */
	private ArrayList<Ticket> tickets = new ArrayList<Ticket>();
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xkzx);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// getList reads user.getToken(), so a null current user throws here.
		getList();
	}

	private void getList() {
		getNetWorker().ownerTicket(user.getToken(), currentPage.toString());
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		case OWNER_TICKET:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		case OWNER_TICKET:
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		case OWNER_TICKET:
			// The page is read back from the request's own params, so the branch matches the page
			// that was actually requested even if currentPage has changed since.
			String page = task.getParams().get("page");
			ArrayList<Ticket> temp = (ArrayList<Ticket>) result.getObjects();
			if ("0".equals(page)) {
				layout.refreshSuccess();
				tickets.clear();
				tickets.addAll(temp);
				// fewer than a full page of 20 means nothing more to load
				if (temp.size() < 20) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// An empty later page marks the end: nothing is appended, load-more is switched
				// off and a short toast is shown.
				if (temp.size() > 0) {
					tickets.addAll(temp);
				} else {
					layout.setLoadmoreable(false);
					ThreeToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
			break;
		}
	}

	private void freshData() {
		// The adapter is created and attached on the first call; later calls reuse it and notify
		// it of the in-place changes to tickets.
		if (adapter == null) {
			adapter = new WdfpAdapter(mContext, tickets);
			adapter.setEmptyString("没有发票信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("没有发票信息");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		case OWNER_TICKET:
			String page = task.getParams().get("page");
			// freshData still runs when the first page fails, so the list gets its adapter and
			// empty-list text.
			if ("0".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				// This undoes the increment made in onStartLoadmore so the next load-more asks for
				// the same page again. For example, a failure on page 2 sets currentPage back to
				// 1, and the retry raises it to 2 again.
				currentPage--;
				layout.loadmoreFailed();
			}
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int status_code) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		case OWNER_TICKET:
			String page = task.getParams().get("page");
			if ("0".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				currentPage--;
				layout.loadmoreFailed();
			}
			break;
		}
	}

	@Override
	protected void getExras() {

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
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("我的发票");
		titleRight.setVisibility(View.INVISIBLE);
		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout parent) {
				currentPage = 0;
				getList();
			}

			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout parent) {
				currentPage++;
				getList();
			}
		});
		// Both gestures start disabled, and load-more is enabled only after a first page of at
		// least 20 items arrives.
		layout.setRefreshable(false);
		layout.setLoadmoreable(false);
	}
}
