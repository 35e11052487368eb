/*
 * Opens WebviewActivity from several screens and checks its title bar and the address its web view
 * loaded, then hands links to the web view client through tapLink to see which screen each opens.
 * The guest test covers a bundle page, a resource category and an exam-point article, with buy
 * links sent to the login; the member test covers a live class page carrying the user id, a course
 * page whose buy links start orders, and the about page reached from the settings.
 */
package com.welmera.cwjs.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welmera.cwjs.R;
import com.welmera.cwjs.account.AccountSteps;
import com.welmera.cwjs.activity.ConfirmOrderActivity;
import com.welmera.cwjs.activity.ExamPointDetailActivity;
import com.welmera.cwjs.activity.ExcelActivity;
import com.welmera.cwjs.activity.KskcActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.SetActivity;
import com.welmera.cwjs.activity.VideoDetailActivity;
import com.welmera.cwjs.activity.WebviewActivity;
import com.welmera.cwjs.fragment.IndexFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J58-J63: the web pages load the address they are given; their buy and play links open the app's screens. */
public class WebPagesTest extends CourseScreens {

    /**
     * Reads the title bar text from the activity's content view.
     */
    private static String title(WebviewActivity web) {
        return text(web.findViewById(android.R.id.content), R.id.text_title);
    }

    /**
     * Returns the view by id; loadedUrl and tapLink cast it to WebView.
     */
    private static View webView(WebviewActivity web) {
        return web.findViewById(R.id.webview);
    }

    @Test
    public void guestPagesLoadAndTheirBuyLinksAskForLogin() {
        MainActivity main = startAsGuest();
        View home = fragment(main, IndexFragment.class).getView();
        LinearLayout bans = (LinearLayout) home.findViewById(R.id.ll_ban);
        waitForChildren(bans, 3);
        tap(bans.getChildAt(0).findViewById(R.id.allitem));
        WebviewActivity web = follow(main, WebviewActivity.class);
        assertEquals("初级会计全科畅学班", title(web));
        // The loaded address equals the keyid extra HomeTest sees for this card, so the page loads
        // exactly the address it was given.
        assertEquals("https://m.course-site.example/index/ban.html?id=1001&device=android", loadedUrl(webView(web)));

        // J63: a buy link asks a guest to log in, a play link opens the video, others stay in the page
        assertTrue(tapLink(webView(web), "https://m.course-site.example/index/buy.html?ids=1001&year=1&newbuy"));
        started(web, LoginActivity.class);
        assertTrue(tapLink(webView(web), "https://m.course-site.example/index/play.html?id=5002"));
        assertEquals("5002", started(web, VideoDetailActivity.class).getStringExtra("id"));
        // A link to another bundle page returns false, so the web view loads it itself.
        assertFalse(tapLink(webView(web), "https://m.course-site.example/index/ban.html?id=1101&device=android"));

        // J59: a resource category of a certification course
        tap(home.findViewById(R.id.tv_cjzc));
        KskcActivity kskc = follow(main, KskcActivity.class);
        GridView resources = (GridView) kskc.findViewById(R.id.gridview);
        // Six resource categories are awaited; the first, 免费资料, loads webview.html with ship=13,
        // the ship HomeTest expects for tv_cjzc, and keytype=10.
        waitForItems(resources, 6);
        tap(row(resources, 0).findViewById(R.id.name));
        web = follow(kskc, WebviewActivity.class);
        assertEquals("免费资料", title(web));
        assertEquals("http://json.courses.example/index/webview.html?ship=13&keytype=10", loadedUrl(webView(web)));

        // J61: an article of an exam point
        tap(findText(kskc.findViewById(R.id.ll_points), "会计的概念与特征"));
        ExamPointDetailActivity point = follow(kskc, ExamPointDetailActivity.class);
        LinearLayout articles = (LinearLayout) point.findViewById(R.id.ll_xue_item);
        // Articles are children added to ll_xue_item; any count above zero is enough, and the
        // first one is opened.
        waitFor(() -> articles.getChildCount() > 0);
        tap(articles.getChildAt(0).findViewById(R.id.allitem));
        web = follow(point, WebviewActivity.class);
        assertEquals("会计的概念与特征：要点梳理（1）", title(web));
        assertEquals("http://api.example/index/exampointdetail.html?id=8001", loadedUrl(webView(web)));
    }

    @Test
    public void memberBuysFromCoursePagesAndReadsLiveAndAboutPages() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        View home = fragment(main, IndexFragment.class).getView();

        // J60: a live class page carries the member's id
        RecyclerView lives = (RecyclerView) home.findViewById(R.id.onlineview);
        // Row 1 is used here, class 72, and its address ends in userid=1 for the member, where a
        // guest's ends empty.
        waitForItems(lives, 24);
        tap(row(lives, 1));
        WebviewActivity web = follow(main, WebviewActivity.class);
        assertEquals("https://m.course-site.example/online/detail.html?id=72&device=android&userid=1", loadedUrl(webView(web)));

        // J58: a series course page of a skills centre; its buy link orders the course (shixun)
        tap(home.findViewById(R.id.tv_excel));
        ExcelActivity excel = follow(main, ExcelActivity.class);
        GridView courses = (GridView) excel.findViewById(R.id.gridview);
        waitForItems(courses, 2);
        tap(row(courses, 1).findViewById(R.id.allitem));
        web = follow(excel, WebviewActivity.class);
        assertEquals("Excel VBA入门", title(web));
        assertEquals("https://m.courses.example/excel/hot.html?id=3002&year=1&device=android", loadedUrl(webView(web)));
        // A shixun buy link opens ConfirmOrderActivity for the course, so follow is used to read
        // the order screen it shows.
        assertTrue(tapLink(webView(web), "https://m.courses.example/excel/buy.html?ids=3002&year=1&shixun"));
        ConfirmOrderActivity confirm = follow(web, ConfirmOrderActivity.class);
        View content = confirm.findViewById(android.R.id.content);
        // The order details fill after the screen opens, so the pay state is awaited before name,
        // type and price are read.
        waitFor(() -> "待支付".equals(text(content, R.id.tv_pay_state)));
        assertEquals("Excel VBA入门", text(content, R.id.tv_order_name));
        assertEquals("课程", text(content, R.id.tv_order_type));
        assertEquals("¥129", text(content, R.id.tv_order_price));
        // a bundle bought for two years (newbuy)
        assertTrue(tapLink(webView(web), "https://m.courses.example/index/buy.html?ids=1001,1011&year=2&newbuy"));
        // Only the intent is checked here, with started rather than follow.
        Intent buy = started(web, ConfirmOrderActivity.class);
        assertEquals("1001,1011", buy.getStringExtra("ids"));
        assertEquals("2", buy.getStringExtra("year"));
        assertEquals("0", buy.getStringExtra("keytype"));

        // J62: about us, from the settings
        SetActivity set = AccountSteps.openSettings(main);
        tap(set.findViewById(R.id.tv_aboutus));
        web = follow(set, WebviewActivity.class);
        assertEquals("关于我们", title(web));
        assertEquals("http://www.app.example/index/about.html?id=1", loadedUrl(webView(web)));
    }
}
