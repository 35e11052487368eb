package com.welmera.cwjs.question;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.IntelligentTestActivity;
import com.welmera.cwjs.question.ui.collection.MySaveActivity;
import com.welmera.cwjs.question.ui.errortopic.MyWrongActivity;
import com.welmera.cwjs.question.ui.knowledge.KnowledgeExerciseActivity;
import com.welmera.cwjs.question.ui.note_why.MyNoteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57 the six question-bank shortcuts of the mine tab: the bank tab, then the screen for its first subject. */
public class MineShortcutsTest extends BankScreens {

    /** Taps the shortcut on the mine tab and waits for the bank tab's subjects. */
    private static void tapShortcut(MainActivity main, String shortcut) {
        click(main, R.id.tab_mine);
        clickText(main, shortcut);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_tiku)).isChecked());
        waitFor(() -> "-1".equals(ThreeSharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "tikutype")));
    }

    /** Taps the shortcut, checks the screen it opens for the first subject, and goes back. */
    private static Intent opened(MainActivity main, String shortcut, Class<? extends Activity> screen) {
        tapShortcut(main, shortcut);
        Activity opened = follow(main, screen);
        opened.finish();
        assertEquals("101", opened.getIntent().getStringExtra("subId"));
        return opened.getIntent();
    }

    @Test
    public void shortcutsOpenTheFirstSubject() {
        grantBank("1", "2027-12-31");
        MainActivity main = startSignedIn("13800000001", "abc123");
        Intent report = opened(main, "我的报告", KnowledgeExerciseActivity.class);
        assertEquals("我的报告", report.getStringExtra("title"));
        assertEquals("0", report.getStringExtra("is_real"));
        // Back on 我的, each further shortcut opens its screen too, with the bank tab already made.
        opened(main, "错题记录", MyWrongActivity.class);
        opened(main, "我的笔记", MyNoteActivity.class);
        opened(main, "我的收藏", MySaveActivity.class);
        opened(main, "智能测试", IntelligentTestActivity.class);

        // 我的答疑 only switches to the bank tab.
        tapShortcut(main, "我的答疑");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
