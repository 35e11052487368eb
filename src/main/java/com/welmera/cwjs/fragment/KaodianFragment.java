/*
 * Shows a tabbed pager of pages for one category, chosen by the ship code. Creation sends a
 * classify request with ship and the user's token; on success the first returned category sets the
 * title, and its children become tabs, each backed by a KaodianItemFragment. The title button
 * opens XkzxActivity for a result. A returned id replaces ship and the request runs again, which
 * rebuilds every page and a new adapter.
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

public class KaodianFragment extends BaseFragment {

    PagerSlidingTabStrip tabs;

    /**
     * Never reassigned in this class, so each rebuild of the pager selects the first tab.
     */
    private int current=0;

    private TextView text_title;
    private ImageButton button_title_right;

    private User user;

    private String type_name;

    private IndexClassify indexClassify;

    private ArrayList<IndexClassify> items=new ArrayList<>();

    /**
     * Category code sent with the classify request; starts at "13" and is replaced by the id
     * returned from XkzxActivity.
     */
    private String ship="13";

    ViewPager viewPager;

    /**
     * fragments and titles are filled together in initPage, so index i of each refers to the same
     * child category.
     */
    public ArrayList<BaseFragment> fragments;
    String[] titles;

    private ContentAdapter contentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_kaidian);

        user= BaseApplication.getInstance().getCurrentUser();
        // The user is read before super.onCreate and is not read again later, so every later
        // getList call uses this snapshot.
        super.onCreate(savedInstanceState);

        getList();
    }

    private void getList() {
        // An empty token is sent when no user is logged in.
        String token="";
        if (user==null){
            token="";
        }else {
            token=user.getToken();
        }
        getNetWorker().indexClassify(token,ship);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void findView() {

        text_title=findViewById(R.id.text_title);
        button_title_right=findViewById(R.id.button_title_right);
        tabs=findViewById(R.id.tabs);
        viewPager=findViewById(R.id.viewPager);
    }

    @Override
    protected void setListener() {

        button_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),XkzxActivity.class);
                intent.putExtra("iskao","1");
                // Request code 1 is the only one onActivityResult reacts to.
                startActivityForResult(intent,1);
            }
        });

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
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            case INDEX_CLASSIFY:
                // Only the first object is used; an empty result leaves the tab untitled. This title
                // replaces the one set in onActivityResult.
                if (result.getObjects().isEmpty()) {
                    break;
                }
                indexClassify=(IndexClassify) result.getObjects().get(0);
                text_title.setText(indexClassify.getCategory_name()+"考点库");
                items.clear();
                items.addAll(indexClassify.getChild());
                initPage();
                break;
            default:
                break;
        }
    }



    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }


    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int error) {
        BaseHttpInformation information = (BaseHttpInformation) task.getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    private void initPage() {

        // Both arrays are rebuilt from items on every response; an empty child list leaves the
        // pager with zero pages.
        titles=new String[items.size()];
        fragments=new ArrayList<>();
        for (int i=0;i<items.size();i++){
            // Each page receives its child category id and the fixed arguments "1" and "".
            fragments.add((KaodianItemFragment.newInstance(items.get(i).getId(),"1","")));
            titles[i]=items.get(i).getCategory_name();
        }
        // A new adapter on the child fragment manager replaces the old one, so tabs are bound
        // again below.
        contentAdapter = new ContentAdapter(getChildFragmentManager());
        viewPager.setAdapter(contentAdapter);
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.white));

        tabs.setSelectedTextColor(getResources().getColor(R.color.t_logout_n));
        tabs.setTextSize(BaseUtil.sp2px(getActivity(),16));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(getActivity(),16));

        // The offscreen limit equals the tab count, so every page stays created once it has
        // loaded.
        viewPager.setOffscreenPageLimit(items.size());

        viewPager.setCurrentItem(current);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==Activity.RESULT_OK&&requestCode==1){
            // Adopts the chosen category as ship and shows its name at once, before the new
            // classify response sets the title again.
            ship=data.getStringExtra("id");
            String name=data.getStringExtra("name");
            text_title.setText(name+"考点库");

            getList();
        }
    }

    private class ContentAdapter extends FragmentStatePagerAdapter {

        public ContentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle (int position){
            // Reads the titles array built in initPage, so positions must stay below its length.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount () {
            return fragments.size();
        }

        @Override
        public int getItemPosition (Object object){
            // POSITION_NONE makes the pager treat every page as changed and recreate it when the
            // data set is refreshed.
            return POSITION_NONE;
        }
    }

    @Subscribe
    public void onEventMainThread(final FragmentRefreshEvent event) {

    }

}
