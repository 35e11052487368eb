package com.welmera.cwjs.library;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.welmera.cwjs.AppTest;


/** Helpers of the library job tests: the page a pager shows and the rows a list holds. */
public abstract class LibraryScreens extends AppTest {

    /**
     * The page the pager shows, once it has scrolled to its current item: the child laid out there.
     * The pager's scroll moves on as it would frame by frame (Robolectric draws no frames).
     */
    public static View shownPage(ViewPager pager) {
        waitFor(() -> {
            pager.computeScroll();
            return pager.getWidth() > 0 && pager.getScrollX() == pager.getCurrentItem() * pager.getWidth()
                    && pageAt(pager) != null;
        });
        return pageAt(pager);
    }

    private static View pageAt(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX() && child.getWidth() > 0) {
                return child;
            }
        }
        return null;
    }

    /** The rows a list's adapter holds (an adapter showing its empty row counts 0). */
    public static int rows(AbsListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null || adapter.isEmpty() ? 0 : adapter.getCount();
    }
}
