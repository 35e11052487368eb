/*
 * Drives the practice screens end to end through the QuestionScreens helpers. Each test grants a
 * member the bank, signs in, walks the catalogue tree to a point and answers the questions on the
 * paged KnowledgeQuestionActivity, where group 0 to 3 hold the single choice, multiple choice,
 * judgement and free-text questions. A hand-in goes through the confirmation dialog to
 * AnswerReportActivity. The record then stored in qb_records is read back with last, and its
 * answer and score fields are parsed again because they hold JSON as strings. Reopening the
 * catalogue afterwards checks which actions the point's leaf offers.
 */
package com.welmera.cwjs.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.knowledge.KnowledgeExerciseActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J37 practise a knowledge point and hand it in, J38 past papers, and the checks on the way. */
public class PracticeTest extends QuestionScreens {

    /**
     * Answers all four groups of point 111, hands in, and checks the report, the stored record and
     * the catalogue leaf.
     */
    @Test
    public void practisePointAndHandIn() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        KnowledgeQuestionActivity paper = startFirstPoint(main, R.id.llKnowledgeExercise);

        // question pages the outer pager to the group and gives back the view of that group's
        // first question.
        View single = question(paper, 0);
        assertEquals("一、 单项选择题", text(single, R.id.tvQid));
        assertEquals("会计的基本职能是（　　）。", text(single, R.id.tvAllQStem));
        choose(single, 0);
        // Showing the answer reveals llAnalysis and the judged line, which proves option 0 was
        // kept as A and judged right.
        click(paper, R.id.llShowAnswer);
        assertTrue(single.findViewById(R.id.llAnalysis).isShown());
        assertEquals("A 正确", text(single, R.id.user_answer));

        // Three taps on one question select three options, which are stored together as "ABC" in
        // exam_topic.
        View multiple = question(paper, 1);
        choose(multiple, 0);
        choose(multiple, 1);
        choose(multiple, 2);
        View judgement = question(paper, 2);
        assertEquals("三、 判断题", text(judgement, R.id.tvQid));
        // Option 1 is B, which this judgement question marks as wrong, so 1003 later appears in
        // topic_wrong.
        choose(judgement, 1);
        click(paper, R.id.llShowAnswer);
        assertEquals("B 错误", text(judgement, R.id.user_answer));

        // Free text: an answer and a self-score per sub-question; 8 is cut to the 5 marks.
        View text = question(paper, 3);
        // Each sub-question of the free-text question is a row of the question's own RecyclerView,
        // with its own answer field, score button and score field.
        RecyclerView parts = text.findViewById(R.id.recyclerView);
        View first = row(parts, 0);
        assertEquals("1.简述会计核算的主要内容（5分）", text(first, R.id.title));
        ((TextView) first.findViewById(R.id.edit_answer)).setText("款项收付、财物收发、债权债务结算");
        // The score field is used only after btn_score is pressed; 8 typed into a 5-mark
        // sub-question reads back as "5.0", clamped and written as a decimal.
        first.findViewById(R.id.btn_score).performClick();
        ((TextView) first.findViewById(R.id.edit_score)).setText("8");
        assertEquals("5.0", text(first, R.id.edit_score));
        // The second self-score of 4 is within its marks and is left as typed.
        View second = row(parts, 1);
        ((TextView) second.findViewById(R.id.edit_answer)).setText("对经济活动真实性、合法性的审查");
        second.findViewById(R.id.btn_score).performClick();
        ((TextView) second.findViewById(R.id.edit_score)).setText("4");

        // The title counts the time up.
        waitFor(() -> text(paper.getActionbar(), R.id.tvTitle).matches("00:\\d\\d:\\d\\d")
                && !text(paper.getActionbar(), R.id.tvTitle).equals("00:00:00"));
        // The title bar sits below the tinted status bar.
        int[] bar = new int[2];
        // getLocationInWindow fills bar with x then y, so bar[1] is the bar's top edge, compared
        // with the platform's status_bar_height dimension looked up by name.
        paper.getActionbar().findViewById(R.id.rlActionBar).getLocationInWindow(bar);
        assertTrue(bar[1] >= paper.getResources().getDimensionPixelSize(
                paper.getResources().getIdentifier("status_bar_height", "dimen", "android")));

        // With every group answered, the dialog asks "答题完毕，是否交卷" instead of the unanswered wording
        // used in the other tests.
        click(paper, R.id.llSubmit);
        AnswerReportActivity report = handIn(paper, "答题完毕，是否交卷");
        // Two right out of four answered gives the 50% in the evaluation line, and the report
        // pairs "4" with "/4".
        assertEquals("13", text(report, R.id.defen));
        assertEquals("4", text(report, R.id.cuoti));
        assertEquals("/4", text(report, R.id.all_ti));
        assertEquals("共作答4题，答对2题，正确率50%，掌握程度：一般。", text(report, R.id.evaluate));

        // paper_type is "1" for point practice (past papers store "2"), and paper_id is the point
        // 111.
        JsonObject record = last("qb_records");
        assertEquals("1", record.get("member_id").getAsString());
        assertEquals("1", record.get("paper_type").getAsString());
        assertEquals("111", record.get("paper_id").getAsString());
        // exam_topic is a JSON object stored as a string, keyed by question id, so it is parsed a
        // second time.
        JsonObject answers = new JsonParser().parse(record.get("exam_topic").getAsString()).getAsJsonObject();
        assertEquals("A", answers.get("1001").getAsString());
        assertEquals("ABC", answers.get("1002").getAsString());
        assertEquals("B", answers.get("1003").getAsString());
        // topic_wrong is a comma-joined id list, and it names the free-text question 1004 even
        // though that question carries self-scores.
        assertEquals("1003,1004", record.get("topic_wrong").getAsString());
        // topic_score is keyed by question id and then by sub-question number, and it keeps the
        // clamped 5.0 rather than the typed 8.
        JsonObject scores = new JsonParser().parse(record.get("topic_score").getAsString()).getAsJsonObject();
        assertEquals("5.0", scores.getAsJsonObject("1004").get("1").getAsString());

        // Back in the catalogue the point is done: redo and report.
        RecyclerView tree = openFirstPoint(main, R.id.llKnowledgeExercise);
        // After both expands the rows are chapter, section, then the section's first point, so row
        // 2 is point 111.
        View leaf = row(tree, 2);
        assertTrue(leaf.findViewById(R.id.tvRedo).isShown());
        assertTrue(leaf.findViewById(R.id.tvReport).isShown());
        // A finished point hides the edit icon that starts it fresh.
        assertFalse(leaf.findViewById(R.id.ivEdit).isShown());
    }

    /**
     * Leaves the paper half done and checks that the point can be continued with its answer
     * restored.
     */
    @Test
    public void handInWithQuestionsLeftThenContinue() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        KnowledgeQuestionActivity paper = startFirstPoint(main, R.id.llKnowledgeExercise);

        question(paper, 0);
        // Showing the answer before choosing gives the toast and keeps the analysis hidden.
        click(paper, R.id.llShowAnswer);
        assertEquals("此题还未作答", ShadowToast.getTextOfLatestToast());
        assertFalse(currentQuestion(paper).findViewById(R.id.llAnalysis).isShown());

        choose(currentQuestion(paper), 0);
        // Leaving after an answer asks first.
        paper.onBackPressed();
        handIn(paper, "您还有未答题目，是否交卷");
        // This hand-in is stored with status "0", and the catalogue then offers 继续做题 for the
        // point.
        assertEquals("0", last("qb_records").get("status").getAsString());

        // The point is now in progress: 继续做题 restores the answer given.
        RecyclerView tree = openFirstPoint(main, R.id.llKnowledgeExercise);
        View leaf = row(tree, 2);
        assertTrue(leaf.findViewById(R.id.tvContinue).isShown());
        leaf.findViewById(R.id.tvContinue).performClick();
        // The tree was inflated in the catalogue activity, so its context is that screen and
        // serves as the origin for follow.
        KnowledgeQuestionActivity again = follow((KnowledgeExerciseActivity) tree.getContext(), KnowledgeQuestionActivity.class);
        View single = question(again, 0);
        click(again, R.id.llShowAnswer);
        assertEquals("A 正确", text(single, R.id.user_answer));
    }

    /** What is typed stays through a font change and a turn of the device; a hand-in that fails on the network keeps the paper. */
    @Test
    public void answersKeptThroughFontTurnAndFailedHandIn() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        RecyclerView tree = openFirstPoint(main, R.id.llKnowledgeExercise);
        row(tree, 2).findViewById(R.id.ivEdit).performClick();
        // open is used instead of follow to keep the ActivityController, which the configuration
        // change below needs.
        ActivityController<KnowledgeQuestionActivity> screen = open((KnowledgeExerciseActivity) tree.getContext(), KnowledgeQuestionActivity.class);
        KnowledgeQuestionActivity paper = screen.get();

        ((TextView) row(question(paper, 3).findViewById(R.id.recyclerView), 0).findViewById(R.id.edit_answer)).setText("款项收付");
        // The action bar's right text opens the font dialog; choosing rb3 and tapping next applies
        // the new size.
        paper.getActionbar().getRightTextView().performClick();
        View font = shownDialog().getWindow().getDecorView();
        font.findViewById(R.id.rb3).performClick();
        tap(font.findViewById(R.id.next));
        // The text question is still current after the font change and keeps its typed sub-answer.
        assertEquals("款项收付", text(row(currentQuestion(paper).findViewById(R.id.recyclerView), 0), R.id.edit_answer));

        // The "+land" qualifier and configurationChange turn the device, and answering afterwards
        // checks that the paper still works.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        choose(question(paper, 0), 0);
        click(paper, R.id.llShowAnswer);
        assertEquals("A 正确", text(currentQuestion(paper), R.id.user_answer));

        // server.once makes the save call answer 500, so the first hand-in shows "交卷失败" and the
        // paper stays open; the second goes through.
        server.once.put("exam/exam_record/save", 500);
        click(paper, R.id.llSubmit);
        // tvSave is pressed directly because handIn would wait for a report that a failed save
        // never opens.
        shownDialog().findViewById(R.id.tvSave).performClick();
        waitForToast("交卷失败");
        assertFalse(paper.isFinishing());
        click(paper, R.id.llSubmit);
        handIn(paper, "您还有未答题目，是否交卷");
        JsonObject answers = new JsonParser().parse(last("qb_records").get("exam_topic").getAsString()).getAsJsonObject();
        // The answer typed before the font change and the turn is saved for question 1004,
        // sub-question 1.
        assertEquals("款项收付", answers.getAsJsonObject("1004").get("1").getAsString());
    }

    /**
     * A subject whose point has no questions: the question screen toasts and closes itself.
     */
    @Test
    public void subjectWithoutQuestions() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        RecyclerView subjects = main.findViewById(R.id.recyclerView);
        // Row 1 picks the second subject, so the catalogue receives subId "102" and shows one
        // chapter.
        row(subjects, 1).performClick();
        click(main, R.id.llKnowledgeExercise);
        KnowledgeExerciseActivity catalog = follow(main, KnowledgeExerciseActivity.class);
        assertEquals("102", catalog.getIntent().getStringExtra("subId"));
        RecyclerView tree = tree(catalog, 1);
        expand(tree, 0, 1);
        expand(tree, 1, 1);
        row(tree, 2).findViewById(R.id.ivEdit).performClick();
        KnowledgeQuestionActivity paper = follow(catalog, KnowledgeQuestionActivity.class);
        waitForToast("当前科目暂时没有题目");
        assertTrue(paper.isFinishing());
    }

    /**
     * Past papers come from the llBoPractice tile and hold two groups: a single choice and a
     * judgement question.
     */
    @Test
    public void practisePastPapers() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        KnowledgeQuestionActivity paper = startFirstPoint(main, R.id.llBoPractice);
        View single = question(paper, 0);
        assertEquals("（2019年真题）下列各项中，关于会计职能的表述不正确的是（　　）。", text(single, R.id.tvAllQStem));
        // Option 2 (C) on the single choice, and B on the judgement.
        choose(single, 2);
        View judgement = question(paper, 1);
        assertEquals("二、 判断题", text(judgement, R.id.tvQid));
        choose(judgement, 1);

        click(paper, R.id.llSubmit);
        AnswerReportActivity report = handIn(paper, "答题完毕，是否交卷");
        // A score of "2" over "/2", with only 1006 listed as wrong and paper_type "2" for past
        // papers.
        assertEquals("2", text(report, R.id.defen));
        assertEquals("/2", text(report, R.id.all_ti));
        JsonObject record = last("qb_records");
        assertEquals("2", record.get("paper_type").getAsString());
        assertEquals("1006", record.get("topic_wrong").getAsString());
    }
}
