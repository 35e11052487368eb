/*
 * Checks the mock-exam flow on one paper from a first start to a redo, and a separate paper whose
 * countdown runs out. The list's row actions follow the stored record: start before any attempt,
 * continue and report after a partial hand-in, redo and report after a full one. seconds turns the
 * clock text into seconds, and startedFrom accepts the clock one tick below its starting value.
 * The time-out test drives the main looper past the paper's limit and checks that it hands itself
 * in.
 */
package com.welmera.cwjs.question;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.mock.MockExamListActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J52 mock exams: start, continue and redo as the list's state says, the countdown and the report. */
public class MockExamTest extends BankScreens {

    /** The seconds the clock shows. */
    private static int seconds(KnowledgeQuestionActivity paper) {
        // The clock reads hours, minutes and seconds, so 00:59:57 gives 0 × 3600 + 59 × 60 + 57 =
        // 3597.
        String[] parts = clock(paper).split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    /** The countdown has just started from the given seconds (its first second may have begun). */
    private static void startedFrom(KnowledgeQuestionActivity paper, int seconds) {
        int left = seconds(paper);
        // One second is allowed because the countdown may already have ticked once before the
        // clock is read.
        assertTrue(clock(paper), left <= seconds && left >= seconds - 1);
    }

    @Test
    public void startContinueRedoAndReport() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        MockExamListActivity papers = mockPapers(main);
        assertEquals("模拟考卷", text(papers.findViewById(R.id.actionbar), R.id.tvTitle));
        RecyclerView list = papers.findViewById(R.id.recyclerView);
        assertEquals("初级会计实务模拟试卷（一）", text(row(list, 0), R.id.tvName));
        View second = row(list, 1);
        assertEquals("初级会计实务模拟试卷（二）", text(second, R.id.tvName));
        assertEquals("0人已做", text(second, R.id.tvPersonNum));
        // Before any attempt the row offers only the start action.
        shown(second, R.id.ivEdit);

        // Start: the clock counts down the paper's 60 minutes.
        KnowledgeQuestionActivity paper = enterMock(papers, 1, R.id.ivEdit);
        // Entering an exam closes the list, so later steps open it again through mockPapers.
        assertTrue(papers.isFinishing());
        // The second paper allows 60 minutes, so the clock starts from 3600 seconds.
        startedFrom(paper, 3600);
        // Waiting until three seconds are gone shows the clock is really counting down.
        waitFor(() -> clock(paper).equals("00:59:57"));
        choose(question(paper, 0, 0), 2);
        // Going back with questions unanswered brings up the hand-in prompt, which handIn
        // confirms.
        paper.onBackPressed();
        AnswerReportActivity report = handIn(paper, "您还有未答题目，是否交卷");
        assertEquals("2", text(report, R.id.defen));
        // The record marks a mock paper with type 3, names paper 502, and has status 0 because the
        // paper was only partly answered.
        JsonObject record = last("qb_records");
        assertEquals(3, record.get("paper_type").getAsInt());
        assertEquals(502, record.get("paper_id").getAsInt());
        assertEquals("初级会计实务模拟试卷（二）", record.get("exam_name").getAsString());
        assertEquals(0, record.get("status").getAsInt());
        // The seconds used are kept so that the continued clock can be checked against 3600 minus
        // them.
        int used = record.get("use_time").getAsInt();

        // Continue: the clock goes on from the time used, and the answer given is back.
        papers = mockPapers(main);
        second = row(papers.findViewById(R.id.recyclerView), 1);
        assertEquals("1人已做", text(second, R.id.tvPersonNum));
        // After a partial hand-in the row offers continue and report.
        shown(second, R.id.tvContinue, R.id.tvReport);
        KnowledgeQuestionActivity again = enterMock(papers, 1, R.id.tvContinue);
        startedFrom(again, 3600 - used);
        View first = question(again, 0, 0);
        // The answer C given before is restored and shown as correct.
        assertEquals("C 正确", text(first, R.id.user_answer));
        choose(question(again, 0, 1), 1);
        choose(question(again, 0, 2), 1);
        choose(question(again, 0, 3), 1);
        choose(question(again, 1, 0), 0);
        choose(question(again, 1, 1), 0);
        View freeText = question(again, 2, 0);
        View part = row((RecyclerView) freeText.findViewById(R.id.recyclerView), 0);
        ((TextView) part.findViewById(R.id.edit_answer)).setText("受托责任观和决策有用观");
        // Pressing the score button reveals the score box, and the member then marks this
        // free-text part at 10.
        part.findViewById(R.id.btn_score).performClick();
        ((TextView) part.findViewById(R.id.edit_score)).setText("10");
        click(again, R.id.llSubmit);
        // With every question answered the prompt changes to the finished-answers wording, and the
        // score rises to 20.
        assertEquals("20", text(handIn(again, "答题完毕，是否交卷"), R.id.defen));
        // A complete hand-in stores status 1, which turns the row's actions into redo and report.
        assertEquals(1, last("qb_records").get("status").getAsInt());

        // Handed in whole: redo and report.
        papers = mockPapers(main);
        second = row(papers.findViewById(R.id.recyclerView), 1);
        shown(second, R.id.tvRedo, R.id.tvReport);
        second.findViewById(R.id.tvReport).performClick();
        AnswerReportActivity latest = report(papers);
        assertEquals("20", text(latest, R.id.defen));
        // The report counts 7 questions in the paper.
        assertEquals("/7", text(latest, R.id.all_ti));

        papers = mockPapers(main);
        KnowledgeQuestionActivity redo = enterMock(papers, 1, R.id.tvRedo);
        // A redo starts from the full hour again instead of the time used before.
        startedFrom(redo, 3600);
        View fresh = question(redo, 0, 0);
        click(redo, R.id.llShowAnswer);
        // In a fresh mock attempt the analysis stays hidden even after the show-answer button is
        // pressed.
        assertFalse(fresh.findViewById(R.id.llAnalysis).isShown());
    }

    @Test
    public void handedInWhenTimeRunsOut() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        KnowledgeQuestionActivity paper = enterMock(mockPapers(main), 0, R.id.ivEdit);
        // The first paper allows 90 minutes, so its clock starts from 5400 seconds.
        startedFrom(paper, 5400);
        choose(question(paper, 0, 0), 0);

        // Running the main looper to two seconds before the limit moves the clock without waiting
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(90).minusSeconds(2));
        assertTrue(clock(paper), seconds(paper) <= 2 && seconds(paper) >= 1);
        // The one row is the record stored before this test, so nothing has been handed in yet.
        assertEquals(1, server.table("qb_records").size());
        // At zero the paper is handed in without asking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AnswerReportActivity report = report(paper);
        assertTrue(paper.isFinishing());
        JsonObject record = last("qb_records");
        assertEquals(501, record.get("paper_id").getAsInt());
        assertEquals(0, record.get("status").getAsInt());
        // exam_topic is stored as a JSON string that maps question ids to answers, so it is parsed
        // before reading the answer A given to 1001.
        assertEquals("A", new com.google.gson.JsonParser().parse(record.get("exam_topic").getAsString()).getAsJsonObject().get("1001").getAsString());
        assertEquals("2", text(report, R.id.defen));
    }
}
