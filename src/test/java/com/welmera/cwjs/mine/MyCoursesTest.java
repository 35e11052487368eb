/*
 * Opens my courses twice for the same signed-in user, first with no paid order and then after
 * order 901 is marked paid in the backend, and follows one course into its chapter tree.
 * openCourses waits for the progress bar to go, so the count read afterwards is the loaded one
 * even when it is zero. The last steps expand the tree row by row down to the exam point and check
 * the video list it starts.
 */
package com.welmera.cwjs.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.KcDetailActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.VisualListActivity;
import com.welmera.cwjs.activity.WdkcActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J29: my courses are those of paid orders; a class opens its chapter tree, whose exam points open their videos. */
public class MyCoursesTest extends MineLists {

    private static WdkcActivity openCourses(MainActivity main) {
        tap(openMine(main), R.id.tv_wdkc);
        WdkcActivity courses = follow(main, WdkcActivity.class);
        waitFor(() -> courses.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        return courses;
    }

    @Test
    public void coursesOfAPaidOrderOpenTheirTree() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        // nothing paid: no courses
        WdkcActivity none = openCourses(main);
        assertEquals("我的课程", text(none, R.id.text_title));
        assertEquals(0, list(none).getAdapter().getCount());

        // Marking the order paid in the backend table is enough: the reopened screen loads again
        // and now finds four courses from that order.
        server.find("orders", "id", "901").addProperty("paid", "1");
        WdkcActivity courses = openCourses(main);
        assertEquals(4, list(courses).getAdapter().getCount());
        View course = row(courses, "实务基础精讲班");
        assertEquals("初级会计", text(course, R.id.tv_c_name));
        row(courses, "经济法冲刺串讲班");

        course.performClick();
        KcDetailActivity detail = follow(courses, KcDetailActivity.class);
        assertEquals("实务基础精讲班", text(detail, R.id.text_title));
        RecyclerView tree = (RecyclerView) detail.findViewById(R.id.lv_tree);
        // Rows 1 and 2 only exist after their parent row is expanded, so the taps must go in this
        // order.
        tap(row(tree, 0));                                      // chapter
        tap(row(tree, 1));                                      // section
        tap(row(tree, 2).findViewById(R.id.id_treenode_label)); // exam point
        VisualListActivity videos = follow(detail, VisualListActivity.class);
        assertEquals("1201", videos.getIntent().getStringExtra("banid"));
        // keytype "0" with the class id as banid matches what a point in the video library tree
        // starts.
        assertEquals("0", videos.getIntent().getStringExtra("keytype"));
    }
}
