/*
 * Keeps a horizontal row of TextView tabs in step with a ViewPager through its own page listener.
 * setViewPager builds the tabs from the adapter; while pages are dragged, onPageScrolled stores
 * the position and offset and onDraw slides the indicator between two tabs; when a page settles,
 * onPageSelected restyles the tabs and scrolls the chosen one toward the middle. Tapping a tab
 * goes through onTabClick, which subclasses can extend.
 */
package com.welmera.cwjs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, titled by the adapter's page titles, with a line under the
 * selected tab. Tapping a tab selects its page. The tabs share the width when they fit and
 * scroll when they do not.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;
    /**
     * The tab styled as selected; it changes only when a page is selected, not during a drag.
     */
    private int selected;
    /**
     * The left page of a drag and how far, 0..1, it has moved toward the next; together they place
     * the indicator.
     */
    private int scrollPosition;
    private float scrollOffset;
    private int indicatorHeight;
    /**
     * No setter changes textColor, so unselected tabs keep this colour.
     */
    private int textColor = 0xFF333333;
    private int selectedTextColor = 0xFF333333;
    private int textSize;
    private int selectedTextSize;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the row to the strip's width, so weighted tabs share the
        // space when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density + 0.5f);
        textSize = selectedTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(selectedTextColor);
    }

    /** Builds one tab per page; call it after the pager has its adapter. */
    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            // Dropping the old pager's listener stops that pager from still moving this strip.
            pager.removeOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs, and onDraw then draws no indicator.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Each tab wraps its text and takes a share of spare width by weight 1; when the texts
            // are wider than the strip, the row grows and scrolls.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, 1f));
        }
        // Both start at the current page, so the indicator is under it before any drag.
        selected = scrollPosition = pager.getCurrentItem();
        scrollOffset = 0;
        updateTabStyles();
    }

    /** Selects the page of the tapped tab. */
    protected void onTabClick(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    /** Text size of the tabs, in pixels. */
    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    /** Text size of the selected tab, in pixels. */
    public void setSelectedTabTextSize(int px) {
        selectedTextSize = px;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isSelected = i == selected;
            tab.setTextColor(isSelected ? selectedTextColor : textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, isSelected ? selectedTextSize : textSize);
        }
        invalidate();
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with the strip 400 wide and a tab at left 300, 100 wide, it scrolls
            // to 300 - 150 = 150; the scroll view limits targets past its ends.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        // Interpolates both edges: tab 1 at 100..200, tab 2 at 200..320 and offset 0.25 give
        // 125..230.
        if (next != null && scrollOffset > 0) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        int height = getHeight();
        // The indicator sits on the bottom edge, indicatorHeight tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollPosition = position;
            scrollOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selected = position;
            updateTabStyles();
            scrollToTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
