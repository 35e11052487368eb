/*
 * Pages the signed-in user's 25 messages from the mine tab: 20 on the first page, five more after
 * the next request, then an end toast with the count unchanged. The titles are read from the
 * backend's notices table, so the test follows whatever text is seeded there.
 */
package com.welmera.cwjs.mine;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.NoticeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J28: my messages, page by page to the end of the list. */
public class NoticesTest extends MineLists {

    @Test
    public void messagesPageToTheEnd() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        tap(openMine(main), R.id.iv_notice);
        NoticeActivity notices = follow(main, NoticeActivity.class);
        assertEquals("我的消息", text(notices, R.id.text_title));
        String newest = server.find("notices", "id", "25").get("title").getAsString();
        row(notices, newest);
        assertEquals(20, list(notices).getAdapter().getCount());

        pullUpFailing(notices.findViewById(R.id.refreshLoadmoreLayout), "owner/noticelist.html");
        waitFor(() -> list(notices).getAdapter().getCount() == 25);
        String oldest = server.find("notices", "id", "1").get("title").getAsString();
        // Selecting the 25th row lays it out, because row only looks among the shown children.
        list(notices).setSelection(24);
        row(notices, oldest);

        // This pull-up uses the MineLists helper on the screen's refresh layout; no sixth page
        // exists.
        pullUp(notices);
        waitForToast("已经到最后啦");
        assertEquals(25, list(notices).getAdapter().getCount());
    }
}
