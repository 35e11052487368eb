/*
 * Drives the intelligent-paper screens end to end and reads the server's tables back to check what
 * each step stored. assemble opens the paper form from the bank tab. papers goes through a fresh
 * form to reach the paper record list. The main test builds a paper from a name, a question count,
 * a time, one question type, two filters and a chosen chapter. It then starts, continues, reports
 * on and redoes that paper, calling papers again before each later step because starting a paper
 * finishes the record screen. Two smaller tests cover a failed load of the question types and a
 * delete tapped twice.
 */
package com.welmera.cwjs.question;

import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.zujuan.IntelligentPaperActivity;
import com.welmera.cwjs.question.ui.zujuan.PagerRecordActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J53 assembling an intelligent paper and J54 working through the assembled papers. */
public class SmartPaperTest extends BankScreens {

    /**
     * Clicks the intelligent-paper tile on the main screen and returns the form that opens, after
     * checking its action bar title, so every caller starts from a freshly opened form.
     */
    private static IntelligentPaperActivity assemble(MainActivity main) {
        click(main, R.id.llIntelligencePager);
        IntelligentPaperActivity form = follow(main, IntelligentPaperActivity.class);
        assertEquals("智能组卷", text(form.findViewById(R.id.actionbar), R.id.tvTitle));
        return form;
    }

    /** Moves the bar of the seek bar to the value, as a drag would. */
    private static void slide(View indicatorSeekBar, int value, int min) {
        // The widget is walked as a ViewGroup and each SeekBar child gets progress relative to
        // min, so slide(numSeek, 2, 1) sets progress 1 and slide(timeSeek, 30, 10) sets progress
        // 20.
        ViewGroup bar = (ViewGroup) indicatorSeekBar;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof SeekBar) {
                ((SeekBar) bar.getChildAt(i)).setProgress(value - min);
            }
        }
    }

    private static boolean checked(View row) {
        // A type row is checked when its rbRandom button is; the cast throws ClassCastException if
        // that view is not a CompoundButton.
        return ((CompoundButton) row.findViewById(R.id.rbRandom)).isChecked();
    }

    private static PagerRecordActivity papers(MainActivity main) {
        IntelligentPaperActivity form = assemble(main);
        // The form's right action-bar text opens the record list without creating a paper, and the
        // form must be finishing as the list opens.
        form.getActionbar().getRightTextView().performClick();
        PagerRecordActivity papers = follow(form, PagerRecordActivity.class);
        assertTrue(form.isFinishing());
        // Waiting for one row lets callers read row 0 straight away.
        waitForRows(papers.findViewById(R.id.recyclerView), 1);
        return papers;
    }

    @Test
    public void assembleAndWorkThroughPaper() {
        // Member 1 is granted the bank before signing in, so the bank tiles open screens instead
        // of showing the subscription toasts.
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        IntelligentPaperActivity form = assemble(main);

        // The subject's question types, after 全部 (chosen at first).
        RecyclerView types = form.findViewById(R.id.list_topictype);
        waitForRows(types, 5);
        assertEquals(Arrays.asList("全部", "单项选择题", "多项选择题", "判断题", "计算分析题"), texts(types));
        // 全部 starts checked; tapping 单项选择题 below unchecks it, so only one type is chosen at a
        // time.
        assertTrue(checked(row(types, 0)));

        // A paper needs a name.
        click(form, R.id.tvCreate);
        assertEquals("请输入试卷名称", ShadowToast.getTextOfLatestToast());
        // The missing-name toast comes before any paper is stored: the smart-paper table stays
        // empty.
        assertEquals(0, server.table("qb_smart_papers").size());

        type(form, R.id.PagerName, "资产单选练习");
        // These set 2 questions and 30 minutes, and the 30 comes back below as time_range.
        slide(form.findViewById(R.id.numSeek), 2, 1);
        slide(form.findViewById(R.id.timeSeek), 30, 10);
        tap(row(types, 1));
        assertFalse(checked(row(types, 0)));
        assertTrue(checked(row(types, 1)));
        // rb_weizuo and rb_yi, with the chapter and the type, narrow the pool to exactly the two
        // questions expected below.
        click(form, R.id.rb_weizuo);
        click(form, R.id.rb_yi);

        // 选择章节: the chapters of the subject in a bottom sheet.
        click(form, R.id.rbChooseKnowledge);
        // The chapter sheet is found by its fragment tag, and its list is looked up in the sheet's
        // dialog, not in the activity's own views.
        DialogFragment sheet = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        RecyclerView chapters = sheet.getDialog().findViewById(R.id.rv);
        waitForRows(chapters, 2);
        assertEquals("第一章 会计概述", text(row(chapters, 0), R.id.tvTitle));
        // Row 1 is the second chapter; after tvSure the form keeps rbChooseKnowledge checked.
        row(chapters, 1).performClick();
        tap(sheet.getDialog().findViewById(R.id.tvSure));
        assertTrue(((CompoundButton) form.findViewById(R.id.rbChooseKnowledge)).isChecked());

        // Two easy single choices of chapter 2 not yet done: 1019 and 1021.
        click(form, R.id.tvCreate);
        PagerRecordActivity papers = follow(form, PagerRecordActivity.class);
        // Row 0 is the new paper because the table was empty before. topic_ids is compared as JSON
        // text, so the order [1019,1021] matters.
        JsonObject stored = server.table("qb_smart_papers").get(0).getAsJsonObject();
        assertEquals("资产单选练习", stored.get("paper_name").getAsString());
        assertEquals(30, stored.get("time_range").getAsInt());
        assertEquals("[1019,1021]", stored.getAsJsonArray("topic_ids").toString());

        // J54: the new paper can be started; the clock counts its 30 minutes down.
        assertEquals("组卷记录", text(papers.findViewById(R.id.actionbar), R.id.tvTitle));
        RecyclerView list = papers.findViewById(R.id.recyclerView);
        waitForRows(list, 1);
        assertEquals("资产单选练习", text(row(list, 0), R.id.tvName));
        // The row shows the stored created_at text unchanged.
        assertEquals(stored.get("created_at").getAsString(), text(row(list, 0), R.id.tvTime));
        shown(row(list, 0), R.id.tvStart);
        row(list, 0).findViewById(R.id.tvStart).performClick();
        KnowledgeQuestionActivity paper = follow(papers, KnowledgeQuestionActivity.class);
        assertTrue(papers.isFinishing());
        // The clock may tick once before it is read, so 00:29:50 through 00:30:00 pass; the first
        // argument is only the failure message.
        assertTrue(clock(paper), clock(paper).startsWith("00:29:5") || clock(paper).equals("00:30:00"));
        View first = question(paper, 0, 0);
        assertEquals("一、 单项选择题", text(first, R.id.tvQid));
        // Both questions count in the total "/2", yet the pager holds a single page: they are
        // questions 0 and 1 of group 0.
        assertEquals("/2", text(first, R.id.tvAllQid));
        assertEquals(1, ((ViewPager) paper.findViewById(R.id.main_vp)).getAdapter().getCount());
        // Only the first question is answered, so going back asks the unanswered-questions prompt
        // before the hand-in.
        choose(first, 2);
        paper.onBackPressed();
        handIn(paper, "您还有未答题目，是否交卷");

        // Continue: the answer is back; the rest answered, the paper is handed in whole.
        papers = papers(main);
        View row = row(papers.findViewById(R.id.recyclerView), 0);
        shown(row, R.id.tvContinue, R.id.tvReport);
        row.findViewById(R.id.tvContinue).performClick();
        KnowledgeQuestionActivity again = follow(papers, KnowledgeQuestionActivity.class);
        // The shown analysis on question one means the answer given earlier was restored on
        // continue.
        assertTrue(question(again, 0, 0).findViewById(R.id.llAnalysis).isShown());
        choose(question(again, 0, 1), 0);
        click(again, R.id.llSubmit);
        // With both questions answered, the prompt changes to 答题完毕.
        handIn(again, "答题完毕，是否交卷");

        papers = papers(main);
        row = row(papers.findViewById(R.id.recyclerView), 0);
        // Once handed in whole, the row offers redo and report in place of continue.
        shown(row, R.id.tvRedo, R.id.tvReport);
        row.findViewById(R.id.tvReport).performClick();
        AnswerReportActivity report = follow(papers, AnswerReportActivity.class);
        // The report fills in later, so it waits for all_ti to be non-empty before reading it.
        waitFor(() -> text(report, R.id.all_ti).length() > 0);
        assertEquals("/2", text(report, R.id.all_ti));
        assertEquals("4", text(report, R.id.defen));

        papers = papers(main);
        row(papers.findViewById(R.id.recyclerView), 0).findViewById(R.id.tvRedo).performClick();
        KnowledgeQuestionActivity redo = follow(papers, KnowledgeQuestionActivity.class);
        // The hidden analysis shows that redo starts without the earlier answers.
        assertFalse(question(redo, 0, 0).findViewById(R.id.llAnalysis).isShown());
    }

    /** The question types failed to load: the paper is assembled of all types. */
    @Test
    public void assembleWithoutTypes() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        // The question-type request fails with 500 once. The toasts are reset so the wait below
        // ends on this load's failure toast.
        server.once.put("exam/index/topictype", 500);
        ShadowToast.reset();
        IntelligentPaperActivity form = assemble(main);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        type(form, R.id.PagerName, "综合练习");
        // With no types loaded, a name alone is enough: the stored paper_name proves the paper was
        // still created.
        click(form, R.id.tvCreate);
        follow(form, PagerRecordActivity.class);
        assertEquals("综合练习", server.table("qb_smart_papers").get(0).getAsJsonObject().get("paper_name").getAsString());
    }

    /** Delete tapped twice before the row goes: the paper is deleted once, the second tap fails. */
    @Test
    public void deletePaper() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        IntelligentPaperActivity form = assemble(main);
        // Waiting for the five type rows lets the form's loads finish before the paper is created.
        waitForRows(form.findViewById(R.id.list_topictype), 5);
        type(form, R.id.PagerName, "综合练习");
        click(form, R.id.tvCreate);
        // Both screens are closed so that papers can open a new form and a new record list.
        follow(form, PagerRecordActivity.class).finish();
        form.finish();

        PagerRecordActivity papers = papers(main);
        RecyclerView list = papers.findViewById(R.id.recyclerView);
        View delete = row(list, 0).findViewById(R.id.del_item);
        // Both clicks hit the same view before the row goes. The server deletes once and the
        // second delete fails with 删除失败, while the list stays open and shows only its 暂无内容 text.
        delete.performClick();
        delete.performClick();
        waitForToast("删除失败");
        waitForRows(list, 0);
        assertFalse(papers.isFinishing());
        assertEquals(0, server.table("qb_smart_papers").size());
        assertEquals("暂无内容", texts(list).get(0));
    }
}
