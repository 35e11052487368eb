package com.welmera.cwjs.home;

import android.widget.ListView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ExcelActivity;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.fragment.IndexFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J8: the course-selection centre, opened to visit a course or to choose one for a tab. */
public class CourseChoiceTest extends CourseScreens {

    private static ListView waitForList(XkzxActivity xkzx) {
        ListView list = (ListView) xkzx.findViewById(R.id.listview);
        waitForItems(list, 3);
        return list;
    }

    @Test
    public void pickOpensTheCourseCentre() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        tap(fragment(main, IndexFragment.class).getView().findViewById(R.id.iv_xuanke));
        XkzxActivity xkzx = follow(main, XkzxActivity.class);
        ListView list = waitForList(xkzx);
        assertEquals("选课中心", text(xkzx, R.id.text_title));
        assertEquals("热门课程", text(row(list, 0), R.id.tv_title));
        assertEquals("会计职称", text(row(list, 1), R.id.tv_title));
        assertEquals("实操技能", text(row(list, 2), R.id.tv_title));

        // a certification course (the_package 19) opens its centre, any other the skills centre
        tap(findText(row(list, 1), "注册会计师"));
        assertEquals("550", started(xkzx, KskcActivity.class).getStringExtra("ship"));
        tap(findText(row(list, 2), "税务实操"));
        assertEquals("450", started(xkzx, ExcelActivity.class).getStringExtra("ship"));
        tap(findText(row(list, 0), "Excel实战"));
        assertEquals("300", started(xkzx, ExcelActivity.class).getStringExtra("ship"));
    }

    /** The hot courses fail to load: the centre still lists the courses by kind. */
    @Test
    public void failedHotCoursesStillListTheCourses() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        server.once.put("class/hot.html", 500);
        tap(fragment(main, IndexFragment.class).getView().findViewById(R.id.iv_xuanke));
        ListView list = waitForList(follow(main, XkzxActivity.class));
        assertEquals("会计职称", text(row(list, 1), R.id.tv_title));
    }
}
