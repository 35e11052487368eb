/*
 * Checks the mine tab for two kinds of visitor. A signed-in user sees the loaded nickname, and
 * each plain entry starts its own screen. Each question-bank entry first switches the main tabs to
 * the question bank, and the first one also starts the report screen with its title. A guest is
 * sent to the login screen from every entry, and no question-bank choice is stored.
 */
package com.welmera.cwjs.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.EditInfoActivity;
import com.welmera.cwjs.activity.LoginActivity;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.NoticeActivity;
import com.welmera.cwjs.activity.SetActivity;
import com.welmera.cwjs.activity.StudyHistoryActivity;
import com.welmera.cwjs.activity.WdddActivity;
import com.welmera.cwjs.activity.WdfpActivity;
import com.welmera.cwjs.activity.WdkcActivity;
import com.welmera.cwjs.activity.WdxzActivity;
import com.welmera.cwjs.activity.XkzxActivity;
import com.welmera.cwjs.fragment.MineFragment;
import com.welmera.cwjs.question.ui.knowledge.KnowledgeExerciseActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J30: the mine tab's header (LOGIN_BASIC) and its entries, for a signed-in user and for a guest. */
public class MineTabTest extends AccountSteps {
    /**
     * SCREEN_ENTRIES and SCREENS are parallel arrays: the view at index i must start the screen at
     * index i, so the two must keep the same length and order.
     */
    private static final int[] SCREEN_ENTRIES = {R.id.iv_notice, R.id.ll_avatar, R.id.tv_xxjl, R.id.iv_set, R.id.tv_xkzx,
            R.id.tv_wdkc, R.id.tv_wddd, R.id.tv_xzlb, R.id.tv_wdfp};
    private static final Class<?>[] SCREENS = {NoticeActivity.class, EditInfoActivity.class, StudyHistoryActivity.class,
            SetActivity.class, XkzxActivity.class, WdkcActivity.class, WdddActivity.class, WdxzActivity.class, WdfpActivity.class};
    /**
     * These entries do not start a screen of their own from the mine tab; they switch the main
     * tabs to the question bank.
     */
    private static final int[] TIKU_ENTRIES = {R.id.tv_wdbg, R.id.tv_wddy, R.id.tv_ctjl, R.id.tv_wdbj, R.id.tv_wdsc, R.id.tv_zncs};

    @Test
    public void headerAndEntriesOfASignedInUser() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        MineFragment mine = openMine(main);
        TextView nickname = (TextView) mine.getView().findViewById(R.id.tv_nickname);
        // The nickname arrives after the tab has loaded, so the test polls for it instead of
        // reading it once.
        waitFor(() -> "李娜".contentEquals(nickname.getText()));

        for (int i = 0; i < SCREEN_ENTRIES.length; i++) {
            tap(mine, SCREEN_ENTRIES[i]);
            // asSubclass narrows Class<?> to an Activity type and throws ClassCastException if a
            // SCREENS entry is not an Activity.
            started(main, SCREENS[i].asSubclass(Activity.class));
        }
        // the question-bank entries switch to that tab, which opens the entry's screen
        // ("1": my reports; each entry's screen: MineShortcutsTest)
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
        // Index 0 is checked on its own because it is the only entry here whose started screen and
        // title are also asserted.
        tap(mine, TIKU_ENTRIES[0]);
        assertEquals(R.id.tab_tiku, tabs.getCheckedRadioButtonId());
        Intent report = started(main, KnowledgeExerciseActivity.class);
        assertEquals("我的报告", report.getStringExtra("title"));
        for (int i = 1; i < TIKU_ENTRIES.length; i++) {
            // The previous tap left the question-bank tab checked, so each round goes back to the
            // mine tab before tapping the next entry.
            click(main, R.id.tab_mine);
            tap(mine, TIKU_ENTRIES[i]);
            assertEquals(R.id.tab_tiku, tabs.getCheckedRadioButtonId());
        }
    }

    @Test
    public void aGuestIsLedToLogin() {
        MainActivity main = startAsGuest();
        MineFragment mine = openMine(main);
        // For a guest, every entry in both arrays leads to the login screen.
        for (int id : SCREEN_ENTRIES) {
            tap(mine, id);
            started(main, LoginActivity.class);
        }
        for (int id : TIKU_ENTRIES) {
            tap(mine, id);
            started(main, LoginActivity.class);
        }
        // Tapping the question-bank entries as a guest must not store a question-bank type; the
        // saved value stays empty.
        assertEquals("", saved("tikutype"));
    }
}
