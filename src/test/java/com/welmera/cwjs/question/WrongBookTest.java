/*
 * Checks the wrong-question book against the wrong answers the server recorded at hand-in. One
 * test covers the latest list and its detail screen, then the knowledge-point tree with its
 * counts, which leads to a paper of those questions. The other test hands in a mock paper with
 * every choice question wrong, then pages through the latest list to its end. openWrongBook opens
 * the book from its tile on the bank tab and checks the title. answerChoicesWrong relies on the
 * paper's loaded mData to find the choice groups and each correct answer.
 */
package com.welmera.cwjs.question;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.errortopic.FragmentLatestWrong;
import com.welmera.cwjs.question.ui.errortopic.FragmentWrongSort;
import com.welmera.cwjs.question.ui.errortopic.MyCuotiDetailActivity;
import com.welmera.cwjs.question.ui.errortopic.MyWrongActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J44 the wrong-question book, from the wrong answers the stand-in recorded at hand-in. */
public class WrongBookTest extends BankScreens {

    private MyWrongActivity openWrongBook(MainActivity main) {
        click(main, R.id.llWrongRecord);
        MyWrongActivity wrongBook = follow(main, MyWrongActivity.class);
        assertEquals("我的错题", text(wrongBook.findViewById(R.id.actionbar), R.id.tvTitle));
        return wrongBook;
    }

    /** Member 2 handed in point 111 with 1002 and 1004 wrong. */
    @Test
    public void latestAndByKnowledgePoint() {
        grantBank("2", "2027-12-31");
        MainActivity main = openBankTab("13800000002", "qwe456");
        MyWrongActivity wrongBook = openWrongBook(main);

        RecyclerView latest = fragment(wrongBook, FragmentLatestWrong.class).getView().findViewById(R.id.recyclerView);
        waitForRows(latest, 2);
        // Each latest row puts the question type in brackets before the stem.
        assertEquals("[多项选择题]下列各项中，属于会计拓展职能的有（　　）。", text(row(latest, 0), R.id.tv));
        assertTrue(text(row(latest, 1), R.id.tv).startsWith("[计算分析题]甲公司新聘会计人员小王"));
        row(latest, 0).performClick();
        MyCuotiDetailActivity detail = follow(wrongBook, MyCuotiDetailActivity.class);
        waitFor(() -> text(detail, R.id.user_answer).length() > 0);
        // user_answer shows the options given followed by the verdict, here AB and 错误.
        assertEquals("AB 错误", text(detail, R.id.user_answer));
        detail.finish();

        // 知识点分类: chapter, section and point with the number of wrong questions.
        tap((View) findText(wrongBook.findViewById(R.id.tbLayout), "知识点分类").getParent());
        assertEquals(1, ((ViewPager) wrongBook.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView tree = fragment(wrongBook, FragmentWrongSort.class).getView().findViewById(R.id.recyclerView);
        waitForRows(tree, 1);
        assertEquals("第一章 会计概述", text(row(tree, 0), R.id.top_title));
        assertEquals("2", text(row(tree, 0), R.id.count));
        // Expanding the chapter row and then the section row puts the point at row 2, with the
        // same count of 2 as its chapter.
        expand(tree, 0, 1);
        expand(tree, 1, 1);
        View point = row(tree, 2);
        assertEquals("会计的职能", text(point, R.id.id_treenode_label));
        assertEquals("2", text(point, R.id.count));
        point.findViewById(R.id.rootView).performClick();

        // The point's wrong questions with the answers last given.
        KnowledgeQuestionActivity wrong = follow(wrongBook, KnowledgeQuestionActivity.class);
        assertEquals("错题记录", text(wrong.getActionbar(), R.id.tvTitle));
        // Opened from the book, the paper hides its bottom bar and already shows the analysis with
        // the answer last given.
        assertEquals(View.GONE, wrong.findViewById(R.id.rlBottom).getVisibility());
        View multiple = question(wrong, 0);
        assertEquals("一、 多项选择题", text(multiple, R.id.tvQid));
        assertTrue(multiple.findViewById(R.id.llAnalysis).isShown());
        assertEquals("AB 错误", text(multiple, R.id.user_answer));
        View freeText = question(wrong, 1);
        assertEquals("二、 计算分析题", text(freeText, R.id.tvQid));
        // The pager has two pages here, one for each of the point's two wrong questions.
        assertEquals(2, ((ViewPager) wrong.findViewById(R.id.main_vp)).getAdapter().getCount());
    }

    /** Chooses a wrong option on every choice question of the paper. */
    private static void answerChoicesWrong(KnowledgeQuestionActivity paper) {
        // Showing the first question first makes sure mData is loaded before it is walked.
        question(paper, 0);
        for (int group = 0; group < paper.mData.size(); group++) {
            // Groups with type_id 6 or above are skipped, so only the choice questions get
            // answered.
            if (paper.mData.get(group).getType_id() >= 6) {
                continue;
            }
            for (int index = 0; index < paper.mData.get(group).getTopic().size(); index++) {
                String answer = paper.mData.get(group).getTopic().get(index).getAnswer();
                // Option 1 is picked when the right answer starts with A, and option 0 otherwise.
                // So AB gives option 1 and C gives option 0, wrong if option 0 is A.
                choose(question(paper, group, index), answer.startsWith("A") ? 1 : 0);
            }
        }
    }

    /** Member 1 hands in mock paper 501 with its 13 choice questions wrong: the book shows 10, then the last 3. */
    @Test
    public void pagesToItsEnd() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        KnowledgeQuestionActivity paper = enterMock(mockPapers(main), 0, R.id.ivEdit);
        answerChoicesWrong(paper);
        click(paper, R.id.llSubmit);
        handIn(paper, "您还有未答题目，是否交卷");
        // Row 1 of qb_records is this hand-in, and its comma-separated topic_wrong lists all 13
        // choice questions.
        assertEquals(13, server.table("qb_records").get(1).getAsJsonObject().get("topic_wrong").getAsString().split(",").length);

        MyWrongActivity wrongBook = openWrongBook(main);
        View page = fragment(wrongBook, FragmentLatestWrong.class).getView();
        RecyclerView latest = page.findViewById(R.id.recyclerView);
        waitForRows(latest, 10);
        // The next page fails twice: each time the indicator goes, and the page comes at the next pull.
        pullUpFailing(page.findViewById(R.id.refreshLayout), "exam/topic_record/index");
        // After the failed pulls, the second page brings the three rows left after the first ten.
        waitForRows(latest, 13);
        assertEquals("[多项选择题]下列各项中，构成应收账款入账价值的有（　　）。", text(row(latest, 12), R.id.tv));

        // The last page came: a further pull brings nothing more.
        ShadowToast.reset();
        pullUp(page.findViewById(R.id.refreshLayout));
        idleFor(1000);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(13, rows(latest));
    }
}
