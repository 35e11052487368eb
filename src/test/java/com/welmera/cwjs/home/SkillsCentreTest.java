/*
 * A guest opens the Excel skills centre from its home tile and checks its lists in the order the
 * test awaits them: teachers, series courses, bundle cards, a second grid, live classes and the
 * banner. It then taps every tile and switches the course through the title button's dialog, after
 * which the title, bundle cards, teacher list and course grid show the newly chosen course.
 */
package com.welmera.cwjs.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ExcelActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.OnlineActivity;
import com.welmera.cwjs.activity.TeacherDetailActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.VideoLibraryActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.fragment.IndexFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10: the skills course centre, its chained loads, the course switch and every tile. */
public class SkillsCentreTest extends CourseScreens {

    @Test
    public void guestExploresTheCentre() {
        MainActivity main = startAsGuest();
        tap(fragment(main, IndexFragment.class).getView().findViewById(R.id.tv_excel));
        ExcelActivity excel = follow(main, ExcelActivity.class);
        View content = excel.findViewById(android.R.id.content);
        assertEquals("Excel", text(content, R.id.text_title));

        // teachers -> series courses -> bundles -> ads, one after another
        RecyclerView teachers = (RecyclerView) excel.findViewById(R.id.recyclerview);
        // One teacher is expected; tapping the row opens TeacherDetailActivity with id 63.
        waitForItems(teachers, 1);
        tap(row(teachers, 0));
        assertEquals("63", started(excel, TeacherDetailActivity.class).getStringExtra("id"));
        GridView courses = (GridView) excel.findViewById(R.id.gridview);
        waitForItems(courses, 2);
        assertEquals("Excel VBA入门", text(row(courses, 1), R.id.name));
        tap(row(courses, 0).findViewById(R.id.allitem));
        Intent page = started(excel, WebviewActivity.class);
        // The course page address carries course id 3001 and year=1, and the title extra repeats
        // the course name.
        assertEquals("https://m.courses.example/excel/hot.html?id=3001&year=1&device=android", page.getStringExtra("keyid"));
        assertEquals("Excel数据透视表实战", page.getStringExtra("title"));
        LinearLayout bans = (LinearLayout) excel.findViewById(R.id.ll_ban);
        // Bundle cards are LinearLayout children, so two are awaited before the second card is
        // read.
        waitForChildren(bans, 2);
        assertEquals("Excel图表班", text(bans.getChildAt(1), R.id.tv_name));
        assertEquals("￥199/1年/1科", text(bans.getChildAt(1), R.id.tv_proce));
        // shown() checks that the price line is visible, not just that it holds text.
        assertTrue(shown(bans.getChildAt(1).findViewById(R.id.tv_proce)));
        tap(bans.getChildAt(1).findViewById(R.id.allitem));
        assertEquals("https://m.site.example/index/ban.html?id=1132&device=android",
                started(excel, WebviewActivity.class).getStringExtra("keyid"));
        // A guest's price button opens LoginActivity rather than an order.
        tap(bans.getChildAt(1).findViewById(R.id.tv_operate));
        started(excel, LoginActivity.class);
        // The second grid is awaited at two items; its content is not checked.
        waitForItems((GridView) excel.findViewById(R.id.gridview1), 2);
        RecyclerView lives = (RecyclerView) excel.findViewById(R.id.onlineview);
        waitForItems(lives, 2);
        assertEquals("Excel函数速成直播", text(row(lives, 0), R.id.tv_info));
        View banner = excel.findViewById(R.id.banner);
        // Banner page 0 opens the same course page as the first grid row, and page 1 opens video
        // 5050.
        tapBanner(banner, 0);
        page = started(excel, WebviewActivity.class);
        assertEquals("https://m.courses.example/excel/hot.html?id=3001&year=1&device=android", page.getStringExtra("keyid"));
        assertEquals("Excel数据透视表实战", page.getStringExtra("title"));
        tapBanner(banner, 1);
        assertEquals("5050", started(excel, VideoDetailActivity.class).getStringExtra("id"));

        // the tiles
        tap(excel.findViewById(R.id.tv_shipin));
        // The video tile passes "300" as keyid, the value HomeTest expects as the Excel tile's
        // ship extra.
        assertEquals("300", started(excel, OnlineActivity.class).getStringExtra("keyid"));
        tap(excel.findViewById(R.id.tv_lubo));
        // The recorded-course tile passes the same value as the ship extra of
        // VideoLibraryActivity.
        assertEquals("300", started(excel, VideoLibraryActivity.class).getStringExtra("ship"));
        tap(excel.findViewById(R.id.tv_zhibo));
        // The address follows the chosen course: it is the excel address here and the shuiwu
        // address after the switch.
        assertEquals("https://m.site.example/excel/vip.html", started(excel, WebviewActivity.class).getStringExtra("keyid"));
        tap(excel.findViewById(R.id.tv_dayi));
        waitForToast("正在研发，敬请期待!");

        // the title button switches to another skills course
        tap(excel.findViewById(R.id.button_title_right));
        // dialogText confirms the dialog title and the current course are listed before 税务实操 is
        // tapped.
        dialogText("切换其他考证课程");
        dialogText("Excel实战");
        tap(dialogText("税务实操"));
        assertEquals("税务实操", text(content, R.id.text_title));
        // The bans, teachers and courses references were taken before the switch, so the waits
        // prove the same views are refilled for the new course instead of being replaced.
        waitFor(() -> "增值税班".equals(text(bans.getChildAt(0), R.id.tv_name)));
        waitFor(() -> teachers.getAdapter().getItemCount() == 1 && "陈静".equals(text(row(teachers, 0), R.id.tv_name)));
        // The new course is expected to have no series courses, so the grid empties to zero items.
        waitForItems(courses, 0);
        tap(excel.findViewById(R.id.tv_zhibo));
        assertEquals("https://m.site.example/shuiwu/vip.html", started(excel, WebviewActivity.class).getStringExtra("keyid"));
    }
}
