/*
 * Shows a titled tab strip of classification pages. getList sends indexClassify with the user's
 * token and the current ship. The first returned object sets the title, and each of its children
 * becomes a KeTangMiddleFragment page that receives that child's own children and iskao. The
 * title-bar button opens XkzxActivity with request code 1. A RESULT_OK reply replaces ship and the
 * title, then sends the request again, and the pages are rebuilt from the new response.
 */
package com.welmera.cwjs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.event.FragmentRefreshEvent;
import com.welmera.cwjs.model.IndexClassify;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课堂
 */
public class KeTangFragment extends BaseFragment {

	private TextView text_title;
	private ImageButton button_title_right;
	PagerSlidingTabStrip tabs;
	ViewPager viewPager;

	private ContentAdapter contentAdapter;

	private User user;

	/**
	 * Never changed in the shown code, so every rebuild selects the first tab.
	 */
	private int current = 0;

	/**
	 * Parallel to fragments by index; both are read by ContentAdapter.
	 */
	String[] titles;
	public ArrayList<BaseFragment> fragments;

	private ArrayList<IndexClassify> items = new ArrayList<>();

	/**
	 * The classification id sent with indexClassify; onActivityResult replaces it with the id that
	 * XkzxActivity returns.
	 */
	private String ship = "13";

	private IndexClassify indexClassify;

	private String type_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_ketang);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		getList();

	}

	private void getList() {
		// Without a signed-in user, an empty token is sent instead of skipping the request.
		String token = user == null ? "" : user.getToken();
		getNetWorker().indexClassify(token, ship);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void findView() {
		text_title = findViewById(R.id.text_title);
		button_title_right = findViewById(R.id.button_title_right);
		tabs = findViewById(R.id.tabs);
		viewPager = findViewById(R.id.viewPager);
	}

	@Override
	protected void setListener() {
		button_title_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), XkzxActivity.class);
				intent.putExtra("iskao","");
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {

			case INDEX_CLASSIFY:

				break;

			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {

			case INDEX_CLASSIFY:


				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		case INDEX_CLASSIFY:

			// Only the first returned object is used, and an empty result leaves the tab untitled;
			// its children become the tabs.
			if (result.getObjects().isEmpty()) {
				break;
			}
			indexClassify = (IndexClassify) result.getObjects().get(0);

			// Example: a category named X shows the title "X视频库"; onActivityResult builds the same
			// form from the returned name.
			text_title.setText(indexClassify.getCategory_name()+"视频库");

			// Clearing before the copy stops a repeat request from appending a second set of tabs.
			items.clear();
			items.addAll(indexClassify.getChild());
			initPage();
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		case INDEX_CLASSIFY:

			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int tag) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		case INDEX_CLASSIFY:

			break;

		default:
			break;
		}
	}

	private void initPage() {

		// One title and one page for each child, in the same order, so getPageTitle(i) names
		// getItem(i).
		titles = new String[items.size()];
		fragments = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			// The cast expects each child's getChild() to be an ArrayList, which newInstance then
			// stores in a Bundle as Serializable.
			fragments
					.add(KeTangMiddleFragment.newInstance((ArrayList<IndexClassify>) items.get(i).getChild(),items.get(i).getIskao()));
			titles[i] = items.get(i).getCategory_name();
		}

		// A new adapter is built on every rebuild, using the child fragment manager so the pages
		// belong to this fragment.
		contentAdapter = new ContentAdapter(getChildFragmentManager());

		viewPager.setAdapter(contentAdapter);
		tabs.setViewPager(viewPager);
		tabs.setIndicatorColor(getResources().getColor(R.color.white));
		tabs.setSelectedTextColor(getResources().getColor(R.color.t_logout_n));
		tabs.setTextSize(BaseUtil.sp2px(getActivity(), 16));
		tabs.setSelectedTabTextSize(BaseUtil.sp2px(getActivity(), 16));
		// Keeps every page alive off screen. ViewPager raises a limit below 1 to 1, so an empty
		// child list is still accepted.
		viewPager.setOffscreenPageLimit(items.size());

		viewPager.setCurrentItem(current);

	}

	private class ContentAdapter extends FragmentStatePagerAdapter {

		public ContentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every existing page as removed whenever the data
			// set changes, so the pages are recreated rather than reused.
			return POSITION_NONE;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only replies to the button's request code 1 with RESULT_OK change ship; a cancelled pick
		// keeps the current pages.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			ship=data.getStringExtra("id");
			String name=data.getStringExtra("name");
			text_title.setText(name+"视频库");
			getList();
		}
	}

	@Subscribe
	public void onEventMainThread(FragmentRefreshEvent event) {

	}
}
