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

    /** Signs in, taps the shortcut on the mine tab and waits for the bank tab's subjects. */
    private static MainActivity tapShortcut(String shortcut) {
        MainActivity main = startSignedIn("13800000001", "abc123");
        click(main, R.id.tab_mine);
        clickText(main, shortcut);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_tiku)).isChecked());
        waitFor(() -> "-1".equals(ThreeSharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "tikutype")));
        return main;
    }

    private static Intent opened(String shortcut, Class<? extends Activity> screen) {
        Intent intent = follow(tapShortcut(shortcut), screen).getIntent();
        assertEquals("101", intent.getStringExtra("subId"));
        return intent;
    }

    @Test
    public void shortcutsOpenTheFirstSubject() {
        grantBank("1", "2027-12-31");
        Intent report = opened("我的报告", KnowledgeExerciseActivity.class);
        assertEquals("我的报告", report.getStringExtra("title"));
        assertEquals("0", report.getStringExtra("is_real"));
        opened("错题记录", MyWrongActivity.class);
        opened("我的笔记", MyNoteActivity.class);
        opened("我的收藏", MySaveActivity.class);
        opened("智能测试", IntelligentTestActivity.class);

        // 我的答疑 only switches to the bank tab.
        MainActivity main = tapShortcut("我的答疑");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
