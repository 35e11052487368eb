/*
 * Drives a guest from the home tab into a certification course centre and on to its exam guide,
 * reached through CertificationCentreTest.openCentre. It checks that the guide holds nine fragment
 * pages whose web views each loaded the guide address with a different keytype, and that tapping a
 * tab label moves the view pager to that tab and shows its page.
 */
package com.welmera.cwjs.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.welmera.cwjs.BaseFragment;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.KsznActivity;
import com.welmera.cwjs.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12: the exam guide of a certification course, nine web tabs. */
public class ExamGuideTest extends CourseScreens {

    @Test
    public void guideShowsNinePagesOfTheCourse() {
        MainActivity main = startAsGuest();
        KskcActivity kskc = CertificationCentreTest.openCentre(main, R.id.tv_zjzc);
        tap(kskc.findViewById(R.id.tv_kszn));
        KsznActivity kszn = follow(kskc, KsznActivity.class);
        assertEquals("考试指南", text(kszn.findViewById(android.R.id.content), R.id.text_title));
        assertEquals(9, kszn.fragments.size());
        for (int i = 0; i < 9; i++) {
            BaseFragment page = kszn.fragments.get(i);
            // getView stays null until a fragment has created its view, so each page is awaited
            // before its web view is read.
            waitFor(() -> page.getView() != null);
            // Page index i maps to keytype i + 1, so the first page loads keytype=1 and the ninth
            // keytype=9, all with the same ship=14.
            assertEquals("http://json.example/index/webview.html?ship=14&keytype=" + (i + 1),
                    loadedUrl(page.getView().findViewById(R.id.webview)));
        }
        // The label 报考入口 is expected to select pager index 2 and 领取证书 index 8, the last page;
        // isShown then proves that page is on screen, not merely selected.
        clickText(kszn, "报考入口");
        assertEquals(2, ((ViewPager) kszn.findViewById(R.id.viewPager)).getCurrentItem());
        clickText(kszn, "领取证书");
        assertEquals(8, ((ViewPager) kszn.findViewById(R.id.viewPager)).getCurrentItem());
        View shown = kszn.fragments.get(8).getView();
        assertTrue(shown.isShown());
    }
}
