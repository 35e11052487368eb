/*
 * Checks the answering tools of the question screen on the first knowledge point: text size, the
 * answer sheet with its jumps and submit, the draft pad, the calculator and the explanation video.
 * useSheet opens the sheet and runs an action on it. It then requires the sheet to finish and
 * hands its result back, so a jump can be checked on the paper's pager. drawnStrokes repaints the
 * pad onto a new bitmap canvas and reads the path paints Robolectric's canvas shadow recorded.
 * stroke sends a down, two moves and an up to draw one horizontal line. The comparisons therefore
 * count strokes and inspect their paints rather than pixels.
 */
package com.welmera.cwjs.question;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.DarkCalculator.CalculatorMainActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.VideoPlayActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;
import com.welmera.cwjs.question.ui.zuoti_other.AnswerSheetActivity;
import com.welmera.cwjs.question.ui.zuoti_other.DraftActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39 the answering tools of the question screen. */
public class ToolsTest extends QuestionScreens {

    private KnowledgeQuestionActivity openPaper() {
        // Member 1 is granted the bank so the knowledge-exercise tile opens the first point's
        // questions.
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        return startFirstPoint(main, R.id.llKnowledgeExercise);
    }

    /** The answer sheet's number cells, group after group. */
    private static List<View> cells(View view, List<View> cells) {
        // A depth-first walk adds visible tvCard views in layout order, so index 2 is the third
        // number counted across groups. Hidden cells are skipped, so a left-off group adds
        // nothing.
        if (view.getId() == R.id.tvCard && view.isShown()) {
            cells.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), cells);
            }
        }
        return cells;
    }

    /** Opens the sheet, lets the action run on it, and hands its answer back to the paper. */
    private static void useSheet(KnowledgeQuestionActivity paper, java.util.function.Consumer<AnswerSheetActivity> action) {
        click(paper, R.id.llSheet);
        AnswerSheetActivity sheet = follow(paper, AnswerSheetActivity.class);
        action.accept(sheet);
        assertTrue(sheet.isFinishing());
        // The sheet's result has to be handed back explicitly, or the paper never sees the chosen
        // number.
        returnResult(paper, sheet);
    }

    @Test
    public void fontSizeAndAnswerSheet() {
        KnowledgeQuestionActivity paper = openPaper();
        choose(question(paper, 0), 0);

        paper.getActionbar().getRightTextView().performClick();
        View font = shownDialog().getWindow().getDecorView();
        // rb3 with next sets the stem to 18sp, which getTextSize reports in pixels as 18 ×
        // scaledDensity, compared within 0.01.
        font.findViewById(R.id.rb3).performClick();
        tap(font.findViewById(R.id.next));
        float density = paper.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(18 * density, ((TextView) currentQuestion(paper).findViewById(R.id.tvAllQStem)).getTextSize(), 0.01);

        // The sheet lists the choice groups (the free-text group is left off); a number jumps there.
        useSheet(paper, sheet -> {
            List<String> texts = texts(sheet.getWindow().getDecorView());
            assertTrue(texts.contains("单项选择题"));
            assertTrue(texts.contains("判断题"));
            assertTrue(!texts.contains("计算分析题"));
            List<View> numbers = cells(sheet.getWindow().getDecorView(), new ArrayList<View>());
            // Three cells mean only the choice groups are listed; the cell's parent gets the
            // click, as a tap on the number would.
            assertEquals(3, numbers.size());
            ((View) numbers.get(2).getParent()).performClick();
        });
        // The third number leads to pager item 2, the 判断题 group shown as 三、.
        assertEquals(2, ((ViewPager) paper.findViewById(R.id.main_vp)).getCurrentItem());
        assertEquals("三、 判断题", text(currentQuestion(paper), R.id.tvQid));

        useSheet(paper, sheet -> click(sheet, R.id.tvSubmit));
        // Submitting from the sheet raises the unanswered-questions prompt back on the paper.
        assertEquals("您还有未答题目，是否交卷", text(shownDialog().findViewById(R.id.dialog_view), R.id.tvTitle));
    }

    /** The free-text group sorted first and left off the sheet: each number still jumps to its own question. */
    @Test
    public void answerSheetAfterSkippedGroup() {
        // Setting sort 0 on topic type 6 in the server's table moves that group first.
        server.find("qb_topic_types", "topic_type_id", "6").addProperty("sort", 0);
        KnowledgeQuestionActivity paper = openPaper();
        question(paper, 0);
        useSheet(paper, sheet -> {
            List<View> numbers = cells(sheet.getWindow().getDecorView(), new ArrayList<View>());
            assertEquals(3, numbers.size());
            ((View) numbers.get(2).getParent()).performClick();
        });
        // The third cell now leads to item 3, not 2, so the sheet's numbers map past the skipped
        // group that still holds item 0.
        assertEquals(3, ((ViewPager) paper.findViewById(R.id.main_vp)).getCurrentItem());
        assertEquals("四、 判断题", text(currentQuestion(paper), R.id.tvQid));
    }

    /** The strokes the pad paints when drawn, as their paints in order. */
    private static List<Paint> drawnStrokes(View pad) {
        // The bitmap takes the pad's size, so the pad must already be laid out with a non-zero
        // width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888));
        pad.draw(canvas);
        List<Paint> paints = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getPathPaintHistoryCount(); i++) {
            paints.add(shadowOf(canvas).getDrawnPathPaint(i));
        }
        return paints;
    }

    private static void stroke(View pad, float fromX, float toX, float y) {
        // All four events share the down time t and are spaced 10 ms apart, with the first move at
        // the midpoint of the line.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void draftCalculatorAndVideo() {
        KnowledgeQuestionActivity paper = openPaper();

        click(paper, R.id.point);
        DraftActivity draft = follow(paper, DraftActivity.class);
        View pad = draft.findViewById(R.id.psv);
        // Waiting for a width keeps drawnStrokes from making a zero-sized bitmap.
        waitFor(() -> pad.getWidth() > 0);
        assertEquals(0, drawnStrokes(pad).size());
        // bi picks the pen, whose strokes are painted red.
        click(draft, R.id.bi);
        stroke(pad, 20, 200, 40);
        stroke(pad, 20, 200, 120);
        List<Paint> strokes = drawnStrokes(pad);
        assertEquals(2, strokes.size());
        assertEquals(Color.RED, strokes.get(0).getColor());
        // chexiao removes only the last stroke, leaving one of two.
        click(draft, R.id.chexiao);
        assertEquals(1, drawnStrokes(pad).size());
        // The eraser's stroke clears what lies under it.
        click(draft, R.id.xiangpi);
        stroke(pad, 10, 210, 40);
        strokes = drawnStrokes(pad);
        assertEquals(2, strokes.size());
        // The eraser stroke is drawn with a paint carrying an Xfermode, which the plain pen paint
        // is not checked for.
        assertTrue(strokes.get(1).getXfermode() != null);
        // qingchu removes every stroke, eraser strokes included.
        click(draft, R.id.qingchu);
        assertEquals(0, drawnStrokes(pad).size());

        click(paper, R.id.calculator);
        Activity calculator = follow(paper, CalculatorMainActivity.class);
        // The calculator is recognised by its "=" key among the window's texts.
        assertTrue(texts(calculator.getWindow().getDecorView()).contains("="));

        // 1001's explanation video plays in the player.
        question(paper, 0).findViewById(R.id.rlVideo).performClick();
        VideoPlayActivity video = follow(paper, VideoPlayActivity.class);
        assertEquals("http://backend.example/files/video/1001.mp4", video.getIntent().getStringExtra("url"));
        StandardGSYVideoPlayer player = video.findViewById(R.id.video_player);
        // A duration of 150000 ms is reported only once the player has opened the media, so the
        // wait shows the video actually loaded.
        waitFor(() -> player.getDuration() == 150000);
    }
}
