/*
 * Opens a teacher from the certification centre's teacher list and checks the detail screen's
 * intro, its trial-video tab and its review tab. openTeacher taps the name in the centre's
 * recycler view and follows the detail screen it starts; the main screen passed in decides whether
 * a guest or a signed-in user is looking. The second test picks a teacher whose data lacks a big
 * picture and reviews.
 */
package com.welmera.cwjs.library;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.ReplyListActivity;
import com.welmera.cwjs.activity.TeacherDetailActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J16: a teacher of a course centre: intro, trial videos and the reviews, read only. */
public class TeacherTest extends LibraryScreens {

    private TeacherDetailActivity openTeacher(MainActivity main, String name) {
        click(main, R.id.tv_cjzc);
        KskcActivity centre = follow(main, KskcActivity.class);
        tap(centre.findViewById(R.id.recyclerview), name);
        return follow(centre, TeacherDetailActivity.class);
    }

    @Test
    public void guestViewsATeacher() {
        TeacherDetailActivity teacher = openTeacher(startAsGuest(), "张敏");
        // The intro loads after the screen starts; waiting for the subjects line ensures the texts
        // checked next are there.
        waitFor(() -> findText(root(teacher), "初级会计实务、中级会计实务") != null);
        assertTrue(texts(root(teacher)).containsAll(Arrays.asList("讲师详情", "张敏", "讲师介绍", "试听课程", "学员评价",
                "中级会计师，十二年会计职称辅导经验，讲课条理清晰，善于用案例讲透会计分录。")));
        assertTrue(shown(teacher.findViewById(R.id.iv_avatar)));

        ViewPager pager = teacher.findViewById(R.id.viewPager);
        // Tapping a tab title scrolls the pager, and shownPage waits until that page is the one
        // laid out at the scroll position.
        tap(root(teacher), "试听课程");
        View videos = shownPage(pager);
        ListView list = videos.findViewById(R.id.listview);
        waitFor(() -> rows(list) > 0);
        // The expected count is read from the backend's videos table for teacher 61, so the check
        // follows the seeded rows and not a fixed number.
        assertEquals(server.findAll("videos", "teacher_id", "61").size(), rows(list));
        tap(videos, "实务精讲 第1讲 会计的概念与特征");
        assertEquals("5001", started(teacher, VideoDetailActivity.class).getStringExtra("id"));

        tap(root(teacher), "学员评价");
        View reviews = shownPage(pager);
        waitFor(() -> findText(reviews, "跟着张老师过了初级！") != null);
        assertTrue(texts(reviews).containsAll(Arrays.asList("备考中", "张老师的课节奏很好。", "查看更多评价")));
        assertFalse(shown(reviews.findViewById(R.id.tv_add)));
        tap(reviews, "查看更多评价");
        Intent more = started(teacher, ReplyListActivity.class);
        // The full review list is opened with keytype "1" and the teacher's id as keyid.
        assertEquals("1", more.getStringExtra("keytype"));
        assertEquals("61", more.getStringExtra("keyid"));
    }

    /**
     * A teacher with no big picture and no reviews: the top shows no picture, and the reviews tab
     * offers no review, even to a signed-in user.
     */
    @Test
    public void teacherWithoutPictureOrReviews() {
        TeacherDetailActivity teacher = openTeacher(startSignedIn("13800000001", "abc123"), "王磊");
        waitFor(() -> findText(root(teacher), "经济法基础、注会会计") != null);
        assertFalse(shown(teacher.findViewById(R.id.iv_avatar)));
        tap(root(teacher), "学员评价");
        View reviews = shownPage((ViewPager) teacher.findViewById(R.id.viewPager));
        // With no review text to wait for, the test idles two seconds so that a late answer would
        // have drawn the more link before its absence is checked.
        idleFor(2000);
        assertNull(findText(reviews, "查看更多评价"));
        assertFalse(shown(reviews.findViewById(R.id.tv_add)));
    }
}
