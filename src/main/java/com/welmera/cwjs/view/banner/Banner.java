/*
 * A FrameLayout that puts a ViewPager under a bottom-centred row of dot views. setImages copies
 * the list, the loader and listener setters store callbacks, and start() builds a fresh adapter
 * and dots from them and schedules the turn runnable. The runnable moves on one page per delay and
 * reposts itself. Detaching from the window stops it and attaching starts it again, but only after
 * start() has run. Every page change, by swipe or by turn, recolours the dots.
 */
package com.welmera.cwjs.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welmera.cwjs.view.banner.listener.OnBannerListener;
import com.welmera.cwjs.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel that turns the page every few seconds, with a row of dots. Set up as a
 * chain ending in start(); it may be set up again with a new list.
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between automatic page turns, used both for the first post and for each repost.
     */
    private static final long DELAY = 3000;
    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean started;

    /**
     * Wraps from the last page to the first: with 3 images on page 2, (2 + 1) % 3 = 0. With 0 or 1
     * image it does not repost, so turning stops.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count, true);
                postDelayed(this, DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        // Turns and swipes both end here, which keeps the highlighted dot on the shown page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        // Clearing first lets null empty the banner. The elements are copied, so later changes to
        // the caller's list do not reach the pages.
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    /** Every caller asks for style 1, the dot indicator, which the banner always shows. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages and dots from the current settings and starts turning. */
    public Banner start() {
        // A new adapter makes the pager read the count again after setImages, so calling start()
        // again shows a new list.
        pager.setAdapter(new ImagesAdapter());
        dots.removeAllViews();
        // A single image gets no dots, so selectDot finds no children and does nothing.
        if (images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = lp.rightMargin = dp(3);
                dots.addView(dot, lp);
            }
        }
        selectDot(0);
        // Until this is set, startTurning posts nothing, so attaching to a window before start()
        // does not turn pages.
        started = true;
        startTurning();
        return this;
    }

    /**
     * Gives each dot a new oval drawable: solid white for the selected position and white at alpha
     * 0x80 for the others. A position with no dot leaves them all dim.
     */
    private void selectDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(shape);
        }
    }

    private void startTurning() {
        // Removing the pending runnable first means start() or a re-attach cannot queue a second
        // copy, which would make the pages turn twice as often.
        removeCallbacks(turn);
        if (started && images.size() > 1) {
            postDelayed(turn, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The runnable is removed before detaching, so no turn is posted to a view that is off
        // screen.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(3) = 4.5 + 0.5 = 5.0, which gives 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Reads the shared images list live, so its count and items follow setImages only once start()
     * has set a new adapter.
     */
    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                // The loader receives the element exactly as it was given to setImages. Without a
                // loader, the page stays an empty ImageView.
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the position captured when the page was made, 0-based in the
                        // image list.
                        listener.OnBannerClick(position);
                    }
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
