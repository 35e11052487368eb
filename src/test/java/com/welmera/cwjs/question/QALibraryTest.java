/*
 * Covers the Q&A screens that open from a practice question. recommendedAnswers takes member 1 to
 * point 111, answers the multiple choice 1002, reveals its analysis and opens RecommendQAActivity
 * from there, so both tests start from that screen. One test follows the search icon into
 * QASearchActivity and back to another question's answers. The other opens the library, whose tabs
 * are one QALibTreeFragment per subject. subjectPage polls the fragment manager for the tab whose
 * view exists, and a point's detail list is then paged with a pull-up that fails before it loads.
 */
package com.welmera.cwjs.question;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.question.ui.analysis.RecommendQAActivity;
import com.welmera.cwjs.question.ui.reslib.QALibActivity;
import com.welmera.cwjs.question.ui.reslib.QALibTreeDetailFragment;
import com.welmera.cwjs.question.ui.reslib.QALibTreeFragment;
import com.welmera.cwjs.question.ui.reslib.QASearchActivity;
import com.welmera.cwjs.question.ui.zuoti.KnowledgeQuestionActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J48 recommended answers, J49 the Q&A library and J50 searching it (J51 my own Q&A: AskAndFeedbackTest). */
public class QALibraryTest extends BankScreens {

    /** The question's Q&A: member 1 opens it from the analysis of the multiple choice 1002. */
    private RecommendQAActivity recommendedAnswers() {
        // Any option works here: the analysis holding rlQA only appears after an answer has been
        // chosen and shown.
        grantBank("1", "2027-12-31");
        MainActivity main = openBankTab("13800000001", "abc123");
        KnowledgeQuestionActivity paper = startFirstPoint(main, R.id.llKnowledgeExercise);
        View multiple = question(paper, 1);
        choose(multiple, 2);
        click(paper, R.id.llShowAnswer);
        multiple.findViewById(R.id.rlQA).performClick();
        return follow(paper, RecommendQAActivity.class);
    }

    /**
     * tv_head joins the question type, stem, options and correct answer with line breaks, as the
     * first test's assertion shows.
     */
    private static String head(RecommendQAActivity qa) {
        return text(qa, R.id.tv_head);
    }

    @Test
    public void recommendedAnswersAndSearch() {
        RecommendQAActivity qa = recommendedAnswers();
        assertEquals("推荐答疑", text(qa.findViewById(R.id.actionbar), R.id.tvTitle));
        assertEquals("多项选择题\n下列各项中，属于会计拓展职能的有（　　）。\nA.预测经济前景\nB.参与经济决策\nC.评价经营业绩\nD.进行会计核算\n正确答案：ABC",
                head(qa));
        RecyclerView posts = qa.findViewById(R.id.recyclerView);
        waitForRows(posts, 1);
        View post = row(posts, 0);
        // The poster's phone number shows only its first three and last four digits.
        assertEquals("138****0002", text(post, R.id.tvPhone));
        assertEquals("为什么“评价经营业绩”也属于会计的拓展职能？", text(post, R.id.content));
        assertTrue(text(post, R.id.reply_content).startsWith("拓展职能包括预测经济前景"));

        // The search icon: results as the text is typed; a text found nowhere leaves the list empty.
        qa.getActionbar().getRightImageView().performClick();
        QASearchActivity search = follow(qa, QASearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Typed on while the first search is under way: the results follow the whole text.
        type(search, R.id.etSearch, "会计");
        type(search, R.id.etSearch, "会计主体");
        waitForRows(results, 1);
        assertEquals("会计主体和法律主体有什么区别？", text(row(results, 0), R.id.tvA));
        type(search, R.id.etSearch, "固定资产折旧");
        // waitForRows counts data rows, so zero is awaited, while the empty view still shows as a
        // row whose text is "暂无内容".
        waitForRows(results, 0);
        assertEquals("暂无内容", texts(results).get(0));
        type(search, R.id.etSearch, "现金溢余");
        waitForRows(results, 1);
        row(results, 0).performClick();
        RecommendQAActivity found = follow(search, RecommendQAActivity.class);
        // The found question's head starts with the type and stem and ends with the options and
        // correct answer.
        assertTrue(head(found).startsWith("单项选择题\n企业现金清查中发现库存现金较账面余额多出200元"));
        assertTrue(head(found).endsWith("D.管理费用\n正确答案：A"));
        RecyclerView foundPosts = found.findViewById(R.id.recyclerView);
        waitForRows(foundPosts, 1);
        // This question's post has no reply, so its reply area stays hidden.
        assertFalse(row(foundPosts, 0).findViewById(R.id.reply_layout).isShown());
    }

    /**
     * Polls the fragment manager until a QALibTreeFragment whose view exists carries the subject
     * id in its "subid" argument; the one-element array lets the lambda hand the match out.
     */
    private static QALibTreeFragment subjectPage(QALibActivity lib, String subId) {
        QALibTreeFragment[] page = new QALibTreeFragment[1];
        waitFor(() -> {
            for (Fragment f : lib.getSupportFragmentManager().getFragments()) {
                if (f instanceof QALibTreeFragment && f.getView() != null && subId.equals(f.getArguments().getString("subid"))) {
                    page[0] = (QALibTreeFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void browseLibrary() {
        // The question's title comes with a line break after its paragraph.
        JsonObject multiple = server.find("qb_questions", "id", "1002");
        // The extra line break is added to the question's title before anything opens it, and the
        // library's answers screen must still start with type and stem and show no "<".
        multiple.addProperty("title", multiple.get("title").getAsString() + "\n");
        RecommendQAActivity qa = recommendedAnswers();
        // tvLib opens the library and closes the recommended-answers screen.
        click(qa, R.id.tvLib);
        QALibActivity lib = follow(qa, QALibActivity.class);
        assertTrue(qa.isFinishing());

        // One tab per subject of the chosen exam category; the tree of the first.
        TabLayout tabs = lib.findViewById(R.id.tablayout);
        // One tab for each subject of the category; the first tab is subject 101.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("初级会计实务", tabs.getTabAt(0).getText().toString());
        assertEquals("经济法基础", tabs.getTabAt(1).getText().toString());
        QALibTreeFragment page = subjectPage(lib, "101");
        RecyclerView tree = page.getView().findViewById(R.id.list_tree);
        waitForRows(tree, 2);
        assertEquals("第一章 会计概述", text(row(tree, 0), R.id.top_title));
        expand(tree, 0, 2);
        // The section label is followed directly by its point count, "2个考点".
        assertEquals("第一节 会计概念、职能和目标2个考点", text(row(tree, 1), R.id.id_treenode_label));
        expand(tree, 1, 2);
        assertEquals("会计的职能", text(row(tree, 2), R.id.id_treenode_label));

        // A point lists every member's questions about it, ten a page; a row opens the question's answers.
        copy("qb_qa", server.find("qb_qa", "content", "为什么“评价经营业绩”也属于会计的拓展职能？"), 10);
        tap(row(tree, 2).findViewById(R.id.rootView));
        // The detail lives in the subject page's child fragment manager at frl; while it shows,
        // the page's own refresh layout is hidden.
        QALibTreeDetailFragment detail = (QALibTreeDetailFragment) page.getChildFragmentManager().findFragmentById(R.id.frl);
        assertFalse(page.getView().findViewById(R.id.srl).isShown());
        // The detail's title joins the section name and the point name with no separator.
        assertEquals("第一节 会计概念、职能和目标会计的职能", text(detail.getView(), R.id.title));
        RecyclerView points = detail.getView().findViewById(R.id.list_tree);
        waitForRows(points, 10);
        assertEquals("为什么“评价经营业绩”也属于会计的拓展职能？", text(row(points, 0), R.id.content));
        row(points, 0).performClick();
        RecommendQAActivity answers = follow(lib, RecommendQAActivity.class);
        assertTrue(head(answers).startsWith("多项选择题\n下列各项中，属于会计拓展职能的有"));
        assertFalse(head(answers).contains("<"));
        answers.finish();
        // The next page fails twice: each time the indicator goes, and the page comes at the next pull.
        pullUpFailing(detail.getView().findViewById(R.id.srl), "exam/topic_question/ztree");
        waitForRows(points, 11);
        // The back button removes the detail and shows the subject tree again.
        tap(detail.getView().findViewById(R.id.back));
        assertTrue(page.getView().findViewById(R.id.srl).isShown());
    }
}
