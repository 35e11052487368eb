package com.welmera.cwjs.home;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.welmera.cwjs.AppTest;


import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home and course-centre tests: the views these screens are built of. */
public abstract class CourseScreens extends AppTest {

    /** Waits until the view group holds the given number of children (rows added by the screen). */
    static void waitForChildren(ViewGroup group, int count) {
        waitFor(() -> group.getChildCount() == count);
    }

    /** Waits until the adapter view's adapter holds the given number of items. */
    static void waitForItems(AdapterView<?> list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    static void waitForItems(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The row view of an adapter list at the position (header rows counted). */
    static View row(AdapterView<?> list, int position) {
        idle();
        View view = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not laid out", view);
        return view;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the banner's page at the position, as the user does after it has turned there. */
    static void tapBanner(View banner, int position) {
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > position);
        pager.setCurrentItem(position, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                tap(page);
                return;
            }
        }
        throw new AssertionError("banner page " + position + " not shown");
    }

    /** The URL the web view was last asked to load. */
    static String loadedUrl(View webView) {
        return shadowOf((WebView) webView).getLastLoadedUrl();
    }

    /** Hands a link tapped in the page to the screen's web view client; true when the screen took it. */
    static boolean tapLink(View webView, String url) {
        WebView view = (WebView) webView;
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        idle();
        return handled;
    }
}
