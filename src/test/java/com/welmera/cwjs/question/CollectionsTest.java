/*
 * Checks the member's collection list end to end. The member stars a single-choice question
 * without answering it, and stars a multiple-choice one after answering AB. The list then shows
 * both newest first, and the multiple-choice detail shows the answer saved with the star.
 * Unstarring in the detail screen deletes its row. The test ends by filling the list past one page
 * and paging it.
 */
package com.welmera.cwjs.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.collection.MySaveActivity;
import com.welmera.cwjs.question.ui.collection.MySaveDetailActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J43 my collections: what the member starred while answering, newest first; a row opens its question. */
public class CollectionsTest extends BankScreens {

    @Test
    public void browseCollections() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        KnowledgeQuestionActivity paper = startFirstPoint(main, R.id.llKnowledgeExercise);
        View single = question(paper, 0);
        // The single choice is starred without an answer, so its collection row has no answer to
        // show.
        single.findViewById(R.id.shoucang).performClick();
        waitFor(() -> starred(single));
        View multiple = question(paper, 1);
        // A and B are chosen before starring, so the collection keeps AB as the member's answer.
        choose(multiple, 0);
        choose(multiple, 1);
        multiple.findViewById(R.id.shoucang).performClick();
        waitFor(() -> starred(multiple));
        paper.finish();

        click(main, R.id.llMySave);
        MySaveActivity collections = follow(main, MySaveActivity.class);
        assertEquals("我的收藏", text(collections.findViewById(R.id.actionbar), R.id.tvTitle));
        RecyclerView list = collections.findViewById(R.id.recyclerView);
        // Two rows with the later star first: the multiple choice above the single choice.
        waitForRows(list, 2);
        assertEquals("[多项选择题]下列各项中，属于会计拓展职能的有（　　）。", text(row(list, 0), R.id.tv));
        assertEquals("[单项选择题]会计的基本职能是（　　）。", text(row(list, 1), R.id.tv));

        // The multiple choice shows the answer given when it was starred, against the right one.
        row(list, 0).performClick();
        MySaveDetailActivity detail = follow(collections, MySaveDetailActivity.class);
        assertEquals("习题详情", text(detail.findViewById(R.id.actionbar), R.id.tvTitle));
        assertEquals("多项选择题", text(detail, R.id.tvQid));
        assertEquals("下列各项中，属于会计拓展职能的有（　　）。", text(detail, R.id.tvAllQStem));
        // The detail fills in the member's answer after loading, so the test waits for non-empty
        // text before comparing.
        waitFor(() -> text(detail, R.id.user_answer).length() > 0);
        // AB is marked wrong because the right answer, shown next, is ABC.
        assertEquals("AB 错误", text(detail, R.id.user_answer));
        assertEquals("ABC", text(detail, R.id.success_answer));
        assertTrue(detail.findViewById(R.id.llAnalysis).isShown());

        // Unstarring here takes it out of the stored collection.
        View star = detail.findViewById(R.id.shoucang);
        assertEquals(R.drawable.llicon_shoucang_sel, imageOf(star));
        star.performClick();
        waitFor(() -> imageOf(star) == R.drawable.llicon_shoucang);
        // find returns null once the question's row has been removed from qb_collects.
        assertNull(server.find("qb_collects", "topic_id", "1002"));

        // With 11 collected, a refresh shows 10; the next page fails twice, then comes.
        detail.finish();
        // After the unstar only the row for 1001 remains; 1 plus 10 copies gives 11, one more than
        // a page of 10.
        copy("qb_collects", server.find("qb_collects", "topic_id", "1001"), 10);
        nextPageAfterFailures(collections.findViewById(R.id.refreshLayout), list, "exam/topic_collect/index");
    }
}
