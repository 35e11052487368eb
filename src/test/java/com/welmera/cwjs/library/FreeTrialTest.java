package com.welmera.cwjs.library;

import android.content.Intent;
import android.widget.GridView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.StlbActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J13: the free trial videos of a course centre. */
public class FreeTrialTest extends LibraryScreens {

    /** The guest's free trial list of the certification centre, once it shows its videos. */
    private static StlbActivity openFreeTrial() {
        MainActivity main = startAsGuest();
        click(main, R.id.tv_cjzc);
        KskcActivity centre = follow(main, KskcActivity.class);
        click(centre, R.id.tv_mfst);
        StlbActivity trial = follow(centre, StlbActivity.class);
        GridView grid = trial.findViewById(R.id.gridview);
        waitFor(() -> rows(grid) > 0);
        return trial;
    }

    @Test
    public void guestOpensAFreeTrialVideo() {
        StlbActivity trial = openFreeTrial();
        assertEquals(7, rows((GridView) trial.findViewById(R.id.gridview)));
        assertTrue(texts(root(trial)).containsAll(Arrays.asList("免费试听", "实务精讲 第1讲 会计的概念与特征")));
        tap(root(trial), "实务精讲 第1讲 会计的概念与特征");
        Intent detail = started(trial, VideoDetailActivity.class);
        assertEquals("5001", detail.getStringExtra("id"));
    }

    /** Seven videos fill less than a page, so the list ends there: dragging up asks for no further page. */
    @Test
    public void aShortFirstPageEndsTheList() {
        StlbActivity trial = openFreeTrial();
        GridView grid = trial.findViewById(R.id.gridview);
        assertEquals(7, rows(grid));
        ShadowToast.reset();
        pullUp(trial.findViewById(R.id.refreshLoadmoreLayout));
        idleFor(2000);
        assertEquals(7, rows(grid));
        assertNull(ShadowToast.getLatestToast());
    }
}
