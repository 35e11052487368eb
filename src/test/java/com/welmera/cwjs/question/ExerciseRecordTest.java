package com.welmera.cwjs.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.ExerciseRecordActivity;
import com.welmera.cwjs.question.ui.knowledge.KnowledgeExerciseActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J56 exercise records: the member's hand-ins, newest first, ten a page; a record opens its answers. */
public class ExerciseRecordTest extends BankScreens {

    /**
     * Opens point 111 with whichever of start and continue its leaf offers (which keeps the answers given), and
     * hands it in as it stands; with options given, after choosing A of the first question and those of the multiple.
     */
    private static void handInPoint(MainActivity main, int... multiple) {
        RecyclerView tree = openFirstPoint(main, R.id.llKnowledgeExercise);
        View leaf = row(tree, 2);
        leaf.findViewById(shown(leaf.findViewById(R.id.ivEdit)) ? R.id.ivEdit : R.id.tvContinue).performClick();
        KnowledgeQuestionActivity paper = follow((KnowledgeExerciseActivity) tree.getContext(), KnowledgeQuestionActivity.class);
        View first = question(paper, 0);
        if (multiple.length > 0) {
            choose(first, 0);
            View question = question(paper, 1);
            for (int option : multiple) {
                choose(question, option);
            }
        }
        click(paper, R.id.llSubmit);
        handIn(paper, "您还有未答题目，是否交卷");
    }

    @Test
    public void recordsPageToTheirEnd() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        handInPoint(main, 0, 1);
        for (int i = 0; i < 9; i++) {
            handInPoint(main);
        }
        handInPoint(main, 2);
        assertEquals(11, server.table("qb_records").size() - 1);

        click(main, R.id.llDoRecord);
        ExerciseRecordActivity records = follow(main, ExerciseRecordActivity.class);
        assertEquals("做题记录", text(records.findViewById(R.id.actionbar), R.id.tvTitle));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitForRows(list, 10);
        View newest = row(list, 0);
        assertEquals("第一节 会计概念、职能和目标会计的职能", text(newest, R.id.tvTitle));
        assertTrue(text(newest, R.id.tvSubTitle).startsWith("知识点练习 "));
        assertFalse(newest.findViewById(R.id.detail).isShown());
        // the newest, ABC to the multiple choice, has nothing wrong
        newest.findViewById(R.id.item_view).performClick();
        assertEquals("• 答对2题，正确率27.0%", text(row(list, 0), R.id.tvSuccess));

        // The next page fails twice: each time the indicator goes, and the page comes at the next pull.
        pullUpFailing(records.findViewById(R.id.refreshLayout), "exam/exam_record/index");
        waitForRows(list, 11);
        ShadowToast.reset();
        pullUp(records.findViewById(R.id.refreshLayout));
        idleFor(1000);
        assertEquals(11, rows(list));
        assertNull(ShadowToast.getLatestToast());

        // The oldest, first hand-in: a tap shows its figures, 详情 its answers.
        View oldest = row(list, 10);
        oldest.findViewById(R.id.item_view).performClick();
        View opened = row(list, 10);
        assertEquals("• 共4题，已做2题", text(opened, R.id.tvCount));
        assertEquals("• 答对1题，正确率13.0%", text(opened, R.id.tvSuccess));
        assertEquals("• 做题得分：2分", text(opened, R.id.tvScore));
        assertTrue(opened.findViewById(R.id.detail).isShown());
        opened.findViewById(R.id.detail).performClick();
        KnowledgeQuestionActivity answers = follow(records, KnowledgeQuestionActivity.class);
        assertEquals("做题记录", text(answers.getActionbar(), R.id.tvTitle));
        assertEquals("A 正确", text(question(answers, 0), R.id.user_answer));
        assertEquals("AB 错误", text(question(answers, 1), R.id.user_answer));
        assertTrue(question(answers, 2).findViewById(R.id.llAnalysis).isShown());
    }
}
