package com.welmera.cwjs.question;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.mock.ExamLoginActivity;
import com.welmera.cwjs.question.ui.mock.MockExamListActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionListFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the tests of the member's own question-bank lists (collections, wrong questions,
 * notes, Q&A, papers and records): their rows, their fragments and the pull at a list's end.
 */
public abstract class BankScreens extends QuestionScreens {

    /** Waits until the list holds the number of rows. */
    protected static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && rows(list) == count);
    }

    /** Scrolls the list to the position and gives back that row's view, once laid out. */
    protected static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return row(list, position);
    }

    /** Shows the question of the group at the index and gives back its view. */
    protected static View question(KnowledgeQuestionActivity screen, int group, int index) {
        question(screen, group);
        ViewPager groups = screen.findViewById(R.id.main_vp);
        KnowledgeQuestionListFragment list = (KnowledgeQuestionListFragment)
                ((FragmentStatePagerAdapter) groups.getAdapter()).getItem(group);
        list.mVp.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return currentQuestion(screen);
    }

    /** The title the question screen shows (its clock). */
    protected static String clock(KnowledgeQuestionActivity screen) {
        return text(screen.getActionbar(), R.id.tvTitle);
    }

    /** Opens 模拟考卷 and waits for the subject's mock papers. */
    protected static MockExamListActivity mockPapers(MainActivity main) {
        click(main, R.id.llPracticeTest);
        MockExamListActivity papers = follow(main, MockExamListActivity.class);
        waitForRows(papers.findViewById(R.id.recyclerView), 2);
        return papers;
    }

    /** Taps the action of the mock paper's row, then 开始考试 on the exam's start screen. */
    protected static KnowledgeQuestionActivity enterMock(MockExamListActivity papers, int position, int action) {
        row(papers.findViewById(R.id.recyclerView), position).findViewById(action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExamLoginActivity start = follow(papers, ExamLoginActivity.class);
        click(start, R.id.tvSave);
        return follow(start, KnowledgeQuestionActivity.class);
    }

    /** The screen's fragment of the class, once it has its view. */
    protected static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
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

    /** Scrolls the list to its end and drags the refresh layout up past its footer, as a user asking for more. */
    protected static void pullUp(View refreshLayout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float x = refreshLayout.getWidth() / 2f;
        float from = refreshLayout.getHeight() - 50;
        long t = SystemClock.uptimeMillis();
        send(refreshLayout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            send(refreshLayout, MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, from - step * 60, 0));
        }
        send(refreshLayout, MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, from - 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app run on for a while, the clock moving, with nothing awaited. */
    protected static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
