package com.welmera.cwjs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.activity.LogoActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: the backend stand-in runs with its seed data, and the app runs under
 * Robolectric, whose main looper the helpers below turn while the app waits for the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityTracker(opened));
        // Glide is one instance per test JVM, made with the first test's cache folder; each test
        // is a new start of the app with a folder of its own.
        Glide.tearDown();
    }

    /**
     * Closes the test's screens, which then hear no more of their tasks, and lets the answers
     * still on their way arrive, so that none reaches a later test.
     */
    @After
    public void closeScreens() throws InterruptedException {
        for (Activity activity : opened) {
            activity.finish();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row the stand-in added last to the table. */
    protected JsonObject last(String table) {
        return server.table(table).get(server.table(table).size() - 1).getAsJsonObject();
    }

    /** Runs the main looper, with the clock moving on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the activity starts another screen and gives back its intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the activity to start the given screen and starts it as Android would, keeping its controller. */
    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup();
    }

    /** Waits for the activity to start the given screen, then starts it as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return open(from, screen).get();
    }

    /** Hands the result the screen set back to the screen that started it for one, as Android does when it closes. */
    public static void returnResult(Activity caller, Activity screen) {
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start as a guest: the splash, then the main screen. */
    public static MainActivity startAsGuest() {
        return follow(Robolectric.buildActivity(LogoActivity.class).setup().get(), MainActivity.class);
    }

    /** The credentials a login saves. */
    public static void saveCredentials(String username, String password) {
        ThreeSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "username", username);
        ThreeSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "password", password);
    }

    /** The app's start with saved credentials, as after a login: signed in on the way to the main screen. */
    public static MainActivity startSignedIn(String username, String password) {
        saveCredentials(username, password);
        MainActivity main = startAsGuest();
        assertNotNull(BaseApplication.getInstance().getCurrentUser());
        return main;
    }

    /** The screen's fragment of the class, once it has its view. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Clicks the shown view whose text is exactly the given one. */
    public static void clickText(Activity activity, String text) {
        View view = findText(root(activity), text);
        assertNotNull("no view shows " + text, view);
        tap(view);
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until a view under root shows the text, then taps the nearest clickable view holding it (itself or a row). */
    public static void tap(View root, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = findText(root, text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners()) {
            assertTrue("nothing clickable holds " + text, view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        tap(view);
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown texts under root that are not empty, in order of the view tree. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the screen to start another, checks which, and gives back the intent. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the app run on for a while, the clock moving, with nothing awaited. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Scrolls the list to its end and pulls the refresh layout around it up past its footer, as a user asking for more. */
    public static void pullUp(View refreshLayout) {
        scroll(refreshLayout, true);
        drag(refreshLayout, -1);
    }

    /**
     * Pulls the refresh layout up for the next page twice while the stand-in fails the path, once
     * with an HTTP error and once with a refusal, lets each failure arrive, then pulls once more.
     */
    protected void pullUpFailing(View refreshLayout, String path) {
        for (Object answer : new Object[]{500, refusal()}) {
            server.once.put(path, answer);
            pullUp(refreshLayout);
            waitFor(server.once::isEmpty);
            idleFor(500);
        }
        pullUp(refreshLayout);
    }

    /** The course backend's answer refusing a request, for server.once. */
    protected Object refusal() {
        return BackendServer.fail(0, "x");
    }

    /** Scrolls the list to its top and pulls the refresh layout down past its header, as a user asking for a refresh. */
    public static void pullDown(View refreshLayout) {
        scroll(refreshLayout, false);
        drag(refreshLayout, 1);
    }

    private static void scroll(View view, boolean toEnd) {
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            list.setSelection(toEnd ? list.getCount() - 1 : 0);
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(toEnd ? list.getAdapter().getItemCount() - 1 : 0);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i), toEnd);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View layout, int direction) {
        float x = layout.getWidth() / 2f;
        float from = direction > 0 ? 50 : layout.getHeight() - 50;
        long t = SystemClock.uptimeMillis();
        dispatch(layout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            dispatch(layout, MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, from + direction * step * 60, 0));
        }
        dispatch(layout, MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, from + direction * 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dispatch(View layout, MotionEvent event) {
        layout.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The view of the dialog shown last that shows exactly the text. */
    public static View dialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog shows no " + text, view);
        return view;
    }

    /** Whether the dialog shown last is showing and shows the text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The dialog shown last, once it shows the text. */
    public static Dialog dialogShowing(String text) {
        waitFor(() -> dialogShows(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view showing the text in the dialog shown last. */
    public static void clickInDialog(String text) {
        tap(dialogText(text));
    }

    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view of the list at the adapter position, scrolled into view once laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        View[] view = new View[1];
        waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder != null && (view[0] = holder.itemView) != null;
        });
        return view[0];
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private final List<Activity> opened;

        ActivityTracker(List<Activity> opened) {
            this.opened = opened;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            opened.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
