/*
 * Part of the backend stand-in (see BackendServer): what members keep beside the question bank's
 * papers — collected questions (with the answer given), notes, error feedback, and Q&A posts
 * (asking, the member's own list, the Q&A library of an exam point, search, recommended answers).
 */
package com.welmera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmera.stub.BackendServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.welmera.stub.QuestionBank.fail;
import static com.welmera.stub.QuestionBank.intParam;
import static com.welmera.stub.QuestionBank.member;
import static com.welmera.stub.QuestionBank.num;
import static com.welmera.stub.QuestionBank.ok;
import static com.welmera.stub.QuestionBank.str;
import static com.welmera.stub.QuestionBank.toInt;

class QuestionBankUserApi {
    private final BackendServer server;
    private final QuestionBank bank;

    QuestionBankUserApi(BackendServer server) {
        this.server = server;
        this.bank = new QuestionBank(server);
        server.route("exam/index/subjecttTopic", this::topic);
        server.route("exam/topic_collect/save", this::collect);
        server.route("exam/topic_collect/delete", this::uncollect);
        server.route("exam/topic_collect/view", this::collected);
        server.route("exam/topic_collect/index", this::collections);
        server.route("exam/topic_note/save", this::saveNote);
        server.route("exam/topic_note/view", this::note);
        server.route("exam/topic_note/index", this::notes);
        server.route("exam/feedback/save", this::saveFeedback);
        server.route("exam/feedback/view", this::feedback);
        server.route("exam/topic_question/save", this::ask);
        server.route("exam/topic_question/index", this::questions);
        server.route("exam/topic_question/ztree", this::pointQuestions);
        server.route("exam/topic_question/lists", this::topicQuestions);
    }

    private JsonObject question(Request request) {
        return bank.question(intParam(request, "topic_id"));
    }

    /** The member's row of the table about the question of the request, or null. */
    private JsonObject mine(String table, Request request) {
        String memberId = member(request);
        int topicId = intParam(request, "topic_id");
        List<JsonObject> rows = bank.rows(table, r -> str(r, "member_id").equals(memberId) && num(r, "topic_id") == topicId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    /** A new row for the member about the question, with its subject and catalogue ids. */
    private JsonObject newRow(Request request, JsonObject q) {
        JsonObject row = new JsonObject();
        row.addProperty("id", Integer.parseInt(server.newId()));
        row.addProperty("member_id", toInt(member(request), 0));
        row.addProperty("subject_id", num(q, "subject_id"));
        row.addProperty("chapter_id", bank.chapterOf(q));
        row.addProperty("section_id", bank.sectionOf(q));
        row.addProperty("point_id", num(q, "point_id"));
        row.addProperty("topic_id", num(q, "id"));
        row.addProperty("created_at", BackendServer.now());
        return row;
    }

    /** One question with its type name, for the recommended-answers screen. */
    private Object topic(Request request) {
        JsonObject q = question(request);
        if (q == null) {
            return fail("试题不存在");
        }
        JsonObject data = bank.topicJson(q, Collections.emptyMap(), Collections.emptySet());
        data.add("type", data.get("topic_type"));
        return ok(data);
    }

    // ---- collections

    private Object collect(Request request) {
        JsonObject q = question(request);
        if (q == null || member(request).isEmpty()) {
            return fail("收藏失败");
        }
        JsonObject row = mine("qb_collects", request);
        if (row == null) {
            row = newRow(request, q);
            server.table("qb_collects").add(row);
        }
        row.addProperty("answer", request.param("answer", ""));
        return ok(null);
    }

    private Object uncollect(Request request) {
        JsonObject row = mine("qb_collects", request);
        return row != null && bank.remove("qb_collects", r -> r == row) ? ok(null) : fail("未收藏");
    }

    /** The collect row (member_id, answer) when the member collected the question; no data otherwise. */
    private Object collected(Request request) {
        JsonObject row = mine("qb_collects", request);
        return row == null ? fail("未收藏") : ok(row);
    }

    /** P of the member's collected questions of the subject, newest first. */
    private Object collections(Request request) {
        String memberId = member(request);
        int subjectId = intParam(request, "subject_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : bank.newestFirst("qb_collects", c -> str(c, "member_id").equals(memberId) && num(c, "subject_id") == subjectId)) {
            JsonObject q = bank.question(num(c, "topic_id"));
            if (q != null) {
                JsonObject topic = bank.topicJson(q, bank.states(memberId), Collections.singleton(num(q, "id")));
                topic.add("topic_type", QuestionBankApi.typeName(topic));
                rows.add(topic);
            }
        }
        return ok(QuestionBank.page(rows, request.param("page"), QuestionBank.PER_PAGE));
    }

    // ---- notes and feedback

    /** One note per member and question: saving again replaces its text. */
    private Object saveNote(Request request) {
        JsonObject q = question(request);
        String content = request.param("note_content", "").trim();
        if (q == null || member(request).isEmpty() || content.isEmpty()) {
            return fail("笔记保存失败");
        }
        JsonObject row = mine("qb_notes", request);
        if (row == null) {
            row = newRow(request, q);
            server.table("qb_notes").add(row);
        }
        row.addProperty("note_content", content);
        row.addProperty("created_at", BackendServer.now());
        return ok(null);
    }

    private Object note(Request request) {
        JsonObject row = mine("qb_notes", request);
        return row == null ? fail("没有笔记") : ok(row);
    }

    /** P of the member's notes of the subject, newest first. */
    private Object notes(Request request) {
        String memberId = member(request);
        int subjectId = intParam(request, "subject_id");
        return ok(QuestionBank.page(bank.newestFirst("qb_notes",
                n -> str(n, "member_id").equals(memberId) && num(n, "subject_id") == subjectId), request.param("page"), QuestionBank.PER_PAGE));
    }

    /** Updates the member's feedback `id` when given, else adds one. */
    private Object saveFeedback(Request request) {
        JsonObject q = question(request);
        String content = request.param("content", "").trim();
        if (q == null || member(request).isEmpty() || content.isEmpty()) {
            return fail("纠错反馈提交失败");
        }
        JsonObject row;
        if (request.param("id", "").isEmpty()) {
            row = newRow(request, q);
            server.table("qb_feedback").add(row);
        } else {
            row = bank.row("qb_feedback", "id", intParam(request, "id"));
            if (row == null || !str(row, "member_id").equals(member(request))) {
                return fail("反馈不存在");
            }
        }
        row.addProperty("content", content);
        return ok(null);
    }

    private Object feedback(Request request) {
        JsonObject row = mine("qb_feedback", request);
        return row == null ? fail("没有反馈") : ok(row);
    }

    // ---- Q&A

    private JsonObject post(JsonObject post) {
        JsonObject row = post.deepCopy();
        JsonObject q = bank.question(num(post, "topic_id"));
        JsonObject topic = new JsonObject();
        topic.addProperty("id", num(post, "topic_id"));
        topic.addProperty("title", q == null ? "" : str(q, "title"));
        topic.addProperty("options", q == null ? "" : bank.optionsText(q));
        row.add("subject_topic", topic);
        return row;
    }

    private Object ask(Request request) {
        JsonObject q = question(request);
        String content = request.param("content", "").trim();
        if (q == null || member(request).isEmpty() || content.isEmpty()) {
            return fail("提问失败");
        }
        JsonObject row = newRow(request, q);
        row.addProperty("member_tel", request.param("member_tel", ""));
        row.addProperty("answer_option", request.param("answer_option", ""));
        row.addProperty("content", content);
        row.addProperty("status", 0);
        row.addProperty("reply_at", "");
        row.addProperty("reply_content", "");
        server.table("qb_qa").add(row);
        return ok(null);
    }

    /** With `title`: every post whose text or question title holds it; else P of the member's posts of the subject. */
    private Object questions(Request request) {
        List<JsonObject> posts;
        if (request.params.containsKey("title")) {
            String text = request.param("title").trim();
            posts = bank.newestFirst("qb_qa", p -> {
                JsonObject q = bank.question(num(p, "topic_id"));
                return str(p, "content").contains(text) || q != null && str(q, "title").contains(text);
            });
        } else {
            String memberId = member(request);
            int subjectId = intParam(request, "subject_id");
            posts = bank.newestFirst("qb_qa", p -> str(p, "member_id").equals(memberId) && num(p, "subject_id") == subjectId);
        }
        return ok(page(posts, request));
    }

    /** P of every member's posts about the exam point. */
    private Object pointQuestions(Request request) {
        int pointId = intParam(request, "point_id");
        return ok(page(bank.newestFirst("qb_qa", p -> num(p, "point_id") == pointId), request));
    }

    /** The posts about the question, answered ones first. */
    private Object topicQuestions(Request request) {
        int topicId = intParam(request, "topic_id");
        List<JsonObject> posts = bank.newestFirst("qb_qa", p -> num(p, "topic_id") == topicId);
        posts.sort(Comparator.comparingInt((JsonObject p) -> num(p, "status") == 0 ? 1 : 0));
        JsonArray data = new JsonArray();
        for (JsonObject p : posts) {
            data.add(post(p));
        }
        return ok(data);
    }

    /** P of the posts; unpaged (one page) when the request gives no page. */
    private JsonObject page(List<JsonObject> posts, Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : posts) {
            rows.add(post(p));
        }
        String page = request.param("page");
        return QuestionBank.page(rows, page, page == null ? Math.max(1, rows.size()) : QuestionBank.PER_PAGE);
    }
}
