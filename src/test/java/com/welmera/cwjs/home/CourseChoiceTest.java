package com.welmera.cwjs.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ExcelActivity;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.fragment.IndexFragment;
import com.welmera.cwjs.fragment.KeTangFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        assertEquals("选课中心", ((TextView) xkzx.findViewById(R.id.text_title)).getText().toString());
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

    @Test
    public void pickReturnsToTheVideoLibraryTab() {
        MainActivity main = startAsGuest();
        click(main, R.id.tab_ketang);
        KeTangFragment ketang = fragment(main, KeTangFragment.class);
        tap(ketang.getView().findViewById(R.id.button_title_right));
        Intent request = nextStarted(main);
        XkzxActivity xkzx = Robolectric.buildActivity(XkzxActivity.class, request).setup().get();
        ListView list = waitForList(xkzx);
        tap(findText(row(list, 1), "中级会计"));
        assertTrue(xkzx.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(xkzx).getResultCode());
        Intent answer = shadowOf(xkzx).getResultIntent();
        assertEquals("14", answer.getStringExtra("id"));
        assertEquals("中级会计", answer.getStringExtra("name"));

        shadowOf(main).receiveResult(request, Activity.RESULT_OK, answer);
        idle();
        assertEquals("中级会计视频库", text(ketang.getView(), R.id.text_title));
    }
}
