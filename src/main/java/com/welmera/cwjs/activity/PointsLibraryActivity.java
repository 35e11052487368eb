/*
 * Shows a tabbed library of exam points for one category, chosen by the "ship" extra. getList asks
 * indexClassify for that category. The first entry of the reply supplies the title and its
 * children, and initPage turns each child into a KaodianItemFragment page with a matching tab. The
 * right title button opens XkzxActivity for a result; a picked category replaces ship, updates the
 * title and repeats the fetch, which rebuilds the pager from scratch. Only the INDEX_CLASSIFY
 * success path is handled, and an empty reply leaves the screen as it was.
 */
package com.welmera.cwjs.activity;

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
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.BaseApplication;
import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.BaseHttpInformation;
import com.welmera.cwjs.BaseUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.fragment.KaodianItemFragment;
import com.welmera.cwjs.model.IndexClassify;
import com.welmera.cwjs.model.User;
import com.welmera.cwjs.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 考点库
 */
public class PointsLibraryActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private ImageButton titleRight;
    private User user;
    /**
     * Category id sent to indexClassify; it is set from the intent first and then from each result
     * of the category picker.
     */
    private String ship;
    private String type_name;
    private IndexClassify indexClassify;

    PagerSlidingTabStrip tabs;
    ViewPager viewPager;
    public ArrayList<BaseFragment> fragments;
    private ContentAdapter contentAdapter;
    String[] titles;
    /**
     * Tab opened after each rebuild; it is only ever 0 in this class, so every rebuild starts on
     * the first tab.
     */
    private int current = 0;
    /**
     * Children of the first returned category, one per tab; titles and fragments are rebuilt from
     * it in initPage.
     */
    private ArrayList<IndexClassify> items = new ArrayList<IndexClassify>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_points_library);
        user = BaseApplication.getInstance().getCurrentUser();
        super.onCreate(savedInstanceState);
        // The first fetch uses ship from getExras, so it comes after super.onCreate.
        getList();
    }

    private void getList() {
        String token;
        // An empty token is sent when nobody is signed in, so the library still loads.
        if (user == null) {
            token = "";
        } else {
            token = user.getToken();
        }
        getNetWorker().indexClassify(token, ship);
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(final ThreeNetTask task) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(final ThreeNetTask task,
                                            final ThreeBaseResult result) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            case INDEX_CLASSIFY:
                ArrayList<IndexClassify> classifies = (ArrayList<IndexClassify>) result.getObjects();
                // An empty reply stops here, before get(0) could throw, and the previous tabs and
                // title stay as they were.
                if (classifies.isEmpty()) {
                    break;
                }
                // Only the first category of the reply is used; any others are ignored.
                indexClassify = classifies.get(0);
                titleText.setText(indexClassify.getCategory_name() + "考点库");
                items.clear();
                items.addAll(indexClassify.getChild());
                initPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(final ThreeNetTask task,
                                           final ThreeBaseResult result) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(final ThreeNetTask task,
                                            int errorCode) {
        final BaseHttpInformation httpInformation = (BaseHttpInformation) task
                .getHttpInformation();
        switch (httpInformation) {
            default:
                break;
        }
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
    protected void getExras() {
        ship = mIntent.getStringExtra("ship");
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        // Clears the title until the response or the picker result fills in the category name.
        titleText.setText("");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, XkzxActivity.class);
                intent.putExtra("iskao","1");
                // Request code 1 is the value onActivityResult checks, so the two must match.
                startActivityForResult(intent, 1);
            }
        });
    }


    private void initPage() {
        // titles and fragments are created together with one entry per child, so their positions
        // line up.
        titles = new String[items.size()];
        fragments = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Each page gets the child's id, with fixed second and third arguments "1" and "".
            fragments.add(KaodianItemFragment.newInstance(items.get(i).getId(), "1", ""));
            titles[i] = items.get(i).getCategory_name();
        }
        contentAdapter = new ContentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(contentAdapter);
        tabs.setViewPager(viewPager);
        tabs.setIndicatorColor(getResources().getColor(R.color.white));
        tabs.setSelectedTextColor(getResources().getColor(
                R.color.t_logout_n));
        tabs.setTextSize(BaseUtil.sp2px(mContext, 16));
        tabs.setSelectedTabTextSize(BaseUtil.sp2px(mContext, 16));
// 设置ViewPager的预加载页数
        viewPager.setOffscreenPageLimit(items.size());
        viewPager.setCurrentItem(current);
    }

    /**
     * A state-saving adapter over the rebuilt lists; a new instance is set each time initPage
     * runs.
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

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed on a data change and ask
            // getItem again, so no fragment from an old category is kept.
            return POSITION_NONE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The picker returns the new category id under "id" and its name under "name". The
            // title shows that name at once, and the fetch then replaces it with the name from the
            // server.
            ship = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            titleText.setText(name + "考点库");
            getList();
        }
    }
}
