/*
 * Part of the backend stand-in (see BackendServer): videos, their chapter lists and
 * recommendations, teachers, and the replies under videos and teachers. Seed: video.json
 * (videos, replies) and home.json (teachers).
 */
package com.welmera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmera.stub.BackendServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class VideoApi {
    private static final String[] VISUAL_FIELDS = {"id", "title", "thumb", "playaddress", "time", "info", "teacher_id",
            "free", "courseid", "banid", "vtype"};
    private static final String[] TEACHER_FIELDS = {"id", "name", "thumb", "bigthumb", "good", "info"};
    private static final int RECOMMENDED = 6;
    private final BackendServer server;

    VideoApi(BackendServer server) {
        this.server = server;
        server.route("index/visualdetail.html", this::detail);
        server.route("index/visualmenu.html", this::menu);
        server.route("class/visualdetailtui.html", this::recommended);
        server.route("class/teacher.html", this::teacher);
        server.route("class/techvisual.html", this::teacherVideos);
        server.route("class/replytwo.html", this::replyTwo);
        server.route("class/replylist.html", this::replyList);
        server.userRoute("class/replyadd.html", this::replyAdd);
    }

    /** A video as VisualDetail reads it, with its teacher; canlook is left to the detail answer. */
    static JsonObject visual(BackendServer server, JsonObject video) {
        JsonObject row = BackendServer.pick(video, VISUAL_FIELDS);
        JsonObject teacher = server.find("teachers", "id", BackendServer.str(video, "teacher_id"));
        row.addProperty("t_name", teacher == null ? "" : BackendServer.str(teacher, "name"));
        row.addProperty("t_thumb", teacher == null ? "" : BackendServer.str(teacher, "thumb"));
        row.addProperty("t_info", teacher == null ? "" : BackendServer.str(teacher, "info"));
        return row;
    }

    static JsonArray visuals(BackendServer server, JsonArray videos) {
        JsonArray rows = new JsonArray();
        for (JsonElement video : videos) {
            rows.add(visual(server, video.getAsJsonObject()));
        }
        return rows;
    }

    /** The course a video belongs to: its series course when it has one, else its class (banid). */
    static String courseKey(JsonObject video) {
        String courseid = BackendServer.str(video, "courseid");
        return courseid.isEmpty() || "0".equals(courseid) ? "ban:" + BackendServer.str(video, "banid") : "course:" + courseid;
    }

    private Object detail(Request request) {
        JsonObject video = server.find("videos", "id", request.param("id", ""));
        if (video == null) {
            return BackendServer.fail(0, "视频不存在");
        }
        JsonObject row = visual(server, video);
        row.addProperty("canlook", OwnerApi.canLook(server, server.user(request), video) ? "1" : "0");
        return BackendServer.ok("", Collections.singletonList(row));
    }

    /** The chapters of the video's course, the video among them. */
    private Object menu(Request request) {
        JsonObject video = server.find("videos", "id", request.param("id", ""));
        if (video == null) {
            return BackendServer.fail(0, "视频不存在");
        }
        JsonArray chapters = new JsonArray();
        for (JsonElement e : server.table("videos")) {
            if (courseKey(e.getAsJsonObject()).equals(courseKey(video))) {
                chapters.add(e);
            }
        }
        return BackendServer.ok("", visuals(server, chapters));
    }

    /** The first chapter of each other course of the video's ship. */
    private Object recommended(Request request) {
        JsonObject video = server.find("videos", "id", request.param("id", ""));
        if (video == null) {
            return BackendServer.fail(0, "视频不存在");
        }
        Set<String> courses = new HashSet<>();
        courses.add(courseKey(video));
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.findAll("videos", "ship", BackendServer.str(video, "ship"))) {
            JsonObject other = e.getAsJsonObject();
            if (rows.size() < RECOMMENDED && courses.add(courseKey(other))) {
                rows.add(BackendServer.pick(other, "id", "thumb", "title"));
            }
        }
        return BackendServer.ok("", rows);
    }

    private Object teacher(Request request) {
        JsonObject teacher = server.find("teachers", "id", request.param("id", ""));
        if (teacher == null) {
            return BackendServer.fail(0, "讲师不存在");
        }
        return BackendServer.ok("", Collections.singletonList(teacherRow(teacher)));
    }

    static JsonObject teacherRow(JsonObject teacher) {
        return BackendServer.pick(teacher, TEACHER_FIELDS);
    }

    private Object teacherVideos(Request request) {
        return BackendServer.ok("", BackendServer.pickAll(server.findAll("videos", "teacher_id", request.param("tech_id", "")),
                "id", "thumb", "title"));
    }

    /** The replies under the video (keytype "0") or teacher ("1"), newest first. */
    private JsonArray replies(String keytype, String keyid) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray all = server.table("replies");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject reply = all.get(i).getAsJsonObject();
            if (keytype.equals(BackendServer.str(reply, "keytype")) && keyid.equals(BackendServer.str(reply, "keyid"))) {
                found.add(reply);
            }
        }
        found.sort((a, b) -> BackendServer.str(b, "regdate").compareTo(BackendServer.str(a, "regdate")));
        return BackendServer.pickAll(found, "avatar", "name", "regdate", "content");
    }

    private Object replyTwo(Request request) {
        JsonArray all = replies(request.param("keytype", "0"), request.param("keyid", ""));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < all.size() && i < 2; i++) {
            rows.add(all.get(i));
        }
        return BackendServer.ok("", rows);
    }

    private Object replyList(Request request) {
        return BackendServer.ok("", BackendServer.page(replies(request.param("keytype", "0"), request.param("keyid", "")),
                request.param("page")));
    }

    /** Adds the user's reply under a video (the app sends no keytype; only video lists offer adding). */
    private Object replyAdd(Request request, JsonObject user) {
        String keytype = request.param("keytype", "0");
        String keyid = request.param("id", "");
        if (server.find("0".equals(keytype) ? "videos" : "teachers", "id", keyid) == null) {
            return BackendServer.fail(0, "评论对象不存在");
        }
        String content = request.param("content", "").trim();
        if (content.isEmpty()) {
            return BackendServer.fail(0, "请输入评论内容");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", server.newId());
        reply.addProperty("keytype", keytype);
        reply.addProperty("keyid", keyid);
        reply.addProperty("name", BackendServer.str(user, "name"));
        reply.addProperty("avatar", BackendServer.str(user, "avatar"));
        reply.addProperty("content", content);
        reply.addProperty("regdate", BackendServer.now());
        server.table("replies").add(reply);
        return BackendServer.ok("评论成功", null);
    }
}
