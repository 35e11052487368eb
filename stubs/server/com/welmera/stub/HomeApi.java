/*
 * Part of the backend stand-in (see BackendServer): the home page and the course ("ship") pages:
 * ads, bundles, series courses, live and recorded broadcasts, teachers, free videos and the
 * course choice. Seed: home.json (ships, groups, bans, courses, ads, teachers, lives).
 */
package com.welmera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmera.stub.BackendServer.Request;

import java.util.Arrays;

/**
 * Answers the home and course-page calls from the seed tables through server.find and findAll,
 * wrapping each result with BackendServer.ok. Lives, recorded videos and free videos are filtered
 * by ofShip, where an absent, empty or "0" ship matches every record, while ads, bundles, courses
 * and items match their keys exactly and teachers match when the ship is one of their
 * comma-separated ships. Paged routes cut the filtered rows with BackendServer.page, 20 per
 * 0-based page, so page "1" gives rows 20 to 39. Bundles form a tree: roots have pid "0", and
 * banTree recurses through records whose pid is a bundle's id; hot and classes keep only ships
 * with iskao "1" when the request sends iskao "1".
 */
class HomeApi {
    private static final String[] BAN_FIELDS = {"id", "thumb", "category_name", "content", "money", "twomoney", "count"};
    private final BackendServer server;

    HomeApi(BackendServer server) {
        this.server = server;
        server.route("index/adlist.html", this::ads);
        server.route("index/tuiban.html", this::recommendedBans);
        server.route("index/tuivisual.html", this::recommendedVideos);
        server.route("index/online.html", r -> BackendServer.ok("", lives(r)));
        server.route("index/onlinelist.html", r -> BackendServer.ok("", BackendServer.page(lives(r), r.param("page"))));
        server.route("index/lu.html", r -> BackendServer.ok("", recorded(r)));
        server.route("index/lulist.html", r -> BackendServer.ok("", BackendServer.page(recorded(r), r.param("page"))));
        server.route("class/items.html", this::items);
        server.route("class/hot.html", this::hot);
        server.route("class.html", this::classes);
        server.route("index/ban.html", this::bans);
        server.route("excel/course.html", this::courses);
        server.route("class/techlist.html", this::teachers);
        server.route("class/freevisual.html", this::freeVideos);
    }

    /** Whether the record belongs to the ship; a ship of "" or "0" means every ship. */
    private static boolean ofShip(JsonObject record, String ship) {
        return ship == null || ship.isEmpty() || "0".equals(ship) || ship.equals(BackendServer.str(record, "ship"));
    }

    /** Ads of a place: keytype "2" keyid "0" the home page, keytype "3" keyid ship a course page. */
    private Object ads(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.findAll("ads", "keytype", request.param("keytype", ""))) {
            JsonObject ad = e.getAsJsonObject();
            if (BackendServer.str(ad, "keyid").equals(request.param("keyid", ""))) {
                rows.add(BackendServer.pick(ad, "thumb", "title", "toid", "totype"));
            }
        }
        return BackendServer.ok("", rows);
    }

    private Object recommendedBans(Request request) {
        return BackendServer.ok("", BackendServer.pickAll(server.findAll("bans", "tui", "1"), BAN_FIELDS));
    }

    private Object recommendedVideos(Request request) {
        return BackendServer.ok("", BackendServer.pickAll(server.findAll("videos", "tui", "1"), "id", "thumb", "title"));
    }

    /** Live broadcasts (rows without vtype: the app opens their web page). */
    private JsonArray lives(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("lives")) {
            JsonObject live = e.getAsJsonObject();
            if (ofShip(live, request.param("shipid"))) {
                JsonObject row = BackendServer.pick(live, "id", "title", "thumb", "time");
                JsonObject teacher = server.find("teachers", "id", BackendServer.str(live, "teacher_id"));
                row.addProperty("t_name", teacher == null ? "" : BackendServer.str(teacher, "name"));
                row.addProperty("t_thumb", teacher == null ? "" : BackendServer.str(teacher, "thumb"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Recorded broadcasts: the videos with vtype "1", opened as videos. */
    private JsonArray recorded(Request request) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.findAll("videos", "vtype", "1")) {
            if (ofShip(e.getAsJsonObject(), request.param("shipid"))) {
                found.add(e);
            }
        }
        return VideoApi.visuals(server, found);
    }

    private static JsonObject shipRow(JsonObject ship) {
        return BackendServer.pick(ship, "id", "category_name", "the_package");
    }

    /** The ships of the ship's group, for switching between related courses. */
    private Object items(Request request) {
        JsonObject ship = server.find("ships", "id", request.param("ship", ""));
        return BackendServer.ok("", ship == null ? new JsonArray()
                : BackendServer.pickAll(server.findAll("ships", "groupid", BackendServer.str(ship, "groupid")), "id", "category_name"));
    }

    /** Whether the ship is wanted; iskao "1" asks only for ships with an exam-point library. */
    private static boolean wanted(JsonObject ship, Request request) {
        return !"1".equals(request.param("iskao")) || "1".equals(BackendServer.str(ship, "iskao"));
    }

    private Object hot(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.findAll("ships", "hot", "1")) {
            if (wanted(e.getAsJsonObject(), request)) {
                rows.add(shipRow(e.getAsJsonObject()));
            }
        }
        return BackendServer.ok("", rows);
    }

    /** Every group with its ships; groups left without ships are not listed. */
    private Object classes(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement g : server.table("groups")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray child = new JsonArray();
            for (JsonElement e : server.findAll("ships", "groupid", BackendServer.str(group, "id"))) {
                if (wanted(e.getAsJsonObject(), request)) {
                    child.add(shipRow(e.getAsJsonObject()));
                }
            }
            if (child.size() > 0) {
                JsonObject row = BackendServer.pick(group, "title");
                row.add("child", child);
                rows.add(row);
            }
        }
        return BackendServer.ok("", rows);
    }

    private JsonObject banTree(JsonObject ban) {
        JsonObject row = BackendServer.pick(ban, BAN_FIELDS);
        JsonArray child = new JsonArray();
        for (JsonElement e : server.findAll("bans", "pid", BackendServer.str(ban, "id"))) {
            child.add(banTree(e.getAsJsonObject()));
        }
        row.add("child", child);
        return row;
    }

    /** The ship's bundles: top bundles, their single-subject bundles, and those's classes. */
    private Object bans(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.findAll("bans", "pid", "0")) {
            if (BackendServer.str(e.getAsJsonObject(), "ship").equals(request.param("ship", ""))) {
                rows.add(banTree(e.getAsJsonObject()));
            }
        }
        return BackendServer.ok("", rows);
    }

    /** The ship's series courses (bought one by one, order keytype "1"). */
    private Object courses(Request request) {
        return BackendServer.ok("", BackendServer.pickAll(server.findAll("courses", "ship", request.param("ship", "")),
                "id", "thumb", "title", "shortname", "content", "money"));
    }

    private Object teachers(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.table("teachers")) {
            JsonObject teacher = e.getAsJsonObject();
            if (Arrays.asList(BackendServer.str(teacher, "ships").split(",")).contains(request.param("ship", ""))) {
                rows.add(VideoApi.teacherRow(teacher));
            }
        }
        return BackendServer.ok("", rows);
    }

    private Object freeVideos(Request request) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : server.findAll("videos", "free", "1")) {
            if (ofShip(e.getAsJsonObject(), request.param("ship"))) {
                rows.add(BackendServer.pick(e.getAsJsonObject(), "id", "thumb", "title"));
            }
        }
        return BackendServer.ok("", BackendServer.page(rows, request.param("page")));
    }
}
