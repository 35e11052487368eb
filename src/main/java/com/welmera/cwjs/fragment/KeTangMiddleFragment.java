/*
 * Builds a second row of tabbed pages from the classification children passed in by
 * KeTangFragment, and sends no requests of its own. onCreate reads items and iskao from the
 * arguments, and initPage creates one KaodianItemFragment page for each child whose type is not
 * "1". iskao "0" hides the tab strip. Clicking a title opens VisualListActivity for that page's
 * child, using the pages list that initPage builds alongside fragments.
 */
package com.welmera.cwjs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.VisualListActivity;
import com.welmera.cwjs.event.FragmentRefreshEvent;
import com.welmera.cwjs.model.IndexClassify;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.NewPagerSlidingTabStrip;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KeTangMiddleFragment extends BaseFragment  {

	NewPagerSlidingTabStrip tabs;
	ViewPager viewPager;

	private ContentAdapter contentAdapter;

	private User user;

	private int current=0;

	String[]titles;
	public ArrayList<BaseFragment> fragments;

	private ArrayList<IndexClassify> items=new ArrayList<>();

	/**
	 * Only compared with "0" to hide the tabs; any other value, including null, shows them.
	 */
	private String iskao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_ketang_middle);
		user=BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);

		if(mBundle!=null){
			// The list comes back from the Bundle as Serializable and is cast back to the
			// ArrayList stored by newInstance. Without arguments, items stays the empty list and
			// no pages are built.
			items=(ArrayList<IndexClassify>) mBundle.getSerializable("items");
			iskao=mBundle.getString("iskao");
		}

		// All pages are built here in onCreate from the arguments, since none of the network
		// callbacks do anything.
		initPage();
	}

	/**
	 * items must be an ArrayList, because it is put into the Bundle as Serializable.
	 */
	public static KeTangMiddleFragment newInstance(ArrayList<IndexClassify> items,String iskao) {
		KeTangMiddleFragment fragment = new KeTangMiddleFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("items", items);
		bundle.putString("iskao", iskao);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void findView() {
		tabs = findViewById(R.id.tabs);
		viewPager = findViewById(R.id.viewPager);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void callBeforeDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information=(BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case INDEX_CLASSIFY:


				break;

			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(ThreeNetTask netTask) {
		BaseHttpInformation information=(BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case INDEX_CLASSIFY:


				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(ThreeNetTask netTask,
											ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case INDEX_CLASSIFY:


				break;

			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(ThreeNetTask netTask,
										   ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {

			case INDEX_CLASSIFY:


				break;

			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(ThreeNetTask netTask, int tag) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {

			case INDEX_CLASSIFY:


				break;

			default:
				break;
		}
	}

	private void initPage() {

		// Sized by all children, skipped ones included, while fragments only gets the kept ones.
		titles=new String[items.size()];
		fragments=new ArrayList<>();
		if("0".equals(iskao)){
			tabs.setVisibility(View.GONE);
		}else{
			tabs.setVisibility(View.VISIBLE);
		}

		// Final, so the title click listener below can read it. Example: children with types "0",
		// "1", "0", named A, B and C, give two pages; fragments and pages hold A and C, and titles
		// is {A, C, null}.
		final ArrayList<IndexClassify> pages=new ArrayList<>();
		for(int i=0;i<items.size();i++){
			// A type-"1" child gets neither a page nor a title, so titles[i] and pages line up
			// with page i; the slots of titles past the last page stay empty.
			if(!"1".equals(items.get(i).getType())){
				// The child's pid becomes the page's cid, its id becomes banid, and keytype is
				// always "0".
				fragments.add(KaodianItemFragment.newInstance(items.get(i).getPid(),"0",items.get(i).getId()));
				titles[pages.size()]=items.get(i).getCategory_name();
				pages.add(items.get(i));
			}
		}

		contentAdapter = new ContentAdapter(getChildFragmentManager());

		viewPager.setAdapter(contentAdapter);
		tabs.setViewPager(viewPager);
		tabs.setIndicatorColor(getResources().getColor(R.color.white));
		tabs.setSelectedTextColor(getResources().getColor(R.color.t_logout_n));
		tabs.setTextSize(BaseUtil.sp2px(getActivity(), 16));
		tabs.setSelectedTabTextSize(BaseUtil.sp2px(getActivity(), 16));
		// Counts every child, even skipped ones, so the limit can exceed the page count; it only
		// caps how many pages are kept alive.
		viewPager.setOffscreenPageLimit(items.size());

		viewPager.setCurrentItem(current);

		// Clicking a title opens VisualListActivity for the child of that page.
		tabs.setTitleClickListener(new NewPagerSlidingTabStrip.OnTitleClickListener() {
			@Override
			public void onTitleClick(int position) {
				log_e("position"+position);

				Intent intent=new Intent(getActivity(), VisualListActivity.class);
				intent.putExtra("keytype","1");
				intent.putExtra("keyid","0");
				// position indexes pages, the list of children that got a page, not items, so the
				// opened list matches the clicked title.
				intent.putExtra("banid",pages.get(position).getId());
				intent.putExtra("title",pages.get(position).getCategory_name());
				startActivity(intent);
			}
		});
	}

	public class ContentAdapter extends FragmentStatePagerAdapter {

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

		/**
		 * Counts every slot of titles, one per child, whereas getCount() counts pages only.
		 */
		public int getTitleCount() {
			return titles.length;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes the pager recreate its pages on every data set change instead of keeping the
			// old fragments.
			return POSITION_NONE;
		}

	}


	@Subscribe
	public void onEventMainThread(FragmentRefreshEvent event){

	}
}
