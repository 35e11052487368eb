/*
 * Lists the videos recommended alongside one video, which is identified by the id argument.
 * onCreate captures the current user and requests the list with that user's token, or with an
 * empty token when nobody is logged in. Pull-to-refresh repeats the same request, and load-more is
 * turned off. A successful reply replaces the contents of visuals, which the TechVisualAdapter
 * shares. When any request completes, the progress bar gives way to the list; failures only end
 * the refresh as failed.
 */
package com.welmera.cwjs.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.view.RefreshLoadmoreLayout;
import com.three.frameWork.view.ThreeRefreshLoadmoreLayout;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.R;
import com.welmera.cwjs.adapter.TechVisualAdapter;
import com.welmera.cwjs.model.TechVisual;
import com.welmera.cwjs.model.User;

import java.util.ArrayList;

public class VideoRecommendFragment extends BaseFragment {

	private RefreshLoadmoreLayout layout;
	private ListView listview;
	private TechVisualAdapter adapter;
	private ProgressBar progressBar;

	/**
	 * Handed to the adapter by reference, so it is cleared and refilled in place and never
	 * reassigned.
	 */
	private ArrayList<TechVisual> visuals = new ArrayList<TechVisual>();

	private String id;

	/**
	 * Read once in onCreate; a later login or logout is not seen by refresh requests.
	 */
	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_video_recommend);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		if (mBundle != null) {
			id = mBundle.getString("id");
			getList();
		}
	}

	private void getList() {
		String token ;
		if(user == null){
			token = "";
		}else {
			token = user.getToken();
		}
		getNetWorker().classVisualDetailTui(token, id);
	}

	public static VideoRecommendFragment newInstance(String videoId) {
		VideoRecommendFragment fragment = new VideoRecommendFragment();
		Bundle bundle = new Bundle();
		// Stored with putSerializable but read back with getString in onCreate, which works
		// because the stored value is a String either way.
		bundle.putSerializable("id", videoId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void findView() {
		layout = findViewById(R.id.refreshLoadmoreLayout);
		listview = findViewById(R.id.listview);
		progressBar = findViewById(R.id.progressbar);
	}

	@Override
	protected void setListener() {
		layout.setOnStartListener(new ThreeRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(ThreeRefreshLoadmoreLayout layout) {
				getList();
			}
			@Override
			public void onStartLoadmore(ThreeRefreshLoadmoreLayout layout) {
			}
		});
		// Disabled here and again after each success, since the request takes no page argument and
		// returns the whole list.
		layout.setLoadmoreable(false);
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
		// Runs after success and failure alike, so the spinner is replaced by the list whether or
		// not the request succeeded.
		case CLASS_VISUALDETAIL_TUI:
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLASS_VISUALDETAIL_TUI:
			// Clearing before addAll makes a refresh replace the rows instead of appending; an
			// empty result leaves an empty list, for which freshData gives the adapter its
			// empty-state text.
			visuals.clear();
			visuals.addAll(result.getObjects());
			layout.refreshSuccess();
			layout.setLoadmoreable(false);
			freshData();
			break;
		default:
			break;
		}
	}
	
	private void freshData() {
		// The adapter is built on the first success and then kept; later successes only notify it,
		// because it already holds the same visuals list.
		if (adapter == null) {
			adapter = new TechVisualAdapter(getActivity(), visuals);
			adapter.setEmptyString("没有相关课程信息");
			listview.setAdapter(adapter);
		} else {
			adapter.setEmptyString("没有相关课程信息");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLASS_VISUALDETAIL_TUI:
			// Stops the refresh indicator as failed; visuals keeps whatever the last success
			// loaded.
			layout.refreshFailed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int falg) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
		switch (information) {
		case CLASS_VISUALDETAIL_TUI:
			layout.refreshFailed();
			break;
		default:
			break;
		}
	}

}
