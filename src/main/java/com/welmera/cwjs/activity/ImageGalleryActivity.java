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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.BaseActivity;
import com.welmera.cwjs.R;

import java.io.File;

/**
 * Full-screen pictures to swipe through, starting at the given one. A tap closes the gallery.
 */
public class ImageGalleryActivity extends BaseActivity {
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_REMOTE = "remote";

    private String[] urls;
    private int startIndex;
    private String title;
    private boolean remote;
    private ViewPager viewPager;
    private TextView titleText;
    private TextView indexText;

    /**
     * Opens the gallery on urls[startIndex]. remote true: the strings are web addresses; false:
     * local file paths.
     */
    public static void show(Context context, String[] urls, int startIndex, String title, boolean remote) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, startIndex);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_REMOTE, remote);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_gallery);
        super.onCreate(savedInstanceState);
        viewPager.setAdapter(new GalleryAdapter());
        viewPager.setCurrentItem(startIndex);
        showIndex(startIndex);
    }

    @Override
    protected void getExras() {
        urls = mIntent.getStringArrayExtra(EXTRA_URLS);
        if (urls == null) {
            urls = new String[0];
        }
        startIndex = Math.max(0, Math.min(mIntent.getIntExtra(EXTRA_INDEX, 0), urls.length - 1));
        title = mIntent.getStringExtra(EXTRA_TITLE);
        remote = mIntent.getBooleanExtra(EXTRA_REMOTE, true);
    }

    @Override
    protected void findView() {
        viewPager = (ViewPager) findViewById(R.id.vp_gallery);
        titleText = (TextView) findViewById(R.id.tv_gallery_title);
        indexText = (TextView) findViewById(R.id.tv_gallery_index);
        titleText.setText(title);
        titleText.setVisibility(isNull(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        indexText.setText(urls.length > 1 ? (position + 1) + "/" + urls.length : "");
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
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            String url = urls[position];
            if (remote || url == null) {
                Glide.with(ImageGalleryActivity.this).load(url).into(imageView);
            } else {
                Glide.with(ImageGalleryActivity.this).load(new File(url)).into(imageView);
            }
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
            container.removeView((View) object);
        }
    }
}
