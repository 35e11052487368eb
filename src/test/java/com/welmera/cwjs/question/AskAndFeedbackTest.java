/*
 * Drives the ask and error-report screens from an answered multiple-choice question through the
 * UI, then checks what the server's tables hold. answeredMultiple gives both tests a question view
 * whose context is the paper screen, so each test can follow new screens from it. askAboutQuestion
 * posts a question, finds it in that question's Q&A list and in the member's own Q&A list, and
 * ends by paging that list. reportAnError sends a report, reopens the screen, and checks that a
 * second send changes the stored row rather than adding one.
 */
package com.welmera.cwjs.question;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.analysis.RecommendQAActivity;
import com.welmera.cwjs.question.ui.note_why.ErrorRecoveryActivity;
import com.welmera.cwjs.question.ui.note_why.TiWenActivity;
import com.welmera.cwjs.question.ui.reslib.MyDaYiListActivity;
import com.welmera.cwjs.question.ui.reslib.QALibActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J46 ask about a question (read back in J48 and J51 my own Q&A) and J47 report an error in it. */
public class AskAndFeedbackTest extends BankScreens {

    /** Member 1 answers the multiple choice 1002 with AB and opens its analysis. */
    private View answeredMultiple(MainActivity main) {
        // The question views belong to this paper screen, so callers recover it later through the
        // returned view's getContext.
        KnowledgeQuestionActivity paper = startFirstPoint(main, R.id.llKnowledgeExercise);
        View multiple = question(paper, 1);
        choose(multiple, 0);
        choose(multiple, 1);
        // Showing the answer is what makes the analysis block visible, and the next line asserts
        // exactly that.
        click(paper, R.id.llShowAnswer);
        assertTrue(multiple.findViewById(R.id.llAnalysis).isShown());
        return multiple;
    }

    @Test
    public void askAboutQuestion() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        View multiple = answeredMultiple(main);
        // The cast relies on the view's context being the paper screen, which follow needs to find
        // the activity started from it.
        KnowledgeQuestionActivity paper = (KnowledgeQuestionActivity) multiple.getContext();

        multiple.findViewById(R.id.my_tiwen).performClick();
        TiWenActivity ask = follow(paper, TiWenActivity.class);
        assertEquals("我要提问", text(ask.findViewById(R.id.actionbar), R.id.tvTitle));
        assertEquals("提问", text(ask, R.id.btn_save));
        click(ask, R.id.btn_save);
        // Empty content is rejected on the device: the toast shows, the screen stays open, and
        // qb_qa keeps its three earlier rows, so nothing was posted.
        assertEquals("内容为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());
        assertEquals(3, server.table("qb_qa").size());

        type(ask, R.id.mote_edit, "“进行会计核算”为什么不算拓展职能？");
        click(ask, R.id.btn_save);
        waitForToast("提问成功！");
        assertTrue(ask.isFinishing());
        // Index 3 is the fourth row, the one this post appended after the three already present.
        JsonObject post = server.table("qb_qa").get(3).getAsJsonObject();
        // The post carries the question id and the AB answer chosen in answeredMultiple, which
        // ties the question to the member's own answer.
        assertEquals(1002, post.get("topic_id").getAsInt());
        assertEquals("AB", post.get("answer_option").getAsString());
        assertEquals("“进行会计核算”为什么不算拓展职能？", post.get("content").getAsString());
        assertEquals("13800000001", post.get("member_tel").getAsString());

        // The question's Q&A lists it after the answered post, with no reply yet.
        multiple.findViewById(R.id.rlQA).performClick();
        RecommendQAActivity qa = follow(paper, RecommendQAActivity.class);
        RecyclerView posts = qa.findViewById(R.id.recyclerView);
        // Two rows: the earlier post, which has a reply, and the new one, which has none.
        waitForRows(posts, 2);
        assertEquals("为什么“评价经营业绩”也属于会计的拓展职能？", text(row(posts, 0), R.id.content));
        assertTrue(row(posts, 0).findViewById(R.id.reply_layout).isShown());
        View mine = row(posts, 1);
        assertEquals("“进行会计核算”为什么不算拓展职能？", text(mine, R.id.content));
        // The phone number is shown masked, with its middle four digits replaced by stars.
        assertEquals("138****0001", text(mine, R.id.tvPhone));
        assertFalse(mine.findViewById(R.id.reply_layout).isShown());

        // J51 我的答疑 of the Q&A library: the member's questions of the subject, the new one first.
        click(qa, R.id.tvLib);
        QALibActivity lib = follow(qa, QALibActivity.class);
        TabLayout subjects = lib.findViewById(R.id.tablayout);
        // The subject tabs load after the screen opens, so the test waits for both tabs before
        // tapping.
        waitFor(() -> subjects.getTabCount() == 2);
        click(lib, R.id.medy);
        MyDaYiListActivity myQuestions = follow(lib, MyDaYiListActivity.class);
        assertEquals("我的答疑", text(myQuestions.findViewById(R.id.actionbar), R.id.tvTitle));
        RecyclerView list = myQuestions.findViewById(R.id.list_tree);
        // The newest question is listed first, so the post just made comes before the older one.
        waitForRows(list, 2);
        assertEquals("“进行会计核算”为什么不算拓展职能？", text(row(list, 0), R.id.content));
        assertEquals("会计主体和法律主体有什么区别？", text(row(list, 1), R.id.content));
        row(list, 1).performClick();
        RecommendQAActivity own = follow(myQuestions, RecommendQAActivity.class);
        // Tapping an older question opens the Q&A screen headed by its own question, which here is
        // a single-choice one.
        assertTrue(text(own, R.id.tv_head).startsWith("单项选择题\n界定会计核算和会计信息空间范围的基本假设是"));

        // With 11 questions, a refresh shows 10; the next page fails twice, then comes.
        own.finish();
        // The list holds 2 rows; adding 9 copies of the older one makes 11, one more than a page
        // of 10.
        copy("qb_qa", server.find("qb_qa", "content", "会计主体和法律主体有什么区别？"), 9);
        // With 11 rows a second page exists, and this is the endpoint made to fail twice before it
        // answers.
        nextPageAfterFailures(myQuestions.findViewById(R.id.srl), list, "exam/topic_question/index");
    }

    @Test
    public void reportAnError() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        View multiple = answeredMultiple(main);
        KnowledgeQuestionActivity paper = (KnowledgeQuestionActivity) multiple.getContext();

        multiple.findViewById(R.id.rlWrongFeedback).performClick();
        ErrorRecoveryActivity feedback = follow(paper, ErrorRecoveryActivity.class);
        assertEquals("纠错反馈", text(feedback.findViewById(R.id.actionbar), R.id.tvTitle));
        click(feedback, R.id.btn_save);
        assertEquals("内容为空！", ShadowToast.getTextOfLatestToast());
        // A count of zero shows that the empty send reached nothing on the server.
        assertEquals(0, server.table("qb_feedback").size());

        type(feedback, R.id.mote_edit, "选项D的表述有歧义");
        click(feedback, R.id.btn_save);
        waitForToast("纠错反馈提交成功！");
        assertTrue(feedback.isFinishing());
        // The stored report is looked up by the question's id and holds the text typed.
        assertEquals("选项D的表述有歧义", server.find("qb_feedback", "topic_id", "1002").get("content").getAsString());

        // Opened again, it shows what was sent, and sending again updates that report.
        multiple.findViewById(R.id.rlWrongFeedback).performClick();
        ErrorRecoveryActivity again = follow(paper, ErrorRecoveryActivity.class);
        // The earlier report loads into the edit box after the screen opens, so the test waits for
        // it before typing over it.
        waitFor(() -> text(again, R.id.mote_edit).equals("选项D的表述有歧义"));
        type(again, R.id.mote_edit, "选项D“进行会计核算”的表述有歧义");
        // Resetting clears the first success toast, so waitForToast can only match the toast of
        // this second send.
        ShadowToast.reset();
        click(again, R.id.btn_save);
        waitForToast("纠错反馈提交成功！");
        // Still one row: the second send updated the existing report instead of inserting a new
        // one.
        assertEquals(1, server.table("qb_feedback").size());
        assertEquals("选项D“进行会计核算”的表述有歧义", server.find("qb_feedback", "topic_id", "1002").get("content").getAsString());
    }
}
