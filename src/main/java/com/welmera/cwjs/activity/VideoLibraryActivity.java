/*
 * Shows a video library as swipeable tabs for one category, chosen by the "ship" extra. getList
 * asks the server for that category, using the current user's token or an empty token when nobody
 * is signed in. On success, the children of the first returned object become the tabs, each backed
 * by a KeTangMiddleFragment, and the pager and tab strip are rebuilt. The right title button opens
 * XkzxActivity so the user can pick another category, and its result replaces ship and reloads the
 * screen the same way.
 */
package com.welmera.cwjs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.welmera.cwjs.fragment.KeTangMiddleFragment;
import com.welmera.cwjs.model.IndexClassify;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class VideoLibraryActivity extends BaseActivity {

	PagerSlidingTabStrip tabs;
	ViewPager viewPager;
	private ContentAdapter contentAdapter;
	private ImageButton titleLeft;
	private ImageButton titleRight;
	private TextView titleText;
	/**
	 * Category id sent with each request; it is read from the launching intent and later replaced
	 * by the id returned from XkzxActivity.
	 */
	private String ship;
	private User user;
	private String type_name;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_video_library);
		// The user is read before super.onCreate, and the request in getList goes out only after
		// super.onCreate returns.
		user = BaseApplication.getInstance().getCurrentUser();
		super.onCreate(savedInstanceState);
		getList();
	}
	private IndexClassify indexClassify;
	
	private void getList(){
		String token = "";
		// A missing user sends an empty token rather than failing.
		if(user == null){
			token = "";
		}else{
			token = user.getToken();
		}
		getNetWorker().indexClassify(token,ship);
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
			default:
			}
	}
	@Override
	protected void callBackForServerSuccess(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
			switch (information) {
			case INDEX_CLASSIFY:
				// Only the first object is used as the category; an empty answer leaves the screen
				// untitled.
				if (result.getObjects().isEmpty()) {
					break;
				}
				indexClassify = (IndexClassify) result.getObjects().get(0);
				// The server's category name overwrites any title set from a pick result.
				titleText.setText(indexClassify.getCategory_name() + "视频库");
				// The tab source list is emptied and refilled, so a reload replaces every tab
				// instead of appending to them.
				items.clear();
				items.addAll(indexClassify.getChild());
				initPage();
				break;
			default:
			}
	}
	@Override
	protected void callBackForServerFailed(ThreeNetTask task,
			ThreeBaseResult result) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
			switch (information) {
			default:
			}
	}
	@Override
	protected void callBackForGetDataFailed(ThreeNetTask task, int errorCode) {
		BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
			switch (information) {
			default:
			}
	}
	@Override
	protected void findView() {
		titleText = findViewById(R.id.text_title);
		titleLeft = findViewById(R.id.button_title_left);
		titleRight = findViewById(R.id.button_title_right);
		tabs = findViewById(R.id.tabs);
		viewPager = findViewById(R.id.viewPager);
		titleText.setText("");
	}
	@Override
	protected void getExras() {
		ship = mIntent.getStringExtra("ship");
	}
	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, XkzxActivity.class);
				intent.putExtra("iskao", "");
				startActivityForResult(intent, 1);
			}
		});
	}

	/**
	 * Always 0 in this code, so every rebuild opens on the first tab.
	 */
	private int current = 0;
	private ArrayList<IndexClassify> items = new ArrayList<IndexClassify>();
	/**
	 * titles and fragments are rebuilt in step from items, so index i in each refers to the same
	 * child. For example, three children give three titles, three fragments and an offscreen limit
	 * of 3, which keeps every page alive. A new adapter is attached on each rebuild.
	 */
	private void initPage() {
		titles = new String[items.size()];
		fragments = new ArrayList<BaseFragment>();
		for(int i = 0 ; i < items.size() ; i++){
			// Each tab gets its own child's children and that child's iskao flag.
			fragments.add(KeTangMiddleFragment.newInstance(items.get(i).getChild(),items.get(i).getIskao()));
			titles[i] = items.get(i).getCategory_name();
		}
		contentAdapter = new ContentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(contentAdapter);

		tabs.setViewPager(viewPager);
		tabs.setIndicatorColor(getResources().getColor(R.color.white));
		tabs.setSelectedTextColor(getResources().getColor(R.color.t_logout_n));
		tabs.setTextSize(BaseUtil.sp2px(mContext, 16));
		tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 16));
		viewPager.setOffscreenPageLimit(items.size());
		viewPager.setCurrentItem(current);
	}
    String[] titles;  
	
	public ArrayList<BaseFragment> fragments;  
	
	/**
	 * Serves tabs directly from the fragments list and the titles array; both must be filled
	 * before the adapter is attached, because getCount, getItem and getPageTitle index into them.
	 */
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
        /**
         * POSITION_NONE tells ViewPager that no existing page keeps its place, so after a data
         * change every page is dropped and fetched again through getItem.
         */
        @Override
        public int getItemPosition(Object object) {  
            return PagerAdapter.POSITION_NONE;  
        }  
    }
	
	/**
	 * Only request code 1, the XkzxActivity pick, is handled, and only when it returns RESULT_OK;
	 * a cancel keeps the current category.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				ship = data.getStringExtra("id");
				String title = data.getStringExtra("name");
				// This title lasts only until the reload succeeds and sets the server's category
				// name.
				titleText.setText(title+"视频库");
				getList();
			}
		}
	}
}
