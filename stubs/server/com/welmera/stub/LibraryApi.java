/*
 * Part of the backend stand-in (see BackendServer): the video and exam-point libraries. A ship's
 * subjects (classify, pid = ship) hold classes (classify, pid = subject; a class id is also the id
 * of the bundle that sells it and the banid of its videos); a subject's chapter tree is chapters
 * (cid = subject) > sections > exam points, and each exam point has items in five sections
 * (classifyid 1 学 .. 5 模). Seed: library.json (classify, chapters, sections, points, pointitems).
 */
package com.welmera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.welmera.stub.BackendServer.Request;

import java.util.Collections;

class LibraryApi {
    private static final String[] CLASSIFY_FIELDS = {"id", "pid", "category_name", "iskao", "type"};
    private static final String[] POINT_SECTIONS = {"xue", "kao", "xi", "zhen", "mo"};
    /** Items of each section shown on an exam point's page; index/pointmore pages the rest. */
    private static final int ITEMS_SHOWN = 3;
    private final BackendServer server;

    LibraryApi(BackendServer server) {
        this.server = server;
        server.route("index/classify.html", this::classify);
        server.route("index/third.html", this::third);
        server.route("index/visuallist.html", this::visualList);
        server.route("class/exampoint.html", this::shipPoints);
        server.route("index/exampoint.html", this::point);
        server.route("index/pointmore.html", this::pointMore);
    }

    /** The ship as the top category, with its subjects (tabs) and their classes (sub-tabs). */
    private Object classify(Request request) {
        JsonObject ship = server.find("ships", "id", request.param("ship", ""));
        if (ship == null) {
            return BackendServer.fail(0, "课程分类不存在");
        }
        JsonObject top = BackendServer.pick(ship, "id", "category_name", "iskao");
        top.addProperty("pid", "0");
        top.addProperty("type", "0");
        JsonArray subjects = new JsonArray();
        for (JsonElement s : server.findAll("classify", "pid", BackendServer.str(ship, "id"))) {
            JsonObject subject = BackendServer.pick(s.getAsJsonObject(), CLASSIFY_FIELDS);
            JsonArray classes = new JsonArray();
            for (JsonElement c : server.findAll("classify", "pid", BackendServer.str(subject, "id"))) {
                classes.add(BackendServer.pick(c.getAsJsonObject(), CLASSIFY_FIELDS));
            }
            subject.add("child", classes);
            subjects.add(subject);
        }
        top.add("child", subjects);
        return BackendServer.ok("", Collections.singletonList(top));
    }

    /** The exam points of a section, the leaves of the tree. */
    private JsonArray points(JsonObject section) {
        JsonArray rows = new JsonArray();
        for (JsonElement p : server.findAll("points", "sectionid", BackendServer.str(section, "id"))) {
            JsonObject row = BackendServer.pick(p.getAsJsonObject(), "id", "title");
            row.addProperty("category_name", BackendServer.str(p.getAsJsonObject(), "title"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * The subject's chapters > sections > exam points, the tree of index/third (the same for keytype
     * "0" videos and "1" exam points) and of each subject in class/exampoint.
     */
    private JsonArray chapters(String cid) {
        JsonArray rows = new JsonArray();
        for (JsonElement c : server.findAll("chapters", "cid", cid)) {
            JsonObject chapter = BackendServer.pick(c.getAsJsonObject(), "id", "cid", "title", "pid", "allow", "sort");
            JsonArray sections = new JsonArray();
            for (JsonElement s : server.findAll("sections", "chapterid", BackendServer.str(chapter, "id"))) {
                JsonObject section = BackendServer.pick(s.getAsJsonObject(), "id", "title");
                section.add("child", points(section));
                sections.add(section);
            }
            chapter.add("child", sections);
            rows.add(chapter);
        }
        return rows;
    }

    private Object third(Request request) {
        return BackendServer.ok("", chapters(request.param("cid", "")));
    }

    /**
     * Videos: keytype "0" those of exam point keyid, "1" all; only those of class/bundle banid
     * unless banid is "" or "0".
     */
    private Object visualList(Request request) {
        String keytype = request.param("keytype", "");
        String keyid = request.param("keyid", "");
        String banid = request.param("banid", "0");
        JsonArray found = new JsonArray();
        for (JsonElement e : server.table("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (("1".equals(keytype) || keyid.equals(BackendServer.str(video, "pointid")))
                    && ("0".equals(banid) || OwnerApi.banUnder(server, BackendServer.str(video, "banid"), banid))) {
                found.add(video);
            }
        }
        return BackendServer.ok("", BackendServer.page(VideoApi.visuals(server, found), request.param("page")));
    }

    /** The ship's subjects > chapters > sections > exam points. */
    private Object shipPoints(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement s : server.findAll("classify", "pid", request.param("ship", ""))) {
            JsonObject subject = BackendServer.pick(s.getAsJsonObject(), "id", "category_name");
            subject.add("child", chapters(BackendServer.str(subject, "id")));
            rows.add(subject);
        }
        return BackendServer.ok("", rows);
    }

    private JsonArray items(String pointId, String classifyId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.findAll("pointitems", "pointid", pointId)) {
            if (classifyId.equals(BackendServer.str(e.getAsJsonObject(), "classifyid"))) {
                rows.add(BackendServer.pick(e.getAsJsonObject(), "id", "title", "tip", "classifyid"));
            }
        }
        return rows;
    }

    /** An exam point: its explaining video (jiaodic) and practice video (liandic), if any, and its item sections. */
    private Object point(Request request) {
        JsonObject point = server.find("points", "id", request.param("id", ""));
        if (point == null) {
            return BackendServer.fail(0, "考点不存在");
        }
        JsonObject row = BackendServer.pick(point, "thumb");
        JsonArray videos = server.findAll("videos", "pointid", BackendServer.str(point, "id"));
        row.add("jiaodic", videos.size() > 0 ? BackendServer.pick(videos.get(0).getAsJsonObject(), "id", "thumb", "title") : JsonNull.INSTANCE);
        row.add("liandic", videos.size() > 1 ? BackendServer.pick(videos.get(1).getAsJsonObject(), "id", "thumb", "title") : JsonNull.INSTANCE);
        for (int i = 0; i < POINT_SECTIONS.length; i++) {
            JsonArray all = items(BackendServer.str(point, "id"), String.valueOf(i + 1));
            JsonArray shown = new JsonArray();
            for (int j = 0; j < all.size() && j < ITEMS_SHOWN; j++) {
                shown.add(all.get(j));
            }
            row.add(POINT_SECTIONS[i], shown);
        }
        return BackendServer.ok("", Collections.singletonList(row));
    }

    private Object pointMore(Request request) {
        return BackendServer.ok("", BackendServer.page(items(request.param("pointid", ""), request.param("classifyid", "")),
                request.param("page")));
    }
}
