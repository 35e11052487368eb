/*
 * Checks the report screens for member 2, whose stored hand-in of point 111 is record 1 in
 * qb_records. reports() signs member 2 in and opens 我的报告, a catalogue whose rows carry report
 * buttons. A point's report opens AnswerReportActivity, whose wrong and all buttons open
 * KnowledgeQuestionActivity in analysis mode. A chapter or section report opens
 * AnswerReportZjActivity, whose analysis uses KnowledgeQuestionJxActivity; the page helper gives
 * back its pages. One test hands in from member 1 to see how unanswered questions are counted.
 */
package com.welmera.cwjs.question;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.knowledge.KnowledgeExerciseActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti.zjjx.KnowledgeQuestionJxActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportZjActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J40 the answer report and its analysis, J41 the chapter and section report (member 2's hand-in of point 111). */
public class ReportTest extends QuestionScreens {

    /**
     * Member 2 is granted the bank, signed in with their own phone and password, and taken to the
     * report catalogue through llMyReport.
     */
    private KnowledgeExerciseActivity reports() {
        grantBank("2", "2027-12-31");
        MainActivity main = openBankTab("13800000002", "qwe456");
        click(main, R.id.llMyReport);
        return follow(main, KnowledgeExerciseActivity.class);
    }

    /**
     * The analysis screens say in their action bar title whether they show only the wrong
     * questions or all of them.
     */
    private static String title(android.app.Activity screen) {
        return text(screen.findViewById(R.id.actionbar), R.id.tvTitle);
    }

    @Test
    public void answerReportAndAnalysis() {
        KnowledgeExerciseActivity catalog = reports();
        RecyclerView tree = tree(catalog, 2);
        expand(tree, 0, 2);
        expand(tree, 1, 2);
        // Row 2 is point 111 after both expands; report waits until the score is filled in.
        row(tree, 2).findViewById(R.id.tvReport).performClick();
        AnswerReportActivity report = report(catalog);
        assertEquals("6", text(report, R.id.defen));
        assertEquals("4", text(report, R.id.cuoti));
        assertEquals("/4", text(report, R.id.all_ti));
        // The time spent is shown as hours, minutes and seconds, here seven minutes from the
        // stored record.
        assertEquals("00:07:00", text(report, R.id.user_time));
        assertEquals("共作答4题，答对2题，正确率50%，掌握程度：一般。", text(report, R.id.evaluate));
        RecyclerView groups = report.findViewById(R.id.recyclerview);
        assertEquals("多项选择题", text(row(groups, 1), R.id.tvTitle));
        // One multiple choice question answered wrong gives "0.0%": the group rows keep one
        // decimal, while the evaluation line shows "50%".
        assertEquals("共1小题，答对0题，正确率0.0%", text(row(groups, 1), R.id.tvSubTitle));

        click(report, R.id.tvWrong);
        // The wrong-only view holds two pages, the multiple choice and the text question, and
        // renumbers them from "一、".
        KnowledgeQuestionActivity wrong = follow(report, KnowledgeQuestionActivity.class);
        assertEquals("错题解析", title(wrong));
        View multiple = question(wrong, 0);
        assertEquals("一、 多项选择题", text(multiple, R.id.tvQid));
        assertTrue(multiple.findViewById(R.id.llAnalysis).isShown());
        assertEquals("AB 错误", text(multiple, R.id.user_answer));
        View text = question(wrong, 1);
        assertEquals("二、 计算分析题", text(text, R.id.tvQid));
        // The stored text answer shows as numbered sub-answers, starting with "1.".
        assertTrue(text(text, R.id.user_answer).startsWith("1.款项和有价证券的收付、财物的收发等"));
        assertEquals(2, ((ViewPager) wrong.findViewById(R.id.main_vp)).getAdapter().getCount());

        click(report, R.id.tvAll);
        KnowledgeQuestionActivity all = follow(report, KnowledgeQuestionActivity.class);
        assertEquals("全部解析", title(all));
        assertEquals("A 正确", text(question(all, 0), R.id.user_answer));
        // All answered questions give four pages, against two in the wrong-only view.
        assertEquals(4, ((ViewPager) all.findViewById(R.id.main_vp)).getAdapter().getCount());
    }

    /** A hand-in of only the first question: the unanswered choice and text question count as neither answered nor right. */
    @Test
    public void unansweredQuestionsInTheReport() {
        grantBank("1", "2027-12-31");
        // Member 1 answers only the single choice of point 111 and then hands in.
        KnowledgeQuestionActivity paper = startFirstPoint(openBankTab("13800000001", "abc123"), R.id.llKnowledgeExercise);
        choose(question(paper, 0), 0);
        // Visiting the text question creates its page, yet with nothing typed it must still count
        // as unanswered.
        question(paper, 3);
        click(paper, R.id.llSubmit);
        AnswerReportActivity report = handIn(paper, "您还有未答题目，是否交卷");
        // Only the single choice counts as answered, so "1" is shown over "/4", and the untouched
        // multiple choice shows 0 right and "0.0%".
        assertEquals("1", text(report, R.id.cuoti));
        assertEquals("/4", text(report, R.id.all_ti));
        RecyclerView groups = report.findViewById(R.id.recyclerview);
        assertEquals("共1小题，答对0题，正确率0.0%", text(row(groups, 1), R.id.tvSubTitle));
    }

    /**
     * Moves the analysis pager to the position and waits until that page's view shows a stem.
     */
    private static View page(KnowledgeQuestionJxActivity analysis, int position) {
        ViewPager pages = analysis.findViewById(R.id.main_vp);
        waitFor(() -> pages.getAdapter() != null);
        pages.setCurrentItem(position);
        Fragment page = ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(position);
        waitFor(() -> page.getView() != null && text(page.getView(), R.id.tvAllQStem).length() > 0);
        return page.getView();
    }

    @Test
    public void chapterAndSectionReport() {
        KnowledgeExerciseActivity catalog = reports();
        RecyclerView tree = tree(catalog, 2);
        // Row 0 is the first chapter; its report counts all 14 questions of the chapter as the
        // total.
        row(tree, 0).findViewById(R.id.tvReport).performClick();
        AnswerReportZjActivity chapter = follow(catalog, AnswerReportZjActivity.class);
        waitFor(() -> text(chapter, R.id.all_ti).length() > 0);
        assertEquals("4", text(chapter, R.id.cuoti));
        assertEquals("/14", text(chapter, R.id.all_ti));
        assertEquals("共作答4题，答对2题，正确率50%，掌握程度：一般。", text(chapter, R.id.evaluate));
        RecyclerView types = chapter.findViewById(R.id.recyclerview);
        assertEquals("单项选择题", text(row(types, 0), R.id.tvTitle));
        // Six single choices with one of them answered and right give "100%": the rate is right
        // over answered, 1 over 1, not over 6.
        assertEquals("共6小题，答对1题，正确率100%", text(row(types, 0), R.id.tvSubTitle));

        click(chapter, R.id.tvWrong);
        KnowledgeQuestionJxActivity wrong = follow(chapter, KnowledgeQuestionJxActivity.class);
        assertEquals("错题解析", title(wrong));
        waitFor(() -> ((ViewPager) wrong.findViewById(R.id.main_vp)).getAdapter() != null);
        assertEquals(2, ((ViewPager) wrong.findViewById(R.id.main_vp)).getAdapter().getCount());
        View first = page(wrong, 0);
        assertEquals("下列各项中，属于会计拓展职能的有（　　）。", text(first, R.id.tvAllQStem));
        assertEquals("AB 错误", text(first, R.id.user_answer));

        click(chapter, R.id.tvAll);
        KnowledgeQuestionJxActivity all = follow(chapter, KnowledgeQuestionJxActivity.class);
        assertEquals("全部解析", title(all));
        waitFor(() -> ((ViewPager) all.findViewById(R.id.main_vp)).getAdapter() != null);
        // The all-analysis pager has one page per chapter question, 14.
        assertEquals(14, ((ViewPager) all.findViewById(R.id.main_vp)).getAdapter().getCount());

        // A section's report counts the section's questions only.
        expand(tree, 0, 2);
        row(tree, 1).findViewById(R.id.tvReport).performClick();
        AnswerReportZjActivity section = follow(catalog, AnswerReportZjActivity.class);
        waitFor(() -> text(section, R.id.all_ti).length() > 0);
        assertEquals("/8", text(section, R.id.all_ti));
    }

    /** A last answer stored in a paragraph is judged without its tags in the chapter's analysis. */
    @Test
    public void wrappedLastAnswerInAnalysis() {
        JsonObject record = server.find("qb_records", "id", "1");
        // The stored answer to 1001 is wrapped in a paragraph tag within the record's exam_topic
        // string, and the analysis must still show "A 正确".
        record.addProperty("exam_topic", record.get("exam_topic").getAsString().replace("\"1001\":\"A\"", "\"1001\":\"<p>A</p>\""));
        KnowledgeExerciseActivity catalog = reports();
        row(tree(catalog, 2), 0).findViewById(R.id.tvReport).performClick();
        AnswerReportZjActivity chapter = follow(catalog, AnswerReportZjActivity.class);
        waitFor(() -> text(chapter, R.id.all_ti).length() > 0);
        click(chapter, R.id.tvAll);
        KnowledgeQuestionJxActivity all = follow(chapter, KnowledgeQuestionJxActivity.class);
        assertEquals("A 正确", text(page(all, 0), R.id.user_answer));
    }
}
