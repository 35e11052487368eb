/*
 * Tests the certification course centre opened from a home tile, whose loads end with the ads. A
 * guest checks the bundles, the combined grid, the resource grid, exam points, teachers, live and
 * replay rows and the banner, each started screen with its extras. The open tiles pass the
 * course's value, and the gated tiles send a guest to the login screen. A member opens the gated
 * tiles and switches course, after which every part reloads with the new course. BuyTest uses
 * openCentre too.
 */
package com.welmera.cwjs.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ExamPointDetailActivity;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.KsznActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.MftkActivity;
import com.welmera.cwjs.activity.OnlineActivity;
import com.welmera.cwjs.activity.PointsLibraryActivity;
import com.welmera.cwjs.activity.StlbActivity;
import com.welmera.cwjs.activity.TeacherDetailActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.VideoLibraryActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.fragment.IndexFragment;
import com.welmera.cwjs.question.ui.IntelligentTestActivity;
import com.welmera.cwjs.question.ui.reslib.QALibActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J9: the certification course centre, its chained loads, the course switch and every tile. */
public class CertificationCentreTest extends CourseScreens {

    /** Opens the centre from the home tile and waits for the last load of its chain (the ads). */
    static KskcActivity openCentre(MainActivity main, int tile) {
        tap(fragment(main, IndexFragment.class).getView().findViewById(tile));
        KskcActivity kskc = follow(main, KskcActivity.class);
        // The three bundle rows and the six resource categories are the signs that the chain of
        // loads has finished.
        waitForChildren((LinearLayout) kskc.findViewById(R.id.ll_ban), 3);
        waitForItems((GridView) kskc.findViewById(R.id.gridview), 6);
        return kskc;
    }

    @Test
    public void guestExploresTheCentre() {
        MainActivity main = startAsGuest();
        KskcActivity kskc = openCentre(main, R.id.tv_cjzc);
        // The title is read from the content view, so the screen's own title bar text is checked.
        assertEquals("初级会计职称", text(kskc.findViewById(android.R.id.content), R.id.text_title));

        // bundles: the top bundle and its single-subject bundles, each with two prices
        LinearLayout bans = (LinearLayout) kskc.findViewById(R.id.ll_ban);
        assertEquals("初级会计全科畅学班", text(bans.getChildAt(0), R.id.tv_name));
        assertEquals("经济法基础单科班", text(bans.getChildAt(2), R.id.tv_name));
        // A single-subject bundle row shows its price per year and per subject in tv_proce.
        assertEquals("￥520/1年/1科", text(bans.getChildAt(2), R.id.tv_proce));
        // Tapping the bundle row opens its web page; tapping its operate button instead sends a
        // guest to the login screen.
        tap(bans.getChildAt(1).findViewById(R.id.allitem));
        Intent page = started(kskc, WebviewActivity.class);
        assertEquals("https://m.courses.example/index/ban.html?id=1101&device=android", page.getStringExtra("keyid"));
        tap(bans.getChildAt(1).findViewById(R.id.tv_operate));
        started(kskc, LoginActivity.class);

        // the combined-purchase grid lists the classes under the single-subject bundles
        GridView combined = (GridView) kskc.findViewById(R.id.gridview1);
        // The combined grid loads separately from openCentre's waits, so it is waited for here.
        waitForItems(combined, 4);
        assertEquals("初级会计实务单科班实务基础精讲班", text(row(combined, 0), R.id.name));

        // the six resource categories open their pages (J59)
        GridView resources = (GridView) kskc.findViewById(R.id.gridview);
        assertEquals("考试真题", text(row(resources, 4), R.id.name));
        // Category pages open in WebviewActivity, with the address in the keyid extra and the
        // category name in the title extra.
        tap(row(resources, 4).findViewById(R.id.name));
        page = started(kskc, WebviewActivity.class);
        assertEquals("http://json.courses.example/index/webview.html?ship=13&keytype=14", page.getStringExtra("keyid"));
        assertEquals("考试真题", page.getStringExtra("title"));

        // exam points, teachers, live strip (two lives filled up with two replays), banner
        tap(findText(kskc.findViewById(R.id.ll_points), "会计的概念与特征"));
        Intent point = started(kskc, ExamPointDetailActivity.class);
        assertEquals("4201", point.getStringExtra("id"));
        assertEquals("会计的概念与特征", point.getStringExtra("title"));
        RecyclerView teachers = (RecyclerView) kskc.findViewById(R.id.recyclerview);
        // The teachers list is waited for separately; the second row's tap passes that teacher's
        // id.
        waitForItems(teachers, 2);
        assertEquals("王磊", text(row(teachers, 1), R.id.tv_name));
        tap(row(teachers, 1));
        assertEquals("62", started(kskc, TeacherDetailActivity.class).getStringExtra("id"));
        RecyclerView lives = (RecyclerView) kskc.findViewById(R.id.onlineview);
        // Rows 0 and 1 are lives that open a web page; rows 2 and 3 are replays that open the
        // video detail screen.
        waitForItems(lives, 4);
        tap(row(lives, 1));
        assertEquals("https://m.course-site.example/online/detail.html?id=72&device=android&userid=",
                started(kskc, WebviewActivity.class).getStringExtra("keyid"));
        tap(row(lives, 2));
        assertEquals("5029", started(kskc, VideoDetailActivity.class).getStringExtra("id"));
        // Banner position 1 opens a video by its id.
        tapBanner(kskc.findViewById(R.id.banner), 1);
        assertEquals("5003", started(kskc, VideoDetailActivity.class).getStringExtra("id"));

        // the tiles: open ones carry the course, gated ones open the login for a guest
        tap(kskc.findViewById(R.id.tv_kszn));
        // Each open tile passes the course value 13, in the ship extra or, for the live tile, in
        // keyid.
        assertEquals("13", started(kskc, KsznActivity.class).getStringExtra("ship"));
        tap(kskc.findViewById(R.id.tv_mfst));
        assertEquals("13", started(kskc, StlbActivity.class).getStringExtra("ship"));
        tap(kskc.findViewById(R.id.tv_zhibo));
        assertEquals("13", started(kskc, OnlineActivity.class).getStringExtra("keyid"));
        tap(kskc.findViewById(R.id.tv_shipinku));
        assertEquals("13", started(kskc, VideoLibraryActivity.class).getStringExtra("ship"));
        tap(kskc.findViewById(R.id.tv_mfkd));
        assertEquals("13", started(kskc, PointsLibraryActivity.class).getStringExtra("ship"));
        tap(kskc.findViewById(R.id.tv_mftk));
        // The question-bank, Q&A and test-icon tiles are gated: a guest gets the login screen.
        started(kskc, LoginActivity.class);
        tap(kskc.findViewById(R.id.tv_dayiku));
        started(kskc, LoginActivity.class);
        tap(kskc.findViewById(R.id.iv_zncs));
        started(kskc, LoginActivity.class);
        // the test tile's dialog lists the subjects of the question bank; a guest's pick opens the login
        tap(kskc.findViewById(R.id.tv_zncs));
        dialogText("智能测试");
        // The dialog's subject rows are tappable; a guest's pick still goes to login.
        tap(dialogText("经济法基础"));
        started(kskc, LoginActivity.class);
    }

    @Test
    public void memberOpensGatedTilesAndSwitchesCourse() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        KskcActivity kskc = openCentre(main, R.id.tv_cjzc);
        tap(kskc.findViewById(R.id.tv_mftk));
        started(kskc, MftkActivity.class);
        tap(kskc.findViewById(R.id.tv_dayiku));
        started(kskc, QALibActivity.class);
        tap(kskc.findViewById(R.id.iv_zncs));
        tap(dialogText("初级会计实务"));
        // For a member, the subject chosen in the test dialog is passed as subId.
        assertEquals("101", started(kskc, IntelligentTestActivity.class).getStringExtra("subId"));

        // the title button switches to another certification course and reloads every part
        tap(kskc.findViewById(R.id.button_title_right));
        dialogText("切换其他考证课程");
        dialogText("初级会计");
        dialogText("注册会计师");
        tap(dialogText("中级会计"));
        assertEquals("中级会计", text(kskc.findViewById(android.R.id.content), R.id.text_title));
        LinearLayout bans = (LinearLayout) kskc.findViewById(R.id.ll_ban);
        // The bundles reload for the new course, so the test polls until the first row shows its
        // top bundle.
        waitFor(() -> "中级会计全科通关班".equals(text(bans.getChildAt(0), R.id.tv_name)));
        waitForItems((GridView) kskc.findViewById(R.id.gridview1), 2);
        // After the switch, the combined grid has two rows and the live strip has 21.
        waitForItems((RecyclerView) kskc.findViewById(R.id.onlineview), 21);
        tap(kskc.findViewById(R.id.tv_kszn));
        // Open tiles now pass the new course's value, 14 instead of 13.
        assertEquals("14", started(kskc, KsznActivity.class).getStringExtra("ship"));
    }
}
