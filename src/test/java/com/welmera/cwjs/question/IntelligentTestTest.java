/*
 * Checks the intelligent-test screen against answers recorded by two members. Member 1 first hands
 * in a poorly answered point; then member 2, whose earlier answers are already stored, opens the
 * analysis. The test reads the evaluation texts, the per-chapter mastery ring and the ranking
 * ring, and the chapter and type accuracy lists. It ends with the weak-point cards and the screens
 * they open. drawnTexts reads text drawn on a canvas, because the ring views draw their labels
 * rather than holding them in text views.
 */
package com.welmera.cwjs.question;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.IntelligentTestActivity;
import com.welmera.cwjs.question.ui.VideoPlayActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J55 the intelligent test: mastery and ranking worked out from the members' recorded answers. */
public class IntelligentTestTest extends BankScreens {

    /** The texts the view draws. */
    private static List<String> drawnTexts(View view) {
        // The view must be laid out with a non-zero size, because Bitmap.createBitmap rejects a
        // zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<String> drawn = new ArrayList<>();
        // The shadow canvas records each drawText call in order, and this loop collects the text
        // of each call.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return drawn;
    }

    @Test
    public void analysisAgainstOtherMembers() {
        // Member 1 does point 111 badly: 1001 and 1003 wrong, 1002 right.
        grantBank("1", "2027-12-31");
        MainActivity first = openBankTab("13800000001", "abc123");
        KnowledgeQuestionActivity paper = startFirstPoint(first, R.id.llKnowledgeExercise);
        // Option 1 is the wrong answer to question 1001.
        choose(question(paper, 0), 1);
        View multiple = question(paper, 1);
        choose(multiple, 0);
        choose(multiple, 1);
        // Choosing A, B and C answers 1002 correctly.
        choose(multiple, 2);
        choose(question(paper, 2), 1);
        // Going back with questions left unanswered brings up the hand-in prompt, which handIn
        // confirms.
        paper.onBackPressed();
        handIn(paper, "您还有未答题目，是否交卷");

        // Member 2 (half right on point 111 before) looks at the analysis.
        grantBank("2", "2027-12-31");
        MainActivity main = openBankTab("13800000002", "qwe456");
        click(main, R.id.llIntelligenceTest);
        IntelligentTestActivity test = follow(main, IntelligentTestActivity.class);
        assertEquals("智能测试", text(test.findViewById(R.id.actionbar), R.id.tvTitle));
        // The empty view hides once the analysis has loaded, so the texts below are read only
        // after that.
        waitFor(() -> !test.findViewById(R.id.empty_view).isShown());
        // Member 2's stored answers give 4 questions with 2 right, so 2 ÷ 4 = 50%, rated average.
        assertEquals("共作答4题，答对2题，正确率50%，掌握程度：一般。", text(test, R.id.evaluate));
        assertEquals("掌握不够牢固，建议先看考点讲解视频再练习。", text(test, R.id.suggest));

        // Mastery per chapter: chapter 1 一般, chapter 2 not tested.
        RecyclerView rings = test.findViewById(R.id.rvRing);
        waitForRows(rings, 2);
        View mastery = row(rings, 0);
        assertEquals("根据您之前答题情况生成的初级会计实务掌握情况分布图", text(mastery, R.id.tvTitle));
        assertEquals("● 一般(1章)", text(mastery, R.id.yi));
        assertEquals("● 优秀(0章)", text(mastery, R.id.you));
        List<String> drawn = drawnTexts(mastery.findViewById(R.id.csv));
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("会计概述", "资产", "一般", "测试结果")));

        // Ranking: member 2 at 50% beats member 1 at 33%.
        View ranking = row(rings, 1);
        // Member 2 at 50% is above member 1 at 1 of 3 (33%), the only other member, so the screen
        // says 100% of candidates are beaten.
        assertEquals("排名：您目前会计实务科目正确率50%，击败同类100%考生", text(ranking, R.id.tvTitle));
        // The two members split one each between average and poor, so each band shows 50.0%.
        assertEquals("● 一般50.0%", text(ranking, R.id.yi));
        assertEquals("● 差50.0%", text(ranking, R.id.cha));
        assertTrue(drawnTexts(ranking.findViewById(R.id.csv)).contains("击败同类考生"));

        // Accuracy by chapter and by question type, against the whole site.
        RecyclerView evaluation = test.findViewById(R.id.rvTest);
        waitForRows(evaluation, 2);
        // Chapter one's site average counts both members: member 2's 2 of 4 plus member 1's 1 of 3
        // gives 3 of 7, or 42.86%.
        assertEquals(Arrays.asList("章测评", "第一章：正确率50.0%，本章全站平均正确率：42.86%", "第二章：正确率0.0%，本章全站平均正确率：0.0%"),
                texts(row(evaluation, 0)));
        assertEquals(Arrays.asList("题型测评", "单项选择题：正确率100%，本章全站平均正确率：50%", "多项选择题：正确率0%，本章全站平均正确率：50%",
                "判断题：正确率100%，本章全站平均正确率：50%", "计算分析题：正确率0%，本章全站平均正确率：0%"),
                texts(row(evaluation, 1)));

        // The weak point (会计的职能, 50%): its video, and its past-paper questions.
        RecyclerView cards = test.findViewById(R.id.rvVideo);
        // Three cards: the weak point's videos, its related questions, and recommended classes.
        waitForRows(cards, 3);
        View videos = row(cards, 0);
        assertEquals("薄弱考点视频讲解", text(videos, R.id.tvTitle));
        View video = row((RecyclerView) videos.findViewById(R.id.rv), 0);
        assertEquals("会计的职能", text(video, R.id.tvName));
        assertEquals("考点视频讲解", text(video, R.id.tvType));
        video.findViewById(R.id.tvType).performClick();
        VideoPlayActivity player = follow(test, VideoPlayActivity.class);
        // The player is started with the video address of the weak point as its url extra.
        assertEquals("http://backend.example/files/video/1001.mp4", player.getIntent().getStringExtra("url"));

        View questions = row(cards, 1);
        assertEquals("薄弱考点相关试题", text(questions, R.id.tvTitle));
        View point = row((RecyclerView) questions.findViewById(R.id.rv), 0);
        assertEquals("考点真题", text(point, R.id.tvType));
        point.findViewById(R.id.tvType).performClick();
        KnowledgeQuestionActivity pastPapers = follow(test, KnowledgeQuestionActivity.class);
        View pastPaper = question(pastPapers, 0);
        assertTrue(text(pastPaper, R.id.tvAllQStem).startsWith("（2019年真题）"));
        // A past-paper question opens unanswered, with its analysis hidden.
        assertFalse(pastPaper.findViewById(R.id.llAnalysis).isShown());
        assertEquals("相关班级推荐", text(row(cards, 2), R.id.tvTitle));
    }
}
