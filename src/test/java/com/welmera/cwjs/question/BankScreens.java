package com.welmera.cwjs.question;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonObject;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.mock.ExamLoginActivity;
import com.welmera.cwjs.question.ui.mock.MockExamListActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionListFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the tests of the member's own question-bank lists (collections, wrong questions,
 * notes, Q&A, papers and records): their rows, their fragments and the pull at a list's end.
 */
public abstract class BankScreens extends QuestionScreens {

    /** Test power: the stand-in stores copies of the row (with new ids), so that its list runs to a second page. */
    protected void copy(String table, JsonObject row, int copies) {
        for (int i = 0; i < copies; i++) {
            JsonObject copy = row.deepCopy();
            copy.addProperty("id", Integer.parseInt(server.newId()));
            server.table(table).add(copy);
        }
    }

    /** Refreshes the list to its first 10 rows; its next page then fails twice and comes at the third pull. */
    protected void nextPageAfterFailures(View refreshLayout, RecyclerView list, String path) {
        pullDown(refreshLayout);
        waitForRows(list, 10);
        pullUpFailing(refreshLayout, path);
        waitForRows(list, 11);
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
        tap(row(papers.findViewById(R.id.recyclerView), position).findViewById(action));
        ExamLoginActivity start = follow(papers, ExamLoginActivity.class);
        click(start, R.id.tvSave);
        return follow(start, KnowledgeQuestionActivity.class);
    }

    /** Checks that of the paper row's actions (edit or start, continue, redo, report) just the given ones show. */
    protected static void shown(View row, int... ids) {
        for (int id : new int[]{R.id.ivEdit, R.id.tvStart, R.id.tvContinue, R.id.tvRedo, R.id.tvReport}) {
            boolean expected = false;
            for (int shownId : ids) {
                expected |= shownId == id;
            }
            View action = row.findViewById(id);
            if (action != null) {
                assertEquals(expected, action.getVisibility() == View.VISIBLE);
            }
        }
    }
}
