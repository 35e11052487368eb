/*
 * Shows a course-selection list built from two requests sent in sequence. The token comes from the
 * current user, or is empty when no user is logged in, and it is sent with the "iskao" intent
 * extra. getList sends the hot-class request first. Whether that request succeeds or fails, its
 * callbacks send the class request. A successful class result fills the list through freshData,
 * and once the class request returns, the spinner gives way to the list. setResult is called with
 * a chosen class: it either returns that choice to the caller or opens a course screen, depending
 * on the "isBack" extra.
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
import com.three.frameWork.view.RefreshLoadmoreLayout;
import com.three.frameWork.view.ThreeRefreshLoadmoreLayout;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.XkzxAdapter;
import com.welmera.cwjs.model.ClassHot;
import com.welmera.cwjs.model.Clazz;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

public class XkzxActivity extends BaseActivity {
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;

	private ProgressBar progressBar;
	private ListView listview;
	private RefreshLoadmoreLayout layout;
	private XkzxAdapter adapter;

	/**
	 * Both lists are cleared and refilled in place rather than replaced. These same instances are
	 * handed to the adapter in freshData, so notifyDataSetChanged picks up the new contents.
	 */
	private ArrayList<ClassHot> hots = new ArrayList<ClassHot>();
	private ArrayList<Clazz> classes = new ArrayList<Clazz>();

	private String iskao;
	private String token;

	private User user;
	private boolean isBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xkzx);
		// The token is resolved before super.onCreate and before getList, because both requests
		// send it.
		user = BaseApplication.getInstance().getCurrentUser();
		if (user == null) {
			token = "";
		} else {
			token = user.getToken();
		}
		super.onCreate(savedInstanceState);
		// Only the hot-class request is sent here. The class request is sent later from the
		// CLASS_HOT callbacks, so hots is settled before classes arrives.
		getList();
	}

	private void getList() {
		getNetWorker().classHot(token, iskao);
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		switch ((BaseHttpInformation) task.getHttpInformation()) {
		case CLASS:

			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		switch ((BaseHttpInformation) task.getHttpInformation()) {
		case CLASS:
			// The spinner is hidden only for the CLASS request. The earlier CLASS_HOT response
			// leaves it showing.
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		switch ((BaseHttpInformation) task.getHttpInformation()) {
		case CLASS:
			// Each successful response replaces the whole class list. For example, a second
			// response with 3 items leaves exactly 3 entries, not the earlier items plus 3.
			classes.clear();
			classes.addAll(result.getObjects());
			freshData();
			break;
		case CLASS_HOT:
			hots.clear();
			hots.addAll(result.getObjects());
			// the class list is requested once the hot classes have arrived
			getNetWorker().clazz(token, iskao);

			break;
		default:
			break;
		}
	}

	private void freshData() {
		// The first result creates the adapter over the shared lists. Later results reuse it and
		// only ask it to redraw.
		if (adapter == null) {
			adapter = new XkzxAdapter(mContext, hots, classes);
			adapter.setEmptyString("没有选课信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("没有选课信息");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		switch ((BaseHttpInformation) task.getHttpInformation()) {
		case CLASS:

			break;
		case CLASS_HOT:
			// the class list is still requested when the hot classes fail
			getNetWorker().clazz(token, iskao);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errorType) {
		switch ((BaseHttpInformation) task.getHttpInformation()) {
		case CLASS:

			break;
		case CLASS_HOT:
			// the class list is still requested when the hot classes fail
			getNetWorker().clazz(token, iskao);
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
		iskao = mIntent.getStringExtra("iskao");
		// isBack defaults to true when the extra is absent, so by default setResult returns the
		// choice to the caller.
		isBack = mIntent.getBooleanExtra("isBack", true);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("选课中心");
		titleRight.setVisibility(View.INVISIBLE);

		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
			}

			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {
			}
		});
		// Both pull-to-refresh and load-more are switched off, which is why the start listener has
		// empty bodies.
		layout.setRefreshable(false);
		layout.setLoadmoreable(false);
	}

	/**
	 * When isBack is set, id and name are added to this activity's own intent and returned with
	 * RESULT_OK. Otherwise only shipId is passed on: shiptype "19" opens KskcActivity and any
	 * other value, including null, opens ExcelActivity. The name argument is used only in the
	 * return branch.
	 */
	public void setResult(String shipId, String name, String shiptype) {
		if (isBack) {
			mIntent.putExtra("id", shipId);
			mIntent.putExtra("name", name);
			setResult(RESULT_OK, mIntent);
			finish();
		} else {
			if ("19".equals(shiptype)) {
				Intent intent = new Intent(mContext, KskcActivity.class);
				intent.putExtra("ship", shipId);
				startActivity(intent);
			} else {
				Intent intent = new Intent(mContext, ExcelActivity.class);
				intent.putExtra("ship", shipId);
				startActivity(intent);
			}
		}
	}
}
