/*
 * Shows the current user's courses, fetched by a single ownerCourse request sent in onCreate, with
 * no paging. A successful response replaces the whole courses list, and freshData then binds or
 * notifies the adapter. A server-reported failure shows the server's message in a dialog, and a
 * get-data failure shows a fixed message. The refresh/load-more container only wraps the list: its
 * listeners are empty and both gestures are disabled.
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
import com.three.frameWork.view.RefreshLoadmoreLayout;
import com.three.frameWork.view.ThreeRefreshLoadmoreLayout;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.WdkcAdapter;
import com.welmera.cwjs.model.Course;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

public class WdkcActivity extends BaseActivity {

	private Button titleRight;
	private TextView titleText;
	private ImageButton titleLeft;
	private User user;

	private RefreshLoadmoreLayout layout;
	private ListView listview;
	private WdkcAdapter adapter;
	private ArrayList<Course> courses = new ArrayList<Course>();
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xkzx);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		// The request is sent once per creation, and a null current user makes getToken() throw.
		getNetWorker().ownerCourse(user.getToken());
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		case OWNER_COURSE:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		case OWNER_COURSE:
			// The spinner is swapped for the list when the course response returns.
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
		case OWNER_COURSE:
			// Clearing before adding makes each success a full replacement rather than an append.
			courses.clear();
			courses.addAll((ArrayList<Course>) result.getObjects());
			freshData();
			break;
		}
	}

	private void freshData() {
		// The first call creates the adapter over courses and attaches it; later calls reuse it
		// and rely on courses having been changed in place.
		if (adapter == null) {
			adapter = new WdkcAdapter(mContext, courses);
			adapter.setEmptyString("没有课程信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("没有课程信息");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		case OWNER_COURSE:
			// The dialog shows the message the server sent, and the list is left as it was.
			showTextDialog(result.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int status_code) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		case OWNER_COURSE:
			// status_code is not used here, and the list is left unchanged.
			showTextDialog("获取信息失败");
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
		titleText.setText("我的课程");
		titleRight.setVisibility(View.INVISIBLE);
		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {

			// These handlers are empty because the course list has no paging and both gestures are
			// disabled below.
			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout parent) {
			}

			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout parent) {
			}
		});
		layout.setRefreshable(false);
		layout.setLoadmoreable(false);
	}
}
