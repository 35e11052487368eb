/*
 * Walks the video-library tab and a course centre's library screen down their nested pagers and
 * category trees to video lists and a video. The tab holds a pager of subjects whose pages each
 * hold their own pager of classes with a chapter tree, so shownPage is called on the outer pager
 * and then the inner one. Tests that need the started video list build it themselves with
 * Robolectric from the captured intent. Other tests change the backend's classify rows before
 * start, or switch course through the picker and check the reload.
 */
package com.welmera.cwjs.library;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.VideoLibraryActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.VisualListActivity;
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.fragment.KeTangFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J15: the video-library tab and screen, down the category tree to a video. */
public class VideoLibraryTest extends LibraryScreens {

    @Test
    public void guestFindsAVideoThroughTheTree() {
        MainActivity main = startAsGuest();
        click(main, R.id.tab_ketang);
        waitFor(() -> findText(root(main), "初级会计视频库") != null);
        ViewPager subjects = main.findViewById(R.id.viewPager);
        View subject = shownPage(subjects);
        assertTrue(texts(root(main)).containsAll(Arrays.asList("初级会计实务", "经济法基础")));
        // The class pager sits inside the shown subject page, so it is looked up there and only
        // once that subject page is settled.
        View classPage = shownPage((ViewPager) subject.findViewById(R.id.viewPager));
        assertTrue(texts(subject).containsAll(Arrays.asList("基础精讲班", "冲刺串讲班", "公开课")));

        tap(classPage, "第一章 会计概述");
        tap(classPage, "第一节 会计概念、职能和目标");
        tap(classPage, "会计的概念与特征");
        // A point in the tree opens the video list with keytype "0", the point's id as keyid and
        // the class id as banid.
        Intent list = started(main, VisualListActivity.class);
        assertEquals("0", list.getStringExtra("keytype"));
        assertEquals("4201", list.getStringExtra("keyid"));
        assertEquals("1201", list.getStringExtra("banid"));

        // started only captures the intent, so the list screen is built and set up from it to
        // check what it loads.
        VisualListActivity videos = Robolectric.buildActivity(VisualListActivity.class, list).setup().get();
        ListView listView = videos.findViewById(R.id.listview);
        // The adapter is set once the videos arrive, and only then are its rows tapped.
        waitFor(() -> listView.getAdapter() != null);
        assertEquals("会计的概念与特征", text(videos, R.id.text_title));
        tap(root(videos), "实务精讲 第1讲 会计的概念与特征");
        Intent detail = started(videos, VideoDetailActivity.class);
        assertEquals("5001", detail.getStringExtra("id"));
    }

    @Test
    public void classWithoutAPageLeavesTheOtherTabsTheirTitles() {
        // Setting type "1" on class 1201 before the app starts makes that class show no page: its
        // title is gone while the other classes keep theirs, and tapping one still opens its own
        // list with banid 1205.
        server.find("classify", "id", "1201").addProperty("type", "1");
        MainActivity main = startAsGuest();
        click(main, R.id.tab_ketang);
        View subject = shownPage((ViewPager) main.findViewById(R.id.viewPager));
        waitFor(() -> findText(subject, "冲刺串讲班") != null);
        assertNull(findText(subject, "基础精讲班"));
        tap(subject, "公开课");
        assertEquals("1205", started(main, VisualListActivity.class).getStringExtra("banid"));
    }

    @Test
    public void classTitleListsItsVideosPageByPageToTheEnd() {
        MainActivity main = startAsGuest();
        click(main, R.id.tab_ketang);
        View subject = shownPage((ViewPager) main.findViewById(R.id.viewPager));
        // Tapping a class title instead of a point opens the list with keytype "1" and the class
        // id as banid.
        tap(subject, "基础精讲班");
        Intent list = started(main, VisualListActivity.class);
        assertEquals("1", list.getStringExtra("keytype"));
        assertEquals("1201", list.getStringExtra("banid"));

        VisualListActivity videos = Robolectric.buildActivity(VisualListActivity.class, list).setup().get();
        assertEquals("基础精讲班", text(videos, R.id.text_title));
        ListView listView = videos.findViewById(R.id.listview);
        View layout = videos.findViewById(R.id.refreshLoadmoreLayout);
        // The class has 24 videos: 20 on the first page and four more once pullUpFailing asks
        // index/visuallist.html for the next page; a further pull-up only shows the end toast.
        waitFor(() -> rows(listView) == 20);
        pullUpFailing(layout, "index/visuallist.html");
        waitFor(() -> rows(listView) == 24);
        pullUp(layout);
        waitForToast("已经到最后啦");
        assertEquals(24, rows(listView));
        // Pulling down reloads from the first page, so the list drops back from 24 to 20 rows.
        pullDown(layout);
        waitFor(() -> rows(listView) == 20);
    }

    @Test
    public void titleButtonSwitchesCourseAndReloads() {
        MainActivity main = startAsGuest();
        click(main, R.id.tab_ketang);
        waitFor(() -> findText(root(main), "初级会计视频库") != null);
        // From the video tab the picker gets an empty iskao, unlike the "1" the exam-point tab
        // passes, and here it offers a course that is no certification.
        fragment(main, KeTangFragment.class).getView().findViewById(R.id.button_title_right).performClick();
        XkzxActivity centre = follow(main, XkzxActivity.class);
        assertEquals("", centre.getIntent().getStringExtra("iskao"));
        tap(root(centre), "Excel实战");
        // Picking a course finishes the picker at once; returnResult then delivers its choice to
        // the main screen.
        assertTrue(centre.isFinishing());
        returnResult(main, centre);
        View tab = fragment(main, KeTangFragment.class).getView();
        // The reload counts as done once the new course's second subject name shows.
        waitFor(() -> findText(tab, "Excel图表") != null);
        assertTrue(texts(tab).containsAll(Arrays.asList("Excel实战视频库", "Excel函数", "Excel图表")));
        assertNull(findText(tab, "初级会计实务"));
        // A course that is no certification (iskao "0") shows its classes' trees without the class tabs.
        View subject = shownPage((ViewPager) tab.findViewById(R.id.viewPager));
        assertFalse(shown(subject.findViewById(R.id.tabs)));
        tap(subject, "第一章 常用函数");
        // With no class tabs the chapter tree sits straight on the subject page, and tapping a
        // chapter expands its sections there.
        waitFor(() -> findText(subject, "第一节 查找与引用函数") != null);
    }

    /** The library screen of a course centre, switched to a course whose library is empty. */
    @Test
    public void courseCentreLibrarySwitchesToAnEmptyCategory() {
        MainActivity main = startAsGuest();
        click(main, R.id.tv_cjzc);
        KskcActivity centre = follow(main, KskcActivity.class);
        click(centre, R.id.tv_shipinku);
        VideoLibraryActivity library = follow(centre, VideoLibraryActivity.class);
        waitFor(() -> findText(root(library), "初级会计视频库") != null);
        // Before the switch the screen shows the same subjects and classes as the video tab.
        assertTrue(texts(root(library)).containsAll(Arrays.asList("初级会计实务", "经济法基础", "基础精讲班")));
        click(library, R.id.button_title_right);
        XkzxActivity courses = follow(library, XkzxActivity.class);
        tap(root(courses), "会计做账实操");
        returnResult(library, courses);
        // After switching to a course with an empty library the old subject names go and the new
        // title shows.
        waitFor(() -> findText(root(library), "初级会计实务") == null);
        assertTrue(shown(findText(root(library), "会计做账实操视频库")));
        // Here the pager keeps an adapter holding zero pages, unlike the points library answered
        // empty, whose pager gets no adapter at all.
        assertEquals(0, ((ViewPager) library.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
