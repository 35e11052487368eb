/*
 * Part of the backend stand-in (see BackendServer): the question bank's data and what the members'
 * hand-ins make of it, shared by QuestionBankApi and QuestionBankUserApi. The bank (exam types,
 * subjects, catalogue, topic types, questions, mock papers) comes from seed/qbank.json; smart
 * papers, exam records, collections, notes, feedback and Q&A posts are tables the endpoints fill.
 * Each member's state per question (last answer and score, right or wrong, answer and wrong
 * counts) is worked out from that member's exam records in hand-in order.
 */
package com.welmera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.welmera.stub.BackendServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

class QuestionBank {
    static final int PER_PAGE = 10;
    static final String[] RECORD_FIELDS = {"id", "member_id", "subject_id", "paper_id", "paper_type", "exam_name",
            "exam_topic", "topic_score", "topic_wrong", "exam_score", "total_score", "use_time", "time_range", "status",
            "created_at"};
    /** Mastery levels, best first: code, name, lowest accuracy (%), colour. */
    static final String[][] LEVELS = {{"you", "优秀", "90", "#2ecc71"}, {"liang", "良好", "75", "#3498db"},
            {"ji", "及格", "60", "#f1c40f"}, {"yi", "一般", "40", "#e67e22"}, {"cha", "差", "0", "#de5151"}};
    private static final String[] SUGGESTS = {"掌握扎实，可以进入综合模拟训练。", "整体掌握良好，建议针对错题巩固相关考点。",
            "基本掌握，建议重做错题并复习薄弱考点。", "掌握不够牢固，建议先看考点讲解视频再练习。", "建议系统学习本部分内容后再进行练习。"};
    private static final String NUMERALS = "一二三四五六七八九十";

    final BackendServer server;

    QuestionBank(BackendServer server) {
        this.server = server;
    }

    // ---- answers and values

    static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 1);
        answer.addProperty("msg", "success");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 0);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The member a question-bank call is made for ("" for none). */
    static String member(Request request) {
        return request.param("member_id", "");
    }

    static int intParam(Request request, String name) {
        return toInt(request.param(name, ""), 0);
    }

    static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A number as the app shows it: 6 → "6", 2.5 → "2.5". */
    static String fmt(double value) {
        double rounded = Math.round(value * 100) / 100.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0%" : fmt(100.0 * part / whole) + "%";
    }

    static String str(JsonObject o, String key) {
        return text(o.get(key));
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : toInt(e.getAsString(), 0);
    }

    static JsonObject parseObject(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Section label before a group's type name: 0 → "一、". */
    static String zh(int index) {
        return (index < NUMERALS.length() ? NUMERALS.substring(index, index + 1) : String.valueOf(index + 1)) + "、";
    }

    /** One 1-based page: {current_page, last_page, per_page, total, data}. */
    static JsonObject page(List<? extends JsonElement> rows, String page, int perPage) {
        int lastPage = Math.max(1, (rows.size() + perPage - 1) / perPage);
        int current = Math.max(1, toInt(page == null ? "" : page, 1));
        JsonArray data = new JsonArray();
        for (int i = (current - 1) * perPage; i < rows.size() && i < current * perPage; i++) {
            data.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("current_page", current);
        answer.addProperty("last_page", lastPage);
        answer.addProperty("per_page", perPage);
        answer.addProperty("total", rows.size());
        answer.add("data", data);
        return answer;
    }

    static int levelOf(double percent) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (percent >= Double.parseDouble(LEVELS[i][2])) {
                return i;
            }
        }
        return LEVELS.length - 1;
    }

    static String evaluate(int answered, int correct) {
        if (answered == 0) {
            return "暂无答题记录。";
        }
        return "共作答" + answered + "题，答对" + correct + "题，正确率" + percent(correct, answered) + "，掌握程度："
                + LEVELS[levelOf(100.0 * correct / answered)][1] + "。";
    }

    static String suggest(int answered, int correct) {
        return answered == 0 ? "完成练习后可查看评估与建议。" : SUGGESTS[levelOf(100.0 * correct / answered)];
    }

    // ---- tables

    List<JsonObject> rows(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.table(table)) {
            if (filter.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The rows of the table matching the filter, newest first. */
    List<JsonObject> newestFirst(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = rows(table, filter);
        rows.sort(Comparator.comparingInt((JsonObject r) -> num(r, "id")).reversed());
        return rows;
    }

    JsonObject row(String table, String field, int value) {
        return server.find(table, field, String.valueOf(value));
    }

    /** Removes the rows the filter picks; false if there were none. */
    boolean remove(String table, Predicate<JsonObject> filter) {
        JsonArray rows = server.table(table);
        boolean removed = false;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (filter.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    // ---- catalogue and questions

    JsonObject catalog(int id) {
        return row("qb_catalog", "id", id);
    }

    /** Catalogue entries under the parent (0 = chapters) of the subject, in catalogue order. */
    List<JsonObject> children(int subjectId, int parentId) {
        return rows("qb_catalog", c -> num(c, "subject_id") == subjectId && num(c, "parent_id") == parentId);
    }

    JsonObject question(int id) {
        return row("qb_questions", "id", id);
    }

    /** The subject's questions (all subjects for 0), in bank order. */
    List<JsonObject> questions(int subjectId) {
        return rows("qb_questions", q -> subjectId == 0 || num(q, "subject_id") == subjectId);
    }

    int sectionOf(JsonObject q) {
        JsonObject point = catalog(num(q, "point_id"));
        return point == null ? 0 : num(point, "parent_id");
    }

    int chapterOf(JsonObject q) {
        JsonObject section = catalog(sectionOf(q));
        return section == null ? 0 : num(section, "parent_id");
    }

    JsonObject topicType(JsonObject q) {
        return row("qb_topic_types", "topic_type_id", num(q, "topic_type_id"));
    }

    /** The answer UI type the app derives from the group (1 judgement, 2 single, 3/4 multiple, 6 free text). */
    int typeId(JsonObject q) {
        return num(topicType(q), "type_id");
    }

    boolean choice(JsonObject q) {
        return typeId(q) < 6;
    }

    double fullScore(JsonObject q) {
        return toDouble(str(q, "score"));
    }

    /** Options as JSON text: {"A":"text",…} for choices, {"1":"[\"sub-question\",5]",…} or "" for free text. */
    String optionsText(JsonObject q) {
        JsonElement options = q.get("options");
        if (options == null || !options.isJsonObject()) {
            return options == null || options.isJsonNull() ? "" : options.getAsString();
        }
        JsonObject text = new JsonObject();
        for (Map.Entry<String, JsonElement> e : options.getAsJsonObject().entrySet()) {
            text.addProperty(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return text.toString();
    }

    int optionsNum(JsonObject q) {
        JsonElement options = q.get("options");
        return options != null && options.isJsonObject() ? options.getAsJsonObject().size() : 0;
    }

    /** The questions of a paper: 1 practice point, 2 past-paper point, 3 mock paper, 4 smart paper. */
    List<JsonObject> paperQuestions(int paperType, int paperId) {
        if (paperType == 1 || paperType == 2) {
            int isReal = paperType == 2 ? 1 : 0;
            return rows("qb_questions", q -> num(q, "point_id") == paperId && num(q, "is_real") == isReal);
        }
        JsonObject paper = paperType == 3 ? row("qb_mock_papers", "id", paperId)
                : paperType == 4 ? row("qb_smart_papers", "id", paperId) : null;
        return paper == null ? new ArrayList<>() : questionsOf(paper.getAsJsonArray("topic_ids"));
    }

    List<JsonObject> questionsOf(JsonArray ids) {
        List<JsonObject> qs = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject q = question(id.getAsInt());
            if (q != null) {
                qs.add(q);
            }
        }
        return qs;
    }

    // ---- grading and member state

    static final class Grade {
        final boolean answered;
        final boolean correct;
        final double score;

        Grade(boolean answered, boolean correct, double score) {
            this.answered = answered;
            this.correct = correct;
            this.score = score;
        }
    }

    /** An answer counts when it is a non-empty string, or an object with a non-empty field. */
    static boolean answered(JsonElement answer) {
        if (answer == null || answer.isJsonNull()) {
            return false;
        }
        if (answer.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : answer.getAsJsonObject().entrySet()) {
                if (answered(e.getValue())) {
                    return true;
                }
            }
            return false;
        }
        return answer.isJsonPrimitive() && !answer.getAsString().isEmpty();
    }

    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The sum of the self-scores given for a free-text question (one number or one per sub-question). */
    static double selfScore(JsonElement score) {
        if (score == null || score.isJsonNull()) {
            return 0;
        }
        if (score.isJsonObject()) {
            double sum = 0;
            for (Map.Entry<String, JsonElement> e : score.getAsJsonObject().entrySet()) {
                sum += selfScore(e.getValue());
            }
            return sum;
        }
        return score.isJsonPrimitive() ? toDouble(score.getAsString()) : 0;
    }

    /**
     * Choices score full marks on an exact match of the option keys and 0 otherwise; free text
     * takes the member's self-score (capped at full marks) and counts as right only at full marks.
     */
    Grade grade(JsonObject q, JsonElement answer, JsonElement score) {
        if (!answered(answer)) {
            return new Grade(false, false, 0);
        }
        double full = fullScore(q);
        if (choice(q)) {
            boolean right = text(answer).equals(str(q, "answer"));
            return new Grade(true, right, right ? full : 0);
        }
        double self = Math.max(0, Math.min(full, selfScore(score)));
        return new Grade(true, self >= full, self);
    }

    /** Per question of the record (paper order): its grade. */
    Map<Integer, Grade> grades(JsonObject record) {
        JsonObject topics = parseObject(str(record, "exam_topic"));
        JsonObject scores = parseObject(str(record, "topic_score"));
        Map<Integer, Grade> grades = new LinkedHashMap<>();
        for (JsonObject q : recordQuestions(record)) {
            String id = str(q, "id");
            grades.put(num(q, "id"), grade(q, topics == null ? null : topics.get(id), scores == null ? null : scores.get(id)));
        }
        return grades;
    }

    List<JsonObject> recordQuestions(JsonObject record) {
        return questionsOf(record.getAsJsonArray("topic_ids"));
    }

    /** The exam records, oldest first; of one member unless memberId is null. */
    List<JsonObject> records(String memberId) {
        List<JsonObject> records = rows("qb_records", r -> memberId == null || str(r, "member_id").equals(memberId));
        records.sort(Comparator.comparingInt(r -> num(r, "id")));
        return records;
    }

    /** The member's latest record of the paper, or null. */
    JsonObject latestRecord(String memberId, int paperId, int paperType) {
        JsonObject latest = null;
        for (JsonObject r : records(memberId)) {
            if (num(r, "paper_id") == paperId && num(r, "paper_type") == paperType) {
                latest = r;
            }
        }
        return latest;
    }

    static final class TopicState {
        String lastAnswer = "";
        String topicScore = "0";
        double score;
        boolean correct;
        int answerTimes;
        int wrongTimes;
        int lastWrongRecord;
    }

    /** The member's state per question id, from every hand-in in order; answered questions only. */
    Map<Integer, TopicState> states(String memberId) {
        Map<Integer, TopicState> states = new LinkedHashMap<>();
        for (JsonObject record : records(memberId)) {
            JsonObject topics = parseObject(str(record, "exam_topic"));
            JsonObject scores = parseObject(str(record, "topic_score"));
            for (Map.Entry<Integer, Grade> e : grades(record).entrySet()) {
                if (!e.getValue().answered) {
                    continue;
                }
                String id = String.valueOf(e.getKey());
                TopicState state = states.computeIfAbsent(e.getKey(), k -> new TopicState());
                state.answerTimes++;
                state.lastAnswer = text(topics.get(id));
                state.topicScore = scores != null && scores.has(id) ? text(scores.get(id)) : fmt(e.getValue().score);
                state.score = e.getValue().score;
                state.correct = e.getValue().correct;
                if (!state.correct) {
                    state.wrongTimes++;
                    state.lastWrongRecord = num(record, "id");
                }
            }
        }
        return states;
    }

    /** Every member's states, by member id. */
    Map<String, Map<Integer, TopicState>> allStates() {
        Map<String, Map<Integer, TopicState>> all = new TreeMap<>();
        for (JsonObject r : records(null)) {
            all.computeIfAbsent(str(r, "member_id"), this::states);
        }
        return all;
    }

    Set<Integer> collected(String memberId) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject c : rows("qb_collects", c -> str(c, "member_id").equals(memberId))) {
            ids.add(num(c, "topic_id"));
        }
        return ids;
    }

    // ---- JSON shapes

    /** Q: one question as the question screens read it, with this member's counts and collect flag. */
    JsonObject topicJson(JsonObject q, Map<Integer, TopicState> states, Set<Integer> collected) {
        int id = num(q, "id");
        TopicState state = states.get(id);
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("title", str(q, "title"));
        t.addProperty("answer", str(q, "answer"));
        t.addProperty("analysis", str(q, "analysis"));
        t.addProperty("options", optionsText(q));
        t.addProperty("options_num", optionsNum(q));
        t.addProperty("score", str(q, "score"));
        t.addProperty("level", num(q, "level"));
        t.addProperty("collect", collected.contains(id) ? 1 : 0);
        t.addProperty("answer_times", state == null ? 0 : state.answerTimes);
        t.addProperty("wrong_times", state == null ? 0 : state.wrongTimes);
        t.addProperty("is_sel", choice(q) ? 1 : 0);
        t.addProperty("subject_id", num(q, "subject_id"));
        t.addProperty("chapter_id", chapterOf(q));
        t.addProperty("section_id", sectionOf(q));
        t.addProperty("point_id", num(q, "point_id"));
        t.addProperty("paper_id", num(q, "point_id"));
        t.addProperty("topic_type_id", num(q, "topic_type_id"));
        t.addProperty("topic_type", str(topicType(q), "type_name"));
        t.addProperty("is_real", num(q, "is_real"));
        t.addProperty("status", 1);
        t.addProperty("url", str(q, "url"));
        return t;
    }

    /** The topic types of the questions, in type order, each with its questions in the given order. */
    Map<JsonObject, List<JsonObject>> byType(List<JsonObject> qs) {
        Map<Integer, List<JsonObject>> byId = new TreeMap<>();
        for (JsonObject q : qs) {
            byId.computeIfAbsent(num(q, "topic_type_id"), k -> new ArrayList<>()).add(q);
        }
        List<JsonObject> types = new ArrayList<>();
        for (int typeId : byId.keySet()) {
            types.add(row("qb_topic_types", "topic_type_id", typeId));
        }
        types.sort(Comparator.comparingInt(t -> num(t, "sort")));
        Map<JsonObject, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject type : types) {
            groups.put(type, byId.get(num(type, "topic_type_id")));
        }
        return groups;
    }

    /** The type's fixed fields as groups and type lists carry them. */
    static void typeFields(JsonObject target, JsonObject type) {
        for (String key : new String[]{"type_id", "type_name", "description", "option_num", "answer_num", "topic_score",
                "minus_score", "single_score", "sort"}) {
            target.add(key, type.get(key));
        }
    }

    /** [G]: the questions grouped per topic type, with this member's counts and collect flags. */
    JsonArray groups(List<JsonObject> qs, String memberId) {
        Map<Integer, TopicState> states = states(memberId);
        Set<Integer> collected = collected(memberId);
        JsonArray groups = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> e : byType(qs).entrySet()) {
            JsonObject group = new JsonObject();
            typeFields(group, e.getKey());
            group.addProperty("topic_type_id", num(e.getKey(), "topic_type_id"));
            group.addProperty("zh", zh(groups.size()));
            group.addProperty("topic_num", e.getValue().size());
            JsonArray topics = new JsonArray();
            for (JsonObject q : e.getValue()) {
                topics.add(topicJson(q, states, collected));
            }
            group.add("topic", topics);
            groups.add(group);
        }
        return groups;
    }

    /** R: the record as the app reads it. */
    static JsonObject recordJson(JsonObject record) {
        JsonObject r = new JsonObject();
        for (String field : RECORD_FIELDS) {
            r.add(field, record.get(field));
        }
        return r;
    }

    /** A new record of one hand-in, graded against the paper's questions; null for bad answers. */
    JsonObject grade(String memberId, int subjectId, int paperId, int paperType, List<JsonObject> qs, Map<String, String> p) {
        JsonObject topics = parseObject(p.getOrDefault("exam_topic", ""));
        if (topics == null) {
            return null;
        }
        JsonObject scores = parseObject(p.getOrDefault("topic_score", ""));
        JsonObject topicScore = new JsonObject();
        JsonArray ids = new JsonArray();
        List<String> wrong = new ArrayList<>();
        double examScore = 0;
        double totalScore = 0;
        for (JsonObject q : qs) {
            String id = str(q, "id");
            JsonElement sent = scores == null ? null : scores.get(id);
            Grade g = grade(q, topics.get(id), sent);
            ids.add(num(q, "id"));
            totalScore += fullScore(q);
            examScore += g.score;
            if (g.answered && !g.correct) {
                wrong.add(id);
            }
            topicScore.add(id, choice(q) || sent == null ? new JsonPrimitive(fmt(g.score)) : sent);
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", Integer.parseInt(server.newId()));
        record.addProperty("member_id", toInt(memberId, 0));
        record.addProperty("subject_id", subjectId);
        record.addProperty("paper_id", paperId);
        record.addProperty("paper_type", paperType);
        record.addProperty("exam_name", p.getOrDefault("exam_name", ""));
        record.addProperty("exam_topic", topics.toString());
        record.addProperty("topic_score", topicScore.toString());
        record.addProperty("topic_wrong", String.join(",", wrong));
        record.addProperty("exam_score", fmt(examScore));
        record.addProperty("total_score", fmt(totalScore));
        record.addProperty("use_time", Math.max(0, toInt(p.getOrDefault("use_time", ""), 0)));
        record.addProperty("time_range", Math.max(0, toInt(p.getOrDefault("time_range", ""), 0)));
        record.addProperty("status", "1".equals(p.get("status")) ? 1 : 0);
        record.addProperty("created_at", BackendServer.now());
        record.add("topic_ids", ids);
        return record;
    }
}
