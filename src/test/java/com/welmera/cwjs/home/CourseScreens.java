package com.welmera.cwjs.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welmera.cwjs.AppTest;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home and course-centre tests: the views these screens are built of. */
public abstract class CourseScreens extends AppTest {

    /** The shown fragment of the given class in the activity. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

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

    /** The row view of a recycler list at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /** The row view of an adapter list at the position (header rows counted). */
    static View row(AdapterView<?> list, int position) {
        idle();
        View view = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not laid out", view);
        return view;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, which must be of the given class. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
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

    /** The shown dialog's view that shows exactly the text. */
    static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog shows no " + text, view);
        return view;
    }

    /** Pulls the refresh layout up past its footer and lets go, as at the end of its list. */
    static void pullUp(View layout) {
        drag(layout, -1);
    }

    /** Pulls the refresh layout down past its header and lets go, as at the top of its list. */
    static void pullDown(View layout) {
        drag(layout, 1);
    }

    private static void drag(View layout, int direction) {
        float x = layout.getWidth() / 2f;
        float from = direction > 0 ? 50 : layout.getHeight() - 50;
        long t = android.os.SystemClock.uptimeMillis();
        dispatch(layout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            dispatch(layout, MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, from + direction * step * 60, 0));
        }
        dispatch(layout, MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, from + direction * 600, 0));
        idle();
    }

    private static void dispatch(View layout, MotionEvent event) {
        layout.dispatchTouchEvent(event);
        event.recycle();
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
