/*
 * Shows downloaded and in-progress videos as two swipeable tabs under a title bar. The screen
 * sends no requests of its own, so every response callback falls to its default case. initPage
 * builds a titles array and a fragment list in matching order and hands them to ContentAdapter. It
 * then links the ViewPager to the PagerSlidingTabStrip, which takes its labels from getPageTitle.
 * initPage runs after super.onCreate and dereferences viewPager and tabs, so findView must have
 * assigned them by then.
 */
package com.welmera.cwjs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.fragment.VideoDownloadedFragment;
import com.welmera.cwjs.fragment.VideoDownloadingFragment;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class WdxzActivity extends BaseActivity {

	private Button titleRight;
	private TextView titleText;
	private ImageButton titleLeft;
	private User user;

	/**
	 * The fragment at index i is paired with titles[i], and getCount reads the size of this list.
	 */
	public ArrayList<BaseFragment> fragments;

	PagerSlidingTabStrip tabs;
	String[] titles;
	ViewPager viewPager;
	private ContentAdapter contentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wdxz);
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		initPage();
	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask task) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask task) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int status_code) {
		BaseHttpInformation mark = (BaseHttpInformation) task
				.getHttpInformation();
		switch (mark) {
		default:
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
		tabs = findViewById(R.id.tabs);
		viewPager = findViewById(R.id.viewPager);
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleText.setText("视频下载列表");
		titleRight.setVisibility(View.INVISIBLE);
	}

	private void initPage() {
		// Titles and fragments must keep the same length and order, because getPageTitle indexes
		// titles with positions counted from fragments.
		titles = new String[] { "已下载", "正在下载" };
		fragments = new ArrayList<BaseFragment>();
		fragments.add(VideoDownloadedFragment.newInstance("1"));
		fragments.add(VideoDownloadingFragment.newInstance("2"));
		contentAdapter = new ContentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(contentAdapter);
		tabs.setViewPager(viewPager);
		tabs.setIndicatorColor(getResources().getColor(R.color.white));
		tabs.setSelectedTextColor(getResources().getColor(R.color.t_logout_n));
		tabs.setTextSize(BaseUtil.sp2px(mContext, 16));
		tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 16));
		// With only two pages, a limit of 2 keeps both fragments alive while switching tabs
		// instead of rebuilding them.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Returns the prebuilt fragment instances by position rather than creating new ones in
	 * getItem, so the pager shows exactly the objects held in fragments.
	 */
	private class ContentAdapter extends FragmentPagerAdapter {
		public ContentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// This throws ArrayIndexOutOfBoundsException if fragments ever holds more entries than
			// titles.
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
	}
}
