/*
 * Full-screen ViewPager gallery: show packs the picture addresses and start index into the intent,
 * and onCreate reads them back. It then sets up the pager, which builds one ImageView per page in
 * code and loads it with Glide. Tapping any picture finishes the activity. The network callbacks
 * required by BaseActivity are left empty, because this screen makes no requests.
 */
package com.welmera.cwjs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.R;

/**
 * Full-screen pictures to swipe through, starting at the given one. A tap closes the gallery.
 */
public class ImageGalleryActivity extends BaseActivity {
    /**
     * Intent extra keys shared by show and getExras.
     */
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";

    private String[] urls;
    private int startIndex;
    private ViewPager viewPager;

    /**
     * Opens the gallery on urls[startIndex]. The one caller gives web addresses (remote true) and
     * no title, so none is shown.
     */
    public static void show(Context context, String[] urls, int startIndex, String title, boolean remote) {
        // Only urls and startIndex go into the intent; title and remote are not stored.
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, startIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before setContentView, so the window is full screen from the first layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_gallery);
        super.onCreate(savedInstanceState);
        // After super.onCreate, because findView has found viewPager and getExras has read urls by
        // then.
        viewPager.setAdapter(new GalleryAdapter());
        // ViewPager clamps the index to the pages there are, so startIndex 5 with three urls opens
        // the last picture.
        viewPager.setCurrentItem(startIndex);
    }

    @Override
    protected void getExras() {
        urls = mIntent.getStringArrayExtra(EXTRA_URLS);
        startIndex = mIntent.getIntExtra(EXTRA_INDEX, 0);
    }

    @Override
    protected void findView() {
        viewPager = findViewById(R.id.vp_gallery);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void callBeforeDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callAfterDataBack(ThreeNetTask task) {
    }

    @Override
    protected void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result) {
    }

    @Override
    protected void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result) {
    }

    @Override
    protected void callBackForGetDataFailed(ThreeNetTask task, int failedType) {
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so the pager matches a view to a page by
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built in code, with no layout file, and fit the whole picture inside the
            // screen.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide.with(activity) ties the load to this activity's lifecycle, so requests stop
            // when it is destroyed.
            Glide.with(ImageGalleryActivity.this).load(urls[position]).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pager keeps only pages near the current one; pages it drops are removed here and
            // rebuilt by instantiateItem when needed.
            container.removeView((View) object);
        }
    }
}
