/*
 * Opens the live screen from the home tile and works through its two OnlineFragment tabs, told
 * apart by their keytype argument: "0" for live classes and "1" for replays. The live list is
 * paged through to its end and back, and a replay row is opened as a video.
 */
package com.welmera.cwjs.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.OnlineActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.fragment.IndexFragment;
import com.welmera.cwjs.fragment.OnlineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: live classes and replays, two paged lists. */
public class LiveClassesTest extends CourseScreens {

    /**
     * Searches the support fragment manager for the OnlineFragment whose keytype argument matches,
     * and fails with a named AssertionError when no tab matches.
     */
    private static OnlineFragment tab(OnlineActivity online, String keytype) {
        for (Fragment f : online.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineFragment && keytype.equals(f.getArguments().getString("keytype"))) {
                return (OnlineFragment) f;
            }
        }
        throw new AssertionError("no tab " + keytype);
    }

    @Test
    public void guestPagesThroughLivesToTheEndAndOpensReplays() {
        MainActivity main = startAsGuest();
        tap(fragment(main, IndexFragment.class).getView().findViewById(R.id.tv_zhibo));
        OnlineActivity online = follow(main, OnlineActivity.class);
        assertEquals("直播", text(online.findViewById(android.R.id.content), R.id.text_title));

        // 最新直播: 20 a page; pulling up at the end loads the rest, then tells the list is over
        View lives = tab(online, "0").getView();
        ListView list = (ListView) lives.findViewById(R.id.listview);
        // The first page holds 20 rows; the first row's allitem opens its class page with an empty
        // userid for a guest.
        waitForItems(list, 20);
        View first = row(list, 0);
        assertEquals("初级会计实务考前直播", text(first, R.id.tv_name));
        assertEquals("2026-07-10 19:30", text(first, R.id.tv_operate));
        tap(first.findViewById(R.id.allitem));
        Intent page = started(online, WebviewActivity.class);
        assertEquals("https://m.learning.example/online/detail.html?id=71&device=android&userid=", page.getStringExtra("keyid"));
        View layout = lives.findViewById(R.id.refreshLoadmoreLayout);
        // After this pull-up the list is expected to reach 24 rows: the 20 of the first page plus
        // 4 more.
        pullUpFailing(layout, "index/onlinelist.html");
        waitForItems(list, 24);
        // Clearing earlier toasts makes waitForToast match only the one raised by the next
        // pull-up.
        ShadowToast.reset();
        pullUp(layout);
        waitForToast("已经到最后啦");
        // The count stays at 24, so the pull-up past the end added no rows.
        assertEquals(24, list.getAdapter().getCount());
        // pulling down starts again from the first page
        pullDown(layout);
        // Pulling down brings the count back to 20, so the list is replaced by the first page
        // rather than appended to.
        waitForItems(list, 20);

        // 往期回放: replays open as videos
        clickText(online, "往期回放");
        View replays = tab(online, "1").getView();
        ListView replayList = (ListView) replays.findViewById(R.id.listview);
        waitForItems(replayList, 3);
        // isShown proves that clicking the tab label made the replay tab visible.
        assertTrue(replays.isShown());
        tap(row(replayList, 1).findViewById(R.id.allitem));
        Intent video = started(online, VideoDetailActivity.class);
        assertEquals("5030", video.getStringExtra("id"));
        // Replay video intents carry empty keytype and banid extras, unlike the bundle videos
        // elsewhere.
        assertEquals("", video.getStringExtra("keytype"));
        assertEquals("", video.getStringExtra("banid"));
    }
}
