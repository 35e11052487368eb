/*
 * Checks that a question's collected state stays in step across the answer screen, the qb_collects
 * table and the wrong-book detail screen. Member 2 stars a question while redoing a point, and the
 * test checks the stored row. The point is then reopened to see the star restored, and the
 * question is unstarred from the wrong book. stored reads the table directly, so every step is
 * checked against the server as well as the icon.
 */
package com.welmera.cwjs.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.errortopic.FragmentLatestWrong;
import com.welmera.cwjs.question.ui.errortopic.MyCuotiDetailActivity;
import com.welmera.cwjs.question.ui.errortopic.MyWrongActivity;
import com.welmera.cwjs.question.ui.knowledge.KnowledgeExerciseActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J42 collect and uncollect a question; the star shows the stored state. */
public class CollectTest extends QuestionScreens {

    /**
     * Scans every row and returns true at the first one matching both member and question; the
     * member id is compared as a string and the topic id as an int.
     */
    private boolean stored(String memberId, int topicId) {
        for (JsonElement e : server.table("qb_collects")) {
            if (e.getAsJsonObject().get("member_id").getAsString().equals(memberId)
                    && e.getAsJsonObject().get("topic_id").getAsInt() == topicId) {
                return true;
            }
        }
        return false;
    }

    /** Member 2 has done point 111 already: 重新做题 opens it again. */
    private static KnowledgeQuestionActivity redoFirstPoint(MainActivity main) {
        RecyclerView tree = openFirstPoint(main, R.id.llKnowledgeExercise);
        // Row 2 of the tree is the point's leaf, and because member 2 has already done it, the
        // leaf offers redo.
        row(tree, 2).findViewById(R.id.tvRedo).performClick();
        return follow((KnowledgeExerciseActivity) tree.getContext(), KnowledgeQuestionActivity.class);
    }

    @Test
    public void collectAndUncollect() {
        grantBank("2", "2027-12-31");
        MainActivity main = openBankTab("13800000002", "qwe456");
        KnowledgeQuestionActivity paper = redoFirstPoint(main);
        View multiple = question(paper, 1);
        // Question 1 is unstarred at first, so the click below can only be collecting it.
        assertFalse(starred(multiple));
        multiple.findViewById(R.id.shoucang).performClick();
        // The star changes only after the click has been handled, so the test waits before reading
        // the table.
        waitFor(() -> starred(multiple));
        assertTrue(stored("2", 1002));
        paper.onBackPressed();

        // Opened again, the question shows its stored star.
        KnowledgeQuestionActivity again = redoFirstPoint(main);
        assertTrue(starred(question(again, 1)));
        // Only question 1 was starred, so question 0 stays plain, which shows the star is kept per
        // question.
        assertFalse(starred(question(again, 0)));
        again.onBackPressed();

        // The wrong book asks the stand-in whether the question is collected, and uncollects it.
        click(main, R.id.llWrongRecord);
        MyWrongActivity wrongBook = follow(main, MyWrongActivity.class);
        RecyclerView list = fragment(wrongBook, FragmentLatestWrong.class).getView().findViewById(R.id.recyclerView);
        waitForRows(list, 2);
        row(list, 0).performClick();
        MyCuotiDetailActivity detail = follow(wrongBook, MyCuotiDetailActivity.class);
        View star = detail.findViewById(R.id.shoucang);
        // The detail screen fetches the collected state itself; the selected icon appears once
        // that answer arrives.
        waitFor(() -> imageOf(star) == R.drawable.llicon_shoucang_sel);
        assertEquals("下列各项中，属于会计拓展职能的有（　　）。", text(detail, R.id.tvAllQStem));
        star.performClick();
        waitFor(() -> imageOf(star) == R.drawable.llicon_shoucang);
        // Unstarring from the wrong book deletes the stored row, not just the icon.
        assertFalse(stored("2", 1002));
    }
}
