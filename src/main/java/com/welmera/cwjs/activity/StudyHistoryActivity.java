/*
 * Lists the user's locally stored study history and makes no network requests of its own. Each
 * onResume starts a HistoryLoader of type REFRESH. Its doInBackground reads the records through
 * HistoryDBHelper off the main thread, and its onPostExecute copies them into videos and calls
 * freshData. deleteVideos runs the same loader with type DELETE, which removes the adapter's
 * current video from the database and then from the list. Pull-to-refresh and load-more are
 * switched off, so resuming the screen is what reloads the list.
 */
package com.welmera.cwjs.activity;

import android.os.AsyncTask;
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
import com.welmera.cwjs.adapter.StudyHistoryAdapter;
import com.welmera.cwjs.db.HistoryDBHelper;
import com.welmera.cwjs.model.CacheVideo;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

public class StudyHistoryActivity extends BaseActivity{
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;

	private RefreshLoadmoreLayout layout;
	private ListView listView;
	private ProgressBar progressbar;

	private StudyHistoryAdapter adapter;
	/**
	 * Changed in place so the adapter built in freshData keeps seeing it. The loader's
	 * onPostExecute is the only code that writes to it.
	 */
	private ArrayList<CacheVideo> videos = new ArrayList<>();

	private User user;

	HistoryDBHelper historyDBHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_notice);

		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		// Created in onCreate, which runs before onResume, so the helper exists before the first
		// loader starts.
		historyDBHelper = new HistoryDBHelper(mContext);
	}

	/**
	 * Reloads the whole history every time the screen returns to the front, so records added while
	 * it was hidden appear.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//新建HistoryLoader 实例
		new HistoryLoader(HistoryLoader.REFRESH).execute();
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
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		// This screen makes no requests, so every network callback just falls through to its
		// default case.
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {
			default:
				break;
		}
	}

	private void freshData() {
		if (adapter == null) {
			// 新建adapter
			adapter = new StudyHistoryAdapter(this, videos);
			adapter.setEmptyString("您没有学习记录");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("您没有学习记录");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
		BaseHttpInformation info = (BaseHttpInformation) task.getHttpInformation();
		switch (info) {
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
	}

	@Override
	protected void setListener() {
		titleText.setText("学习记录");

		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
			}

			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {

			}
		});

		// Both gestures are turned off, so the listener bodies above never do anything and the
		// list changes only through HistoryLoader.
		layout.setLoadmoreable(false);
		layout.setRefreshable(false);
	}

	@Override
	protected void getExras() {


	}

	/**
	 * 删除适配器当前选中的观看记录
	 */
	public void deleteVideos(){
		//新建HistoryLoader 实例
		new HistoryLoader(HistoryLoader.DELETE).execute();
	}




	/**
	 * 获取观看记录数据，并更新列表
	 */
	private class HistoryLoader extends AsyncTask<Void, Void, ArrayList<CacheVideo>> {
		/**
		 * The type selects both the database work in doInBackground and the list update in
		 * onPostExecute.
		 */
		static final int REFRESH=0;
		static final int DELETE=1;
		static final int CLEAR=2;

		int type;

		public HistoryLoader(int type){
			this.type=type;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}


		@Override
		protected void onPostExecute(ArrayList<CacheVideo> result) {

			// Runs on the main thread for every type, hiding the progress bar and ending the
			// layout's refresh state before the type-specific update.
			progressbar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);

			layout.refreshSuccess();
			switch (type){
				case REFRESH:
					//获得新数据，重新加载
					videos.clear();
					videos.addAll(result);
					freshData();
					break;
				case CLEAR:
					videos.clear();
					break;
				case DELETE:
					// DELETE and CLEAR leave the task result null, so they change videos directly.
					// DELETE reads adapter.video again here, so it must still be the record that
					// doInBackground deleted.
					videos.remove(adapter.video);
					adapter.notifyDataSetChanged();
					break;
			}

		}

		@Override
		protected ArrayList<CacheVideo> doInBackground(Void... params) {
			switch (type){
				case REFRESH:
					// Only REFRESH returns data. The other types fall through to return null after
					// their database call.
					return historyDBHelper.select();
				case DELETE:
					// Uses the adapter, which exists only after a REFRESH has run freshData, so
					// DELETE must not start before the first load completes.
					historyDBHelper.delete(adapter.video);
					break;
				case CLEAR:
					historyDBHelper.clear();
					break;
			}
			return null;

		}

	}

}
