package com.welmera.cwjs.question;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.welmera.cwjs.AppTest;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.knowledge.KnowledgeExerciseActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionListFragment;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerReportActivity;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the question-bank tests: the bank tab, the catalogue tree, the question pages and
 * what they show.
 */
public abstract class QuestionScreens extends AppTest {

    /** Test power: the stand-in gives the user a question-bank subscription up to the date. */
    protected void grantBank(String userId, String date) {
        server.find("users", "id", userId).addProperty("tkdate", date);
    }

    /** The question bank's answer refusing a request: a status other than 1. */
    @Override
    protected Object refusal() {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 0);
        answer.addProperty("msg", "x");
        return answer;
    }

    /** Signs in, opens the 题库 tab and waits for the first category's subjects. */
    protected static MainActivity openBankTab(String phone, String password) {
        MainActivity main = startSignedIn(phone, password);
        click(main, R.id.tab_tiku);
        RecyclerView subjects = main.findViewById(R.id.recyclerView);
        waitForRows(subjects, 2);
        return main;
    }

    /** The list's rows of data (an empty list shows one row: its empty view). */
    protected static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Waits until the list holds the number of rows. */
    protected static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && rows(list) == count);
    }

    /** The catalogue tree of KnowledgeExerciseActivity, once it shows its chapters. */
    protected static RecyclerView tree(KnowledgeExerciseActivity catalog, int chapters) {
        RecyclerView tree = catalog.findViewById(R.id.lv_tree);
        waitForRows(tree, chapters);
        return tree;
    }

    /** Taps a chapter or section row to open it, waiting for its children. */
    protected static void expand(RecyclerView tree, int position, int children) {
        int before = tree.getAdapter().getItemCount();
        row(tree, position).performClick();
        waitFor(() -> rows(tree) == before + children);
    }

    /** Opens a tile of the tab and the first point of the first section of the first chapter. */
    protected static RecyclerView openFirstPoint(MainActivity main, int tile) {
        click(main, tile);
        KnowledgeExerciseActivity catalog = follow(main, KnowledgeExerciseActivity.class);
        RecyclerView tree = tree(catalog, 2);
        expand(tree, 0, 2);
        expand(tree, 1, 2);
        return tree;
    }

    /** Starts point 111 (会计的职能) from the tile with the leaf's edit icon. */
    protected static KnowledgeQuestionActivity startFirstPoint(MainActivity main, int tile) {
        RecyclerView tree = openFirstPoint(main, tile);
        row(tree, 2).findViewById(R.id.ivEdit).performClick();
        return follow((android.app.Activity) tree.getContext(), KnowledgeQuestionActivity.class);
    }

    /** Shows the group's page (its first question) and gives back that question's view. */
    protected static View question(KnowledgeQuestionActivity screen, int group) {
        ViewPager groups = screen.findViewById(R.id.main_vp);
        waitFor(() -> groups.getAdapter() != null);
        groups.setCurrentItem(group);
        shadowOf(Looper.getMainLooper()).idle();
        return currentQuestion(screen);
    }

    protected static View currentQuestion(KnowledgeQuestionActivity screen) {
        ViewPager groups = screen.findViewById(R.id.main_vp);
        waitFor(() -> groups.getAdapter() != null);
        KnowledgeQuestionListFragment list = (KnowledgeQuestionListFragment)
                ((FragmentStatePagerAdapter) groups.getAdapter()).getItem(groups.getCurrentItem());
        waitFor(() -> list.mVp != null && list.mVp.getAdapter() != null);
        Fragment page = ((FragmentStatePagerAdapter) list.mVp.getAdapter()).getItem(list.mVp.getCurrentItem());
        waitFor(() -> page.getView() != null);
        return page.getView();
    }

    /** Taps the option row of a choice question. */
    protected static void choose(View question, int option) {
        tap(row((RecyclerView) question.findViewById(R.id.recyclerView), option));
    }

    /** Answers the hand-in dialog's question with 交卷 and gives back the report, once it shows the score. */
    protected static AnswerReportActivity handIn(KnowledgeQuestionActivity paper, String question) {
        Dialog dialog = shownDialog();
        assertEquals(question, text(dialog.findViewById(R.id.dialog_view), R.id.tvTitle));
        dialog.findViewById(R.id.tvSave).performClick();
        return report(paper);
    }

    /** The answer report the screen opens, once it shows the score. */
    protected static AnswerReportActivity report(android.app.Activity from) {
        AnswerReportActivity report = follow(from, AnswerReportActivity.class);
        waitFor(() -> text(report, R.id.defen).length() > 0);
        return report;
    }

    /** The dialog now shown and its texts. */
    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog != null && dialog.isShowing());
        return dialog;
    }

    /** The drawable resource the star (or any image) shows. */
    protected static int imageOf(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    protected static boolean starred(View question) {
        return imageOf(question.findViewById(R.id.shoucang)) == R.drawable.llicon_shoucang_sel;
    }
}
