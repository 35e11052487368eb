/*
 * Part of the backend stand-in (see BackendServer): the question bank's papers and records
 * (tkapi.course-site.example, GET with query parameters, answers {"statusCode":1,"data":…}):
 * exam types, subjects, catalogue, the questions of a paper, the hand-in (exam_record/save) and
 * everything worked out from the hand-ins — continue points, reports, exercise records, the
 * wrong-question book, chapter reports and analysis, smart papers, mock papers and the
 * intelligent-test statistics.
 */
package com.welmera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmera.stub.BackendServer.Request;
import com.welmera.stub.QuestionBank.Grade;
import com.welmera.stub.QuestionBank.TopicState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.welmera.stub.QuestionBank.fail;
import static com.welmera.stub.QuestionBank.intParam;
import static com.welmera.stub.QuestionBank.member;
import static com.welmera.stub.QuestionBank.num;
import static com.welmera.stub.QuestionBank.ok;
import static com.welmera.stub.QuestionBank.percent;
import static com.welmera.stub.QuestionBank.str;
import static com.welmera.stub.QuestionBank.toInt;

class QuestionBankApi {
    private final BackendServer server;
    private final QuestionBank bank;

    QuestionBankApi(BackendServer server) {
        this.server = server;
        this.bank = new QuestionBank(server);
        server.route("exam/index/type", this::types);
        server.route("exam/index/subject", this::subjects);
        server.route("exam/index/catalog", this::catalog);
        server.route("exam/index/tree", this::tree);
        server.route("exam/index/topictype", this::topicTypes);
        server.route("exam/index/topic", this::paper);
        server.route("exam/index/zujuan", this::zujuan);
        server.route("exam/index/zujuanlist", this::zujuanList);
        server.route("exam/index/depaper", this::depaper);
        server.route("exam/exam_paper/index", this::mockPapers);
        server.route("exam/exam_record/save", this::save);
        server.route("exam/exam_record/view", this::lastRecord);
        server.route("exam/exam_record/index", this::recordList);
        server.route("exam/exam_record/recordview", this::recordPaper);
        server.route("exam/exam_record/present", this::present);
        server.route("exam/topic_record/errorrecord", this::errorRecord);
        server.route("exam/topic_record/recordView", this::pointAnswers);
        server.route("exam/topic_record/index", this::wrongList);
        server.route("exam/topic_record/errorlist", this::pointWrong);
        server.route("exam/topic_record/lists", this::wrongTree);
        server.route("exam/topic_record/getReport", this::catalogReport);
        server.route("exam/topic_record/analysis", this::catalogAnalysis);
        server.route("exam/topic_record/all", this::intelligentTest);
    }

    // ---- bank

    private Object types(Request request) {
        return ok(server.table("qb_types"));
    }

    /** {"<subject id>":"<name>"} in bank order; empty for an unknown type. */
    private Object subjects(Request request) {
        int typeId = intParam(request, "type_id");
        JsonObject data = new JsonObject();
        for (JsonObject s : bank.rows("qb_subjects", s -> num(s, "type_id") == typeId)) {
            data.addProperty(str(s, "id"), str(s, "name"));
        }
        return ok(data);
    }

    /** T for practice (is_real 0) or past papers (is_real 1); leaf type = the member's progress on it. */
    private Object catalog(Request request) {
        int paperType = "1".equals(request.param("is_real")) ? 2 : 1;
        String memberId = member(request);
        return tree(intParam(request, "subject_id"), points -> {
            int count = 0;
            for (JsonObject point : points) {
                count += bank.paperQuestions(paperType, num(point, "id")).size();
            }
            return count;
        }, point -> {
            JsonObject record = bank.latestRecord(memberId, num(point, "id"), paperType);
            return record == null ? "-1" : str(record, "status");
        });
    }

    /** T with each section's number of exam points. */
    private Object tree(Request request) {
        return tree(intParam(request, "subject_id"), List::size, null);
    }

    private JsonObject tree(int subjectId, java.util.function.Function<List<JsonObject>, Integer> count,
                            java.util.function.Function<JsonObject, String> leafType) {
        JsonArray chapters = new JsonArray();
        for (JsonObject chapter : bank.children(subjectId, 0)) {
            JsonArray sections = new JsonArray();
            for (JsonObject section : bank.children(subjectId, num(chapter, "id"))) {
                List<JsonObject> points = bank.children(subjectId, num(section, "id"));
                JsonArray leaves = new JsonArray();
                for (JsonObject point : points) {
                    JsonObject leaf = node(point);
                    if (leafType != null) {
                        leaf.addProperty("type", leafType.apply(point));
                    }
                    leaves.add(leaf);
                }
                JsonObject l1 = node(section);
                l1.addProperty("count", count.apply(points));
                l1.add("children", leaves);
                sections.add(l1);
            }
            JsonObject l0 = node(chapter);
            l0.add("children", sections);
            chapters.add(l0);
        }
        return ok(chapters);
    }

    private static JsonObject node(JsonObject entry) {
        JsonObject node = new JsonObject();
        node.addProperty("id", num(entry, "id"));
        node.addProperty("parent_id", num(entry, "parent_id"));
        node.addProperty("title", str(entry, "title"));
        return node;
    }

    /** The subject's topic types with its number of questions of each. */
    private Object topicTypes(Request request) {
        int subjectId = intParam(request, "subject_id");
        JsonArray data = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> e : bank.byType(bank.questions(subjectId)).entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("subject_id", subjectId);
            type.addProperty("topic_type_id", num(e.getKey(), "topic_type_id"));
            QuestionBank.typeFields(type, e.getKey());
            type.addProperty("topic_num", e.getValue().size());
            data.add(type);
        }
        return ok(data);
    }

    // ---- papers

    /** [G] of a practice point (is_real 0/1 + point_id), a mock paper or a smart paper (paper_id). */
    private Object paper(Request request) {
        int paperType = intParam(request, "paper_type");
        String isReal = request.param("is_real", "");
        if (paperType == 0) {
            paperType = isReal.equals("1") ? 2 : isReal.equals("0") ? 1 : 0;
        }
        int paperId = paperType <= 2 ? intParam(request, "point_id") : intParam(request, "paper_id");
        return ok(bank.groups(bank.paperQuestions(paperType, paperId), member(request)));
    }

    /** A smart paper: topic_num questions drawn at random from the chosen chapters, types, level and practice state. */
    private Object zujuan(Request request) {
        String memberId = member(request);
        int subjectId = intParam(request, "subject_id");
        String name = request.param("paper_name", "").trim();
        int topicNum = intParam(request, "topic_num");
        if (memberId.isEmpty() || name.isEmpty() || topicNum < 1 || topicNum > 100) {
            return fail("组卷参数错误");
        }
        Set<Integer> chapters = ids(request.param("chapter_id", ""));
        Set<Integer> types = ids(request.param("topic_type_id", ""));
        int level = intParam(request, "level");
        String practice = request.param("practice_type", "");
        Map<Integer, TopicState> states = bank.states(memberId);
        List<JsonObject> pool = new ArrayList<>();
        for (JsonObject q : bank.questions(subjectId)) {
            TopicState state = states.get(num(q, "id"));
            boolean fits = (chapters.isEmpty() || chapters.contains(bank.chapterOf(q)))
                    && (types.isEmpty() || types.contains(bank.typeId(q)))
                    && (level == 0 || num(q, "level") == level)
                    && (practice.equals("1") ? state != null
                    : practice.equals("2") ? state != null && state.wrongTimes > 0
                    : !practice.equals("3") || state == null);
            if (fits) {
                pool.add(q);
            }
        }
        if (pool.isEmpty()) {
            return fail("没有符合条件的试题");
        }
        Collections.shuffle(pool);
        List<JsonObject> picked = new ArrayList<>(pool.subList(0, Math.min(topicNum, pool.size())));
        picked.sort(Comparator.comparingInt(q -> num(q, "id")));
        JsonArray topicIds = new JsonArray();
        for (JsonObject q : picked) {
            topicIds.add(num(q, "id"));
        }
        JsonObject paper = new JsonObject();
        paper.addProperty("id", Integer.parseInt(server.newId()));
        paper.addProperty("member_id", toInt(memberId, 0));
        paper.addProperty("subject_id", subjectId);
        paper.addProperty("paper_name", name);
        paper.addProperty("time_range", Math.max(1, intParam(request, "time_range")));
        paper.addProperty("created_at", BackendServer.now());
        paper.add("topic_ids", topicIds);
        server.table("qb_smart_papers").add(paper);
        JsonObject data = new JsonObject();
        data.addProperty("paper_id", num(paper, "id"));
        data.addProperty("topic_num", picked.size());
        return ok(data);
    }

    private static Set<Integer> ids(String list) {
        Set<Integer> ids = new HashSet<>();
        for (String id : list.split(",")) {
            if (toInt(id, -1) >= 0) {
                ids.add(toInt(id, -1));
            }
        }
        return ids;
    }

    /** The member's smart papers of the subject, newest first, with their progress. */
    private Object zujuanList(Request request) {
        String memberId = member(request);
        int subjectId = intParam(request, "subject_id");
        JsonArray data = new JsonArray();
        for (JsonObject paper : bank.newestFirst("qb_smart_papers",
                p -> str(p, "member_id").equals(memberId) && num(p, "subject_id") == subjectId)) {
            data.add(paperRow(paper, memberId, 4));
        }
        return ok(data);
    }

    private JsonObject paperRow(JsonObject paper, String memberId, int paperType) {
        JsonObject record = bank.latestRecord(memberId, num(paper, "id"), paperType);
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "paper_name", "subject_id", "time_range", "created_at"}) {
            if (paper.has(key)) {
                row.add(key, paper.get(key));
            }
        }
        row.addProperty("status", record == null ? -1 : num(record, "status"));
        row.addProperty("use_time", record == null ? 0 : num(record, "use_time"));
        return row;
    }

    private Object depaper(Request request) {
        int paperId = intParam(request, "paper_id");
        return bank.remove("qb_smart_papers", p -> num(p, "id") == paperId) ? ok(null) : fail("试卷不存在");
    }

    /** The subject's mock papers with how many members handed each in and this member's progress. */
    private Object mockPapers(Request request) {
        String memberId = member(request);
        int subjectId = intParam(request, "subject_id");
        JsonArray data = new JsonArray();
        for (JsonObject paper : bank.rows("qb_mock_papers", p -> num(p, "subject_id") == subjectId)) {
            JsonObject row = paperRow(paper, memberId, 3);
            Set<String> members = new HashSet<>();
            for (JsonObject r : bank.records(null)) {
                if (num(r, "paper_type") == 3 && num(r, "paper_id") == num(paper, "id")) {
                    members.add(str(r, "member_id"));
                }
            }
            row.addProperty("times", members.size());
            data.add(row);
        }
        return ok(data);
    }

    // ---- records

    /** The hand-in of a paper: stores the record graded against the paper's questions. */
    private Object save(Request request) {
        String memberId = member(request);
        int paperType = intParam(request, "paper_type");
        int paperId = intParam(request, "paper_id");
        List<JsonObject> qs = bank.paperQuestions(paperType, paperId);
        if (memberId.isEmpty() || qs.isEmpty()) {
            return fail("试卷不存在");
        }
        int subjectId = intParam(request, "subject_id");
        JsonObject record = bank.grade(memberId, subjectId == 0 ? num(qs.get(0), "subject_id") : subjectId,
                paperId, paperType, qs, request.params);
        if (record == null) {
            return fail("答案格式错误");
        }
        server.table("qb_records").add(record);
        JsonObject data = new JsonObject();
        data.addProperty("id", num(record, "id"));
        data.add("exam_score", record.get("exam_score"));
        data.add("topic_wrong", record.get("topic_wrong"));
        return ok(data);
    }

    private JsonObject latest(Request request) {
        return bank.latestRecord(member(request), intParam(request, "paper_id"), intParam(request, "paper_type"));
    }

    /** R: the latest record of the paper, to continue it. */
    private Object lastRecord(Request request) {
        JsonObject record = latest(request);
        return record == null ? fail("没有做题记录") : ok(QuestionBank.recordJson(record));
    }

    /** P of the member's records of the subject, newest first. */
    private Object recordList(Request request) {
        int subjectId = intParam(request, "subject_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : bank.records(member(request))) {
            if (num(r, "subject_id") == subjectId) {
                rows.add(0, QuestionBank.recordJson(r));
            }
        }
        return ok(QuestionBank.page(rows, request.param("page"), QuestionBank.PER_PAGE));
    }

    /** [G] of a record's questions. */
    private Object recordPaper(Request request) {
        JsonObject record = bank.row("qb_records", "id", intParam(request, "id"));
        return record == null ? fail("记录不存在") : ok(bank.groups(bank.recordQuestions(record), str(record, "member_id")));
    }

    /** The report of the latest record: the record, evaluation, and per topic type counts and scores. */
    private Object present(Request request) {
        JsonObject record = latest(request);
        if (record == null) {
            return fail("没有做题记录");
        }
        Map<Integer, Grade> grades = bank.grades(record);
        JsonArray rows = new JsonArray();
        int answered = 0;
        int correct = 0;
        for (Map.Entry<JsonObject, List<JsonObject>> e : bank.byType(bank.recordQuestions(record)).entrySet()) {
            JsonObject row = new JsonObject();
            QuestionBank.typeFields(row, e.getKey());
            row.addProperty("subject_id", num(record, "subject_id"));
            row.addProperty("topic_type_id", num(e.getKey(), "topic_type_id"));
            row.addProperty("topic_num", e.getValue().size());
            row.addProperty("zh", QuestionBank.zh(rows.size()));
            JsonObject topic = new JsonObject();
            int wrong = 0;
            double total = 0;
            double score = 0;
            for (JsonObject q : e.getValue()) {
                Grade g = grades.get(num(q, "id"));
                topic.addProperty(str(q, "id"), g.answered ? (g.correct ? 1 : 0) : 2);
                wrong += g.correct ? 0 : 1;
                answered += g.answered ? 1 : 0;
                correct += g.correct ? 1 : 0;
                total += bank.fullScore(q);
                score += g.score;
            }
            row.addProperty("topic_count", e.getValue().size());
            row.addProperty("wrong_count", wrong);
            row.addProperty("total_score", total);
            row.addProperty("score", score);
            row.addProperty("topic", topic.toString());
            rows.add(row);
        }
        JsonObject suggest = new JsonObject();
        suggest.addProperty("evaluate", QuestionBank.evaluate(answered, correct));
        suggest.addProperty("suggest", QuestionBank.suggest(answered, correct));
        JsonObject data = new JsonObject();
        data.add("record", QuestionBank.recordJson(record));
        data.add("suggest", suggest);
        data.add("data", rows);
        return ok(data);
    }

    /** The latest record with [G] of its wrong questions (type 0) or of all its questions (type 1). */
    private Object errorRecord(Request request) {
        JsonObject record = latest(request);
        if (record == null) {
            return fail("没有做题记录");
        }
        boolean all = "1".equals(request.param("type"));
        Map<Integer, Grade> grades = bank.grades(record);
        List<JsonObject> qs = new ArrayList<>();
        for (JsonObject q : bank.recordQuestions(record)) {
            Grade g = grades.get(num(q, "id"));
            if (all || g.answered && !g.correct) {
                qs.add(q);
            }
        }
        JsonObject data = new JsonObject();
        data.add("record", QuestionBank.recordJson(record));
        data.add("type_data", bank.groups(qs, str(record, "member_id")));
        return ok(data);
    }

    /** The member's last answer and score per answered question of the point. */
    private Object pointAnswers(Request request) {
        int pointId = intParam(request, "point_id");
        Map<Integer, TopicState> states = bank.states(member(request));
        JsonArray data = new JsonArray();
        for (JsonObject q : bank.rows("qb_questions", q -> num(q, "point_id") == pointId)) {
            TopicState state = states.get(num(q, "id"));
            if (state != null) {
                JsonObject row = new JsonObject();
                row.addProperty("topic_id", num(q, "id"));
                row.addProperty("last_answer", state.lastAnswer);
                row.addProperty("topic_score", state.topicScore);
                data.add(row);
            }
        }
        return ok(data);
    }

    // ---- wrong-question book

    /** The member's questions answered wrong at least once, of the subject (0 = all). */
    private List<JsonObject> wrongQuestions(Map<Integer, TopicState> states, int subjectId) {
        List<JsonObject> qs = new ArrayList<>();
        for (JsonObject q : bank.questions(subjectId)) {
            TopicState state = states.get(num(q, "id"));
            if (state != null && state.wrongTimes > 0) {
                qs.add(q);
            }
        }
        return qs;
    }

    /** P of the wrong book, the latest mistakes first. */
    private Object wrongList(Request request) {
        String memberId = member(request);
        Map<Integer, TopicState> states = bank.states(memberId);
        Set<Integer> collected = bank.collected(memberId);
        List<JsonObject> qs = wrongQuestions(states, intParam(request, "subject_id"));
        qs.sort(Comparator.comparingInt((JsonObject q) -> states.get(num(q, "id")).lastWrongRecord).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : qs) {
            TopicState state = states.get(num(q, "id"));
            JsonObject topic = bank.topicJson(q, states, collected);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"subject_id", "chapter_id", "section_id", "point_id", "topic_type_id"}) {
                row.add(key, topic.get(key));
            }
            row.addProperty("topic_id", num(q, "id"));
            row.addProperty("topic_score", state.topicScore);
            row.addProperty("exam_score", QuestionBank.fmt(state.score));
            row.addProperty("last_answer", state.lastAnswer);
            row.addProperty("last_is_correct", state.correct ? 1 : 0);
            row.add("topic_type", typeName(topic));
            row.add("subject_topic", topic);
            rows.add(row);
        }
        return ok(QuestionBank.page(rows, request.param("page"), QuestionBank.PER_PAGE));
    }

    static JsonObject typeName(JsonObject topic) {
        JsonObject type = new JsonObject();
        type.add("type_name", topic.get("topic_type"));
        return type;
    }

    /** [G] of the member's wrong questions of the point. */
    private Object pointWrong(Request request) {
        String memberId = member(request);
        int pointId = intParam(request, "point_id");
        List<JsonObject> qs = new ArrayList<>();
        for (JsonObject q : wrongQuestions(bank.states(memberId), 0)) {
            if (num(q, "point_id") == pointId) {
                qs.add(q);
            }
        }
        return ok(bank.groups(qs, memberId));
    }

    /** T of the chapters, sections and points holding wrong questions, each point with their number. */
    private Object wrongTree(Request request) {
        int subjectId = intParam(request, "subject_id");
        List<JsonObject> wrong = wrongQuestions(bank.states(member(request)), subjectId);
        JsonArray chapters = new JsonArray();
        for (JsonObject chapter : bank.children(subjectId, 0)) {
            JsonArray sections = new JsonArray();
            for (JsonObject section : bank.children(subjectId, num(chapter, "id"))) {
                JsonArray points = new JsonArray();
                for (JsonObject point : bank.children(subjectId, num(section, "id"))) {
                    int count = 0;
                    for (JsonObject q : wrong) {
                        count += num(q, "point_id") == num(point, "id") ? 1 : 0;
                    }
                    if (count > 0) {
                        JsonObject leaf = node(point);
                        leaf.addProperty("count", count);
                        points.add(leaf);
                    }
                }
                if (points.size() > 0) {
                    JsonObject l1 = node(section);
                    l1.add("children", points);
                    sections.add(l1);
                }
            }
            if (sections.size() > 0) {
                JsonObject l0 = node(chapter);
                l0.add("children", sections);
                chapters.add(l0);
            }
        }
        return ok(chapters);
    }

    // ---- chapter and section reports

    /** The questions of a chapter (catalog_type / paper_type "1") or section ("2"). */
    private List<JsonObject> catalogQuestions(Request request, String typeParam) {
        int catalogId = intParam(request, "catalog_id");
        boolean chapter = "1".equals(request.param(typeParam));
        List<JsonObject> qs = new ArrayList<>();
        for (JsonObject q : bank.questions(0)) {
            if ((chapter ? bank.chapterOf(q) : bank.sectionOf(q)) == catalogId) {
                qs.add(q);
            }
        }
        return qs;
    }

    private Object catalogReport(Request request) {
        Map<Integer, TopicState> states = bank.states(member(request));
        JsonArray rows = new JsonArray();
        int topics = 0;
        int answered = 0;
        int correct = 0;
        for (Map.Entry<JsonObject, List<JsonObject>> e : bank.byType(catalogQuestions(request, "catalog_type")).entrySet()) {
            int typeAnswered = 0;
            int typeCorrect = 0;
            for (JsonObject q : e.getValue()) {
                TopicState state = states.get(num(q, "id"));
                typeAnswered += state == null ? 0 : 1;
                typeCorrect += state != null && state.correct ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.add("type_name", e.getKey().get("type_name"));
            row.addProperty("topic_count", e.getValue().size());
            row.addProperty("answer_count", typeAnswered);
            row.addProperty("correct_count", typeCorrect);
            row.addProperty("wrong_count", String.valueOf(typeAnswered - typeCorrect));
            row.addProperty("prop", percent(typeCorrect, typeAnswered));
            rows.add(row);
            topics += e.getValue().size();
            answered += typeAnswered;
            correct += typeCorrect;
        }
        JsonObject data = new JsonObject();
        data.addProperty("topic_count", topics);
        data.addProperty("answer_count", answered);
        data.addProperty("prop", percent(correct, answered));
        data.addProperty("evaluate", QuestionBank.evaluate(answered, correct));
        data.addProperty("suggest", QuestionBank.suggest(answered, correct));
        data.add("data", rows);
        return ok(data);
    }

    /** One question per page of the catalogue's questions (type 1) or its last-answered-wrong ones (type 0). */
    private Object catalogAnalysis(Request request) {
        String memberId = member(request);
        Map<Integer, TopicState> states = bank.states(memberId);
        boolean all = "1".equals(request.param("type"));
        List<JsonObject> qs = new ArrayList<>();
        for (JsonObject q : catalogQuestions(request, "paper_type")) {
            TopicState state = states.get(num(q, "id"));
            if (all || state != null && !state.correct) {
                qs.add(q);
            }
        }
        Map<JsonObject, List<JsonObject>> byType = bank.byType(qs);
        List<JsonObject> ordered = new ArrayList<>();
        byType.values().forEach(ordered::addAll);
        JsonObject list = QuestionBank.page(ordered, request.param("page"), 1);
        JsonArray typeData = new JsonArray();
        for (JsonElement shown : list.remove("data").getAsJsonArray()) {
            JsonObject q = shown.getAsJsonObject();
            int index = 0;
            for (JsonObject type : byType.keySet()) {
                if (num(type, "topic_type_id") == num(q, "topic_type_id")) {
                    break;
                }
                index++;
            }
            TopicState state = states.get(num(q, "id"));
            JsonObject topic = bank.topicJson(q, states, bank.collected(memberId));
            topic.addProperty("last_answer", state == null ? "" : state.lastAnswer);
            JsonArray topics = new JsonArray();
            topics.add(topic);
            JsonObject type = new JsonObject();
            type.addProperty("zh", QuestionBank.zh(index));
            type.add("type_name", topic.get("topic_type"));
            type.addProperty("subject_id", num(q, "subject_id"));
            type.add("topic", topics);
            typeData.add(type);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("type_data", typeData);
        return ok(data);
    }

    // ---- intelligent test

    /** Answered and right counts over the questions; [0] answered, [1] right. */
    private static int[] tally(Map<Integer, TopicState> states, List<JsonObject> qs) {
        int[] tally = new int[2];
        for (JsonObject q : qs) {
            TopicState state = states.get(num(q, "id"));
            if (state != null) {
                tally[0]++;
                tally[1] += state.correct ? 1 : 0;
            }
        }
        return tally;
    }

    private static double prop(int[] tally) {
        return tally[0] == 0 ? 0 : Math.round(10000.0 * tally[1] / tally[0]) / 100.0;
    }

    /** The member's mastery per chapter and topic type against the site, rank among members, weak points. */
    private Object intelligentTest(Request request) {
        String memberId = member(request);
        int subjectId = intParam(request, "subject_id");
        Map<String, Map<Integer, TopicState>> all = bank.allStates();
        Map<Integer, TopicState> mine = all.getOrDefault(memberId, Collections.emptyMap());
        List<JsonObject> subjectQs = bank.questions(subjectId);

        JsonArray chapters = new JsonArray();
        int[] levelCounts = new int[QuestionBank.LEVELS.length];
        for (JsonObject chapter : bank.children(subjectId, 0)) {
            List<JsonObject> qs = new ArrayList<>();
            for (JsonObject q : subjectQs) {
                if (bank.chapterOf(q) == num(chapter, "id")) {
                    qs.add(q);
                }
            }
            int[] site = new int[2];
            for (Map<Integer, TopicState> states : all.values()) {
                int[] t = tally(states, qs);
                site[0] += t[0];
                site[1] += t[1];
            }
            int[] own = tally(mine, qs);
            int level = QuestionBank.levelOf(prop(own));
            levelCounts[level] += own[0] > 0 ? 1 : 0;
            String title = str(chapter, "title");
            JsonObject row = new JsonObject();
            row.addProperty("title", title.contains(" ") ? title.substring(title.indexOf(' ') + 1) : title);
            row.addProperty("catalog_name", title);
            row.addProperty("user_prop", prop(own));
            row.addProperty("chapter_prop", prop(site));
            row.addProperty("color", QuestionBank.LEVELS[level][3]);
            chapters.add(row);
        }

        JsonObject propLevel = new JsonObject();
        JsonArray colors = new JsonArray();
        for (int i = 0; i < QuestionBank.LEVELS.length; i++) {
            propLevel.addProperty(QuestionBank.LEVELS[i][0], "(" + levelCounts[i] + "章)");
            colors.add(QuestionBank.LEVELS[i][3]);
        }

        int[] own = tally(mine, subjectQs);
        double ownProp = prop(own);
        int[] membersPerLevel = new int[QuestionBank.LEVELS.length];
        int members = 0;
        int beaten = 0;
        for (Map.Entry<String, Map<Integer, TopicState>> e : all.entrySet()) {
            int[] t = tally(e.getValue(), subjectQs);
            if (t[0] > 0) {
                members++;
                membersPerLevel[QuestionBank.levelOf(prop(t))]++;
                beaten += !e.getKey().equals(memberId) && own[0] > 0 && prop(t) < ownProp ? 1 : 0;
            }
        }
        JsonArray rank = new JsonArray();
        for (int i = 0; i < QuestionBank.LEVELS.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("code", QuestionBank.LEVELS[i][0]);
            row.addProperty("name", QuestionBank.LEVELS[i][1]);
            row.addProperty("value", members == 0 ? 0 : Math.round(10000.0 * membersPerLevel[i] / members) / 100.0);
            row.addProperty("color", QuestionBank.LEVELS[i][3]);
            rank.add(row);
        }
        int others = members - (own[0] > 0 ? 1 : 0);

        JsonArray types = new JsonArray();
        for (Map.Entry<JsonObject, List<JsonObject>> e : bank.byType(subjectQs).entrySet()) {
            int[] t = tally(mine, e.getValue());
            int[] site = new int[2];
            for (Map<Integer, TopicState> states : all.values()) {
                int[] s = tally(states, e.getValue());
                site[0] += s[0];
                site[1] += s[1];
            }
            JsonObject row = new JsonObject();
            row.add("type_name", e.getKey().get("type_name"));
            row.addProperty("user_prop", t[0] == 0 ? null : QuestionBank.fmt(prop(t)));
            row.addProperty("type_prop", site[0] == 0 ? null : QuestionBank.fmt(prop(site)));
            types.add(row);
        }

        List<JsonObject> weak = new ArrayList<>();
        for (JsonObject q : subjectQs) {
            JsonObject point = bank.catalog(num(q, "point_id"));
            if (point != null && !weak.contains(point)) {
                List<JsonObject> pointQs = bank.rows("qb_questions", x -> num(x, "point_id") == num(point, "id"));
                int[] t = tally(mine, pointQs);
                if (t[0] > 0 && prop(t) < 60) {
                    weak.add(point);
                }
            }
        }
        JsonArray points = new JsonArray();
        for (JsonObject point : weak) {
            String url = "";
            for (JsonObject q : bank.rows("qb_questions", x -> num(x, "point_id") == num(point, "id"))) {
                url = url.isEmpty() ? str(q, "url") : url;
            }
            JsonObject row = new JsonObject();
            row.addProperty("catalog_name", str(point, "title"));
            row.addProperty("url", url);
            row.addProperty("subject_id", subjectId);
            row.addProperty("point_id", num(point, "id"));
            points.add(row);
        }

        JsonObject data = new JsonObject();
        data.add("chapter", chapters);
        data.add("prop_level", propLevel);
        data.add("chapter_color", colors);
        data.addProperty("chapter_result", own[0] == 0 ? "未测试" : QuestionBank.LEVELS[QuestionBank.levelOf(ownProp)][1]);
        data.add("user_rank", rank);
        data.addProperty("subject_prop", QuestionBank.fmt(ownProp) + "%");
        data.addProperty("subject_rank", others == 0 ? "0%" : percent(beaten, others));
        data.add("type", types);
        data.addProperty("evaluate", QuestionBank.evaluate(own[0], own[1]));
        data.addProperty("suggest", QuestionBank.suggest(own[0], own[1]));
        data.add("point", points);
        return ok(data);
    }
}
