/*
 * Covers the 题库 tab's category header and subject list, the subscription gates on its tiles, and
 * the free question bank reached from the course centre. The chosen category is read back from the
 * SPUtils key stid, and the chosen subject from the subId or is_real extra given to
 * KnowledgeExerciseActivity. Failed loads are forced through server.once, which fails one endpoint
 * a single time. ShadowToast is reset first, so waits end on that failure's toast. Category popups
 * are fetched as the latest popup window known to the application's shadow.
 */
package com.welmera.cwjs.question;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SPUtils;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.MftkActivity;
import com.welmera.cwjs.question.ui.knowledge.KnowledgeExerciseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35 the exam category and subject of the 题库 tab and its gates; J36 the free question bank. */
public class SubjectTest extends QuestionScreens {

    @Test
    public void chooseCategoryAndSubject() {
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        assertEquals("初级会计职称", text(main, R.id.tvOption));
        RecyclerView subjects = main.findViewById(R.id.recyclerView);
        assertEquals("初级会计实务", text(row(subjects, 0), R.id.cbOption));
        assertEquals("经济法基础", text(row(subjects, 1), R.id.cbOption));
        // The category on show is saved under stid, and picking the other category below replaces
        // the value.
        assertEquals("13", SPUtils.getInstance().getString("stid"));

        // The header opens the category list; picking the other category loads its subjects.
        click(main, R.id.rlHead);
        // The category list opens in a PopupWindow, so it is fetched through the application
        // shadow rather than through the activity's views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView categories = popup.getContentView().findViewById(R.id.recyclerView);
        assertEquals("初级会计职称", text(row(categories, 0), R.id.tvLevel));
        row(categories, 1).performClick();
        // The other category has one subject, so a single row means the old list was replaced.
        waitForRows(subjects, 1);
        assertEquals("中级会计职称", text(main, R.id.tvOption));
        assertEquals("中级会计实务", text(row(subjects, 0), R.id.cbOption));
        assertEquals("14", SPUtils.getInstance().getString("stid"));

        click(main, R.id.llKnowledgeExercise);
        KnowledgeExerciseActivity catalog = follow(main, KnowledgeExerciseActivity.class);
        // The catalog receives the id of the new category's first subject.
        assertEquals("201", catalog.getIntent().getStringExtra("subId"));
        assertEquals("第一章 存货", text(row(tree(catalog, 1), 0), R.id.top_title));
    }

    /** The categories fail at first, a category's subjects later: the header lists the categories, the subjects shown stay. */
    @Test
    public void categoriesAndSubjectsAfterFailedLoads() {
        grantBank("1", "2027-12-31");
        MainActivity main = startSignedIn("13800000001", "abc123");
        // The categories request fails once before the tab is shown, so the first header popup
        // opens with no rows.
        server.once.put("exam/index/type", 500);
        ShadowToast.reset();
        click(main, R.id.tab_tiku);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        click(main, R.id.rlHead);
        PopupWindow empty = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(0, ((RecyclerView) empty.getContentView().findViewById(R.id.recyclerView)).getChildCount());
        // The second click closes the empty popup before the tab is left.
        click(main, R.id.rlHead);

        // Back on the tab the categories load, and the header lists them.
        click(main, R.id.tab_index);
        click(main, R.id.tab_tiku);
        RecyclerView subjects = main.findViewById(R.id.recyclerView);
        waitForRows(subjects, 2);
        click(main, R.id.rlHead);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView categories = popup.getContentView().findViewById(R.id.recyclerView);
        // The popup's rows can appear after it opens, so it waits for both categories.
        waitFor(() -> categories.getChildCount() == 2);

        // The other category's subjects are refused: those shown stay, and a tap picks one.
        server.once.put("exam/index/subject", refusal());
        row(categories, 1).performClick();
        waitFor(() -> !server.once.containsKey("exam/index/subject"));
        idleFor(300);
        tap(row(subjects, 1));
        click(main, R.id.llKnowledgeExercise);
        // subId 102 is the second subject of the first category, so the refused load left the
        // shown list in place and selectable.
        assertEquals("102", follow(main, KnowledgeExerciseActivity.class).getIntent().getStringExtra("subId"));
    }

    @Test
    public void gatesStayInForce() {
        // A guest sees the subjects, but a tile leads to the login screen instead of a catalog.
        MainActivity guest = startAsGuest();
        click(guest, R.id.tab_tiku);
        RecyclerView subjects = guest.findViewById(R.id.recyclerView);
        waitForRows(subjects, 2);
        click(guest, R.id.llKnowledgeExercise);
        follow(guest, LoginActivity.class);

        // Signed in without a subscription date: the tiles open nothing.
        MainActivity member = openBankTab("13800000002", "qwe456");
        click(member, R.id.llKnowledgeExercise);
        assertEquals("请联系客服人员进行开通题库", ShadowToast.getTextOfLatestToast());
        // No started activity means the toast replaced the navigation.
        assertNull(shadowOf(member).getNextStartedActivity());

        // Granting member 2 a term that has already ended turns the toast on the tiles into the
        // renewal message.
        grantBank("2", "2020-06-30");
        MainActivity expired = openBankTab("13800000002", "qwe456");
        click(expired, R.id.llBoPractice);
        assertEquals("时间已到期，请联系客服人员进行续期题库", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(expired).getNextStartedActivity());
    }

    @Test
    public void freeBankFromCourseCentre() {
        // Member 2 is never granted the bank in this test, and the free bank opens its catalog all
        // the same.
        MainActivity main = startSignedIn("13800000002", "qwe456");
        click(main, R.id.tv_cjzc);
        KskcActivity centre = follow(main, KskcActivity.class);
        click(centre, R.id.tv_mftk);
        MftkActivity free = follow(centre, MftkActivity.class);
        RecyclerView subjects = free.findViewById(R.id.recyclerView);
        waitForRows(subjects, 2);
        assertEquals("初级会计职称", text(free, R.id.tvOption));
        assertEquals("13", SPUtils.getInstance().getString("stid"));

        // No subscription is needed here: 真题练习 opens the past-paper catalogue of the subject.
        click(free, R.id.llBoPractice);
        KnowledgeExerciseActivity catalog = follow(free, KnowledgeExerciseActivity.class);
        // is_real "1" is the extra that opens the past-paper catalog instead of knowledge
        // practice.
        assertEquals("1", catalog.getIntent().getStringExtra("is_real"));
        RecyclerView tree = tree(catalog, 2);
        expand(tree, 0, 2);
        // The section label carries its question count appended, as in 2个.
        assertEquals("第一节 会计概念、职能和目标2个", text(row(tree, 1), R.id.id_treenode_label));
    }

    /** The header tapped before the categories arrive lists them later; a category whose subjects fail shows none. */
    @Test
    public void freeBankHeaderBeforeCategoriesAndAFailedSubjectLoad() {
        MainActivity main = startSignedIn("13800000002", "qwe456");
        click(main, R.id.tv_cjzc);
        KskcActivity centre = follow(main, KskcActivity.class);
        click(centre, R.id.tv_mftk);
        MftkActivity free;
        // the stand-in answers nothing while it is held, so the header opens and closes first
        synchronized (server) {
            free = follow(centre, MftkActivity.class);
            click(free, R.id.rlHead);
            click(free, R.id.rlHead);
        }
        RecyclerView subjects = free.findViewById(R.id.recyclerView);
        waitForRows(subjects, 2);
        click(free, R.id.rlHead);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView categories = popup.getContentView().findViewById(R.id.recyclerView);
        server.once.put("exam/index/subject", refusal());
        row(categories, 1).performClick();
        // Both conditions are awaited together: the header takes the new category's name even
        // though its subjects were refused, and the list empties.
        waitFor(() -> "中级会计职称".equals(text(free, R.id.tvOption)) && subjects.getChildCount() == 0);
    }
}
