/*
 * Drives the app from a guest start to one exam point's detail screen and checks what it shows and
 * where each of its entries leads. openPoint walks the exam-point tab's shown subject page down a
 * chapter, section and point, and both tests start from the detail screen it returns. The first
 * test checks the item counts of three groups and the intents the screen's entries start. The
 * second follows one section's more link into its own list and pages that list to its end.
 */
package com.welmera.cwjs.library;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ExamPointDetailActivity;
import com.welmera.cwjs.activity.ImageGalleryActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.PointDetailItemListActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.VideoLibraryActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.fragment.KaodianFragment;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J24: one exam point, its videos, its five sections and their full lists. */
public class ExamPointTest extends LibraryScreens {

    /** From the exam-point tab, the way a user comes to a point. */
    private ExamPointDetailActivity openPoint() {
        MainActivity main = startAsGuest();
        click(main, R.id.tab_kaodian);
        View tab = fragment(main, KaodianFragment.class).getView();
        // shownPage waits until the pager has scrolled to its current item, so the taps land on
        // the page a user sees and not on a neighbouring page the pager keeps laid out.
        View subject = shownPage((ViewPager) tab.findViewById(R.id.viewPager));
        // The section and point texts are tapped after their parents, in the order a user expands
        // the tree.
        tap(subject, "第一章 会计概述");
        tap(subject, "第一节 会计概念、职能和目标");
        tap(subject, "会计的概念与特征");
        return follow(main, ExamPointDetailActivity.class);
    }

    @Test
    public void guestStudiesAnExamPoint() {
        ExamPointDetailActivity point = openPoint();
        // The point's content arrives after the screen opens, so the test waits for one of its
        // item titles before asserting on any text.
        waitFor(() -> findText(root(point), "会计的概念与特征：要点梳理（1）") != null);
        assertEquals("会计的概念与特征", text(point, R.id.text_title));
        assertTrue(texts(root(point)).containsAll(Arrays.asList("实务精讲 第1讲 会计的概念与特征",
                "实务精讲 第10讲 会计的概念与特征", "[知识点]", "会计的概念与特征：要点梳理（2）",
                "会计的概念与特征：随堂练习3")));
        // The expected counts follow the seeded data for this point: two, three and one child rows
        // in the three groups.
        assertEquals(2, ((ViewGroup) point.findViewById(R.id.ll_xue_item)).getChildCount());
        assertEquals(3, ((ViewGroup) point.findViewById(R.id.ll_xi_item)).getChildCount());
        assertEquals(1, ((ViewGroup) point.findViewById(R.id.ll_mo_item)).getChildCount());

        // Both entries start a video detail screen, each carrying its own video id in the id
        // extra.
        click(point, R.id.ll_jiao);
        assertEquals("5001", started(point, VideoDetailActivity.class).getStringExtra("id"));
        click(point, R.id.ll_lian);
        assertEquals("5010", started(point, VideoDetailActivity.class).getStringExtra("id"));

        tap(root(point), "会计的概念与特征：要点梳理（2）");
        Intent web = started(point, WebviewActivity.class);
        assertEquals("会计的概念与特征：要点梳理（2）", web.getStringExtra("title"));
        // Only the end of keyid is checked, so whatever base address the app puts before the page
        // path does not affect the test.
        assertTrue(web.getStringExtra("keyid").endsWith("/index/exampointdetail.html?id=8002"));

        click(point, R.id.tv_si_more);
        ImageGalleryActivity gallery = follow(point, ImageGalleryActivity.class);
        ViewPager images = gallery.findViewById(R.id.vp_gallery);
        assertEquals(1, images.getAdapter().getCount());
        // The gallery adapter holds one image, and the wait checks that the pager has laid out
        // that single page and that its ImageView has received a drawable.
        waitFor(() -> images.getChildCount() == 1 && ((ImageView) images.getChildAt(0)).getDrawable() != null);

        click(point, R.id.tv_jiaocai_more);
        assertEquals("13", started(point, VideoLibraryActivity.class).getStringExtra("ship"));
    }

    @Test
    public void sectionMoreListsItsItemsPageByPageToTheEnd() {
        ExamPointDetailActivity point = openPoint();
        // Waiting for an exercise title makes sure the section has content before its more link is
        // used.
        waitFor(() -> findText(root(point), "会计的概念与特征：随堂练习1") != null);
        click(point, R.id.tv_xi_more);
        PointDetailItemListActivity list = follow(point, PointDetailItemListActivity.class);
        assertEquals("习题分析", text(list, R.id.text_title));
        ListView rows = list.findViewById(R.id.listview);
        View layout = list.findViewById(R.id.refreshLoadmoreLayout);
        // The list first fills 20 rows; after pullUpFailing asks index/pointmore.html for the next
        // page, 23 rows are expected, so the second page holds the last three items.
        waitFor(() -> rows(rows) == 20);
        pullUpFailing(layout, "index/pointmore.html");
        waitFor(() -> rows(rows) == 23);
        // A further pull-up finds nothing more: the end-of-list toast shows and the count stays at
        // 23.
        pullUp(layout);
        waitForToast("已经到最后啦");
        assertEquals(23, rows(rows));

        tap(root(list), "会计的概念与特征：随堂练习23");
        Intent web = started(list, WebviewActivity.class);
        assertEquals("会计的概念与特征：随堂练习23", web.getStringExtra("title"));
        // Only that the address contains the page path is checked here, since the id of the 23rd
        // item is not asserted.
        assertTrue(web.getStringExtra("keyid").contains("/index/exampointdetail.html?id="));
    }
}
