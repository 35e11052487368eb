/*
 * Checks the home tab fragment twice: a guest reads each of its lists (bundle cards, recommended
 * videos, live strip, banner) and taps every tile, asserting which activity each tap starts and
 * the extras it carries, and a signed-in user taps the tiles that send a guest to the login
 * instead. Every list is awaited before it is read, because the test expects its rows to arrive
 * after the screen is shown.
 */
package com.welmera.cwjs.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.ConfirmOrderActivity;
import com.welmera.cwjs.activity.ExamPointDetailActivity;
import com.welmera.cwjs.activity.ExcelActivity;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.NoticeActivity;
import com.welmera.cwjs.activity.OnlineActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.fragment.IndexFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J7: the home tab, its lists and every tile. */
public class HomeTest extends CourseScreens {

    @Test
    public void guestBrowsesHomeAndItsTiles() {
        MainActivity main = startAsGuest();
        View home = fragment(main, IndexFragment.class).getView();

        // recommended bundles with both prices; a card opens the bundle page (J58)
        LinearLayout bans = (LinearLayout) home.findViewById(R.id.ll_ban);
        // Bundle cards are children of a LinearLayout rather than adapter rows, so their count is
        // awaited with waitForChildren; three cards are expected.
        waitForChildren(bans, 3);
        View first = bans.getChildAt(0);
        assertEquals("初级会计全科畅学班", text(first, R.id.tv_name));
        // tv_proce holds the one-year price and tv_proce1 the two-year price, each with its
        // subject count.
        assertEquals("￥980/1年/2科", text(first, R.id.tv_proce));
        assertEquals("￥1580/2年/2科", text(first, R.id.tv_proce1));
        // The card's allitem opens the bundle web page; the keyid extra carries the page address
        // built from bundle id 1001 with device=android, and the title extra repeats the card
        // name.
        tap(first.findViewById(R.id.allitem));
        Intent page = started(main, WebviewActivity.class);
        assertEquals("https://m.course-site.example/index/ban.html?id=1001&device=android", page.getStringExtra("keyid"));
        assertEquals("初级会计全科畅学班", page.getStringExtra("title"));
        // a guest's price button opens the login
        tap(first.findViewById(R.id.tv_operate));
        started(main, LoginActivity.class);

        // recommended videos
        GridView videos = (GridView) home.findViewById(R.id.gridview);
        // The grid is adapter-backed, so its ten items are awaited; the first video row opens
        // VideoDetailActivity with id 5001.
        waitForItems(videos, 10);
        assertEquals("实务精讲 第1讲 会计的概念与特征", text(row(videos, 0), R.id.name));
        tap(row(videos, 0).findViewById(R.id.allitem));
        assertEquals("5001", started(main, VideoDetailActivity.class).getStringExtra("id"));

        // the live strip: a live class opens its page, with no user id for a guest (J60)
        RecyclerView lives = (RecyclerView) home.findViewById(R.id.onlineview);
        waitForItems(lives, 24);
        View live = row(lives, 0);
        assertEquals("初级会计实务考前直播", text(live, R.id.tv_info));
        assertEquals("张敏", text(live, R.id.tv_name));
        tap(live);
        // The address ends in an empty userid because no one is signed in; WebPagesTest expects
        // userid=1 for the signed-in member.
        assertEquals("https://m.course-site.example/online/detail.html?id=71&device=android&userid=",
                started(main, WebviewActivity.class).getStringExtra("keyid"));

        // the banner: a web page, a video, an exam point
        View banner = home.findViewById(R.id.banner);
        // Each of the three banner pages leads to a different kind of screen: page 0 a web page,
        // page 1 a video, page 2 an exam point with its id and title.
        tapBanner(banner, 0);
        page = started(main, WebviewActivity.class);
        assertEquals("https://m.course-site.example/index/ban.html?id=1001&device=android", page.getStringExtra("keyid"));
        assertEquals("初级会计全科畅学班", page.getStringExtra("title"));
        tapBanner(banner, 1);
        assertEquals("5001", started(main, VideoDetailActivity.class).getStringExtra("id"));
        tapBanner(banner, 2);
        Intent point = started(main, ExamPointDetailActivity.class);
        assertEquals("4201", point.getStringExtra("id"));
        assertEquals("考点精讲：会计的概念与特征", point.getStringExtra("title"));

        // the course tiles
        int[] kskc = {R.id.tv_cjzc, R.id.tv_zjzc, R.id.tv_zckj};
        // Parallel arrays: the i-th tile id pairs with the i-th expected ship extra, so reordering
        // one without the other breaks the loop; for example tv_zjzc must yield "14".
        String[] kskcShips = {"13", "14", "550"};
        for (int i = 0; i < kskc.length; i++) {
            tap(home.findViewById(kskc[i]));
            assertEquals(kskcShips[i], started(main, KskcActivity.class).getStringExtra("ship"));
        }
        int[] excel = {R.id.tv_sckc, R.id.tv_gwkc, R.id.tv_cwkc, R.id.tv_swkc, R.id.tv_excel};
        // Same pairing for the skills tiles; tv_excel is expected to pass "300", the value
        // SkillsCentreTest later sees in the centre's own tiles.
        String[] excelShips = {"350", "500", "400", "450", "300"};
        for (int i = 0; i < excel.length; i++) {
            tap(home.findViewById(excel[i]));
            assertEquals(excelShips[i], started(main, ExcelActivity.class).getStringExtra("ship"));
        }
        tap(home.findViewById(R.id.tv_zhibo));
        // The live tile passes keyid "0"; the skills centre's video tile opens the same activity
        // with "300".
        assertEquals("0", started(main, OnlineActivity.class).getStringExtra("keyid"));
        tap(home.findViewById(R.id.tv_hykc));
        // tv_hykc starts no screen and only shows this toast.
        waitForToast("正在研发，敬请期待!");

        // the gated notices bell and course-centre picture open the login for a guest
        tap(home.findViewById(R.id.button_title_right));
        started(main, LoginActivity.class);
        tap(home.findViewById(R.id.iv_xuanke));
        started(main, LoginActivity.class);
    }

    @Test
    public void signedInUserReachesGatedTiles() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        View home = fragment(main, IndexFragment.class).getView();
        tap(home.findViewById(R.id.button_title_right));
        started(main, NoticeActivity.class);
        tap(home.findViewById(R.id.iv_xuanke));
        Intent xkzx = started(main, XkzxActivity.class);
        // getBooleanExtra defaults to true here, so asserting false proves the isBack extra was
        // set, not merely absent; iskao is set to an empty string.
        assertEquals("", xkzx.getStringExtra("iskao"));
        assertFalse(xkzx.getBooleanExtra("isBack", true));

        LinearLayout bans = (LinearLayout) home.findViewById(R.id.ll_ban);
        waitForChildren(bans, 3);
        // The second card's tv_operate1 starts an order; its year extra of 2 ties this button to
        // the two-year price, for bundle 1011 with keytype 0.
        tap(bans.getChildAt(1).findViewById(R.id.tv_operate1));
        Intent buy = started(main, ConfirmOrderActivity.class);
        assertEquals("1011", buy.getStringExtra("ids"));
        assertEquals("0", buy.getStringExtra("keytype"));
        assertEquals("2", buy.getStringExtra("year"));
    }
}
