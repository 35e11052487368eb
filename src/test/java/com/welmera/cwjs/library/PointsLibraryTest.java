/*
 * Checks the two ways into the exam-point library: the exam-point tab on the main screen and the
 * library screen a course centre opens. Each test starts as a guest and either works down a
 * subject page's chapter tree to the intent that opens a point, or checks how the tab and screen
 * react to a switched certification or an empty backend answer. A test can queue a one-off answer
 * in server.once and waits for that map to empty, which shows the answer was taken.
 */
package com.welmera.cwjs.library;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.JsonArray;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ExamPointDetailActivity;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.PointsLibraryActivity;
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.fragment.KaodianFragment;
import com.welmera.stub.BackendServer;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J23: the exam-point tab and the exam-point library of a course centre. */
public class PointsLibraryTest extends LibraryScreens {

    @Test
    public void guestFindsAnExamPointInTheTab() {
        MainActivity main = startAsGuest();
        click(main, R.id.tab_kaodian);
        View tab = fragment(main, KaodianFragment.class).getView();
        // The title text shows once the tab's categories arrive, so tapping subject names any
        // earlier could miss them.
        waitFor(() -> findText(tab, "初级会计考点库") != null);
        // Tapping the second subject's title moves the pager to item 1; waiting for that before
        // shownPage keeps the helper from returning the first subject's page.
        tap(tab, "经济法基础");
        ViewPager pager = tab.findViewById(R.id.viewPager);
        waitFor(() -> pager.getCurrentItem() == 1);
        View subject = shownPage(pager);
        tap(subject, "第一章 总论");
        tap(subject, "第一节 法律基础");
        tap(subject, "法律关系");
        // The test only reads the started intent and checks the point's id and title extras,
        // without following it.
        Intent point = started(main, ExamPointDetailActivity.class);
        assertEquals("4211", point.getStringExtra("id"));
        assertEquals("法律关系", point.getStringExtra("title"));
    }

    @Test
    public void titleButtonSwitchesToAnotherCertification() {
        MainActivity main = startAsGuest();
        click(main, R.id.tab_kaodian);
        View tab = fragment(main, KaodianFragment.class).getView();
        waitFor(() -> findText(tab, "初级会计考点库") != null);
        // The tab's right title button opens the picker with iskao "1", and the picker then lists
        // certifications only, so a course that is no certification is absent.
        tab.findViewById(R.id.button_title_right).performClick();
        XkzxActivity centre = follow(main, XkzxActivity.class);
        assertEquals("1", centre.getIntent().getStringExtra("iskao"));
        waitFor(() -> findText(root(centre), "注册会计师") != null);
        assertNull(findText(root(centre), "会计做账实操"));
        tap(root(centre), "注册会计师");
        // returnResult hands the picker's choice back to the main screen, and the wait checks both
        // the new library title and that the old subject has gone.
        returnResult(main, centre);
        waitFor(() -> findText(tab, "注册会计师考点库") != null && findText(tab, "初级会计实务") == null);
        View subject = shownPage((ViewPager) tab.findViewById(R.id.viewPager));
        waitFor(() -> findText(subject, "第一章 总论") != null);
        assertTrue(texts(tab).contains("会计"));
    }

    @Test
    public void courseCentreOpensItsExamPointLibrary() {
        MainActivity main = startAsGuest();
        click(main, R.id.tv_zjzc);
        KskcActivity centre = follow(main, KskcActivity.class);
        click(centre, R.id.tv_mfkd);
        PointsLibraryActivity library = follow(centre, PointsLibraryActivity.class);
        waitFor(() -> findText(root(library), "中级会计考点库") != null);
        assertTrue(texts(root(library)).containsAll(Arrays.asList("中级会计实务", "财务管理")));
        View subject = shownPage((ViewPager) library.findViewById(R.id.viewPager));
        tap(subject, "第一章 存货");
        tap(subject, "第一节 存货的确认和初始计量");
        tap(subject, "存货的初始计量");
        Intent detail = started(library, ExamPointDetailActivity.class);
        assertEquals("4222", detail.getStringExtra("id"));
    }

    /** A library the backend answers with no category stays open, untitled and without tabs. */
    @Test
    public void courseCentreLibraryAnsweredEmpty() {
        MainActivity main = startAsGuest();
        click(main, R.id.tv_zjzc);
        KskcActivity centre = follow(main, KskcActivity.class);
        // The empty answer is queued before the click, because the library screen's category
        // request follows that click.
        server.once.put("index/classify.html", BackendServer.ok("", new JsonArray()));
        click(centre, R.id.tv_mfkd);
        PointsLibraryActivity library = follow(centre, PointsLibraryActivity.class);
        // Waiting until the queued answer is taken, then idling half a second, gives the screen
        // time to handle the empty answer before its title and pager are checked.
        waitFor(server.once::isEmpty);
        idleFor(500);
        assertEquals("", text(library, R.id.text_title));
        // With no category the pager is never given an adapter.
        assertNull(((ViewPager) library.findViewById(R.id.viewPager)).getAdapter());
    }
}
