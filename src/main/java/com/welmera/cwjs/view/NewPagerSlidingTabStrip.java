/*
 * Extends the tab strip's click hook: the base class selects the tapped page first, then the
 * 0-based position goes to the title listener if one is set.
 */
package com.welmera.cwjs.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip that also reports which title was tapped.
 */
public class NewPagerSlidingTabStrip extends PagerSlidingTabStrip {
    /**
     * While null, taps only change the page.
     */
    private OnTitleClickListener titleClickListener;

    public NewPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    @Override
    protected void onTabClick(int position) {
        super.onTabClick(position);
        if (titleClickListener != null) {
            titleClickListener.onTitleClick(position);
        }
    }

    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }
}
