/*
 * Part of the backend stand-in (see BackendServer): a user's orders, invoices, courses and
 * notices. Seed: owner.json (orders, tickets, notices). Orders are made unpaid and nothing here
 * pays them; an order gives access only with paid "1" (set by test code), for its year(s) from
 * add_date.
 */
package com.welmera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welmera.stub.BackendServer.Request;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OwnerApi {
    private final BackendServer server;

    OwnerApi(BackendServer server) {
        this.server = server;
        server.userRoute("owner/addorder.html", this::addOrder);
        server.userRoute("owner/order.html", this::orders);
        server.userRoute("owner/apply.html", this::apply);
        server.userRoute("owner/ticket.html", this::tickets);
        server.userRoute("owner/course.html", this::courses);
        server.userRoute("owner/noticelist.html", this::notices);
    }

    /** The user's paid orders that have not run out, oldest first. */
    static List<JsonObject> paidOrders(BackendServer server, JsonObject user) {
        List<JsonObject> paid = new ArrayList<>();
        if (user == null) {
            return paid;
        }
        for (JsonElement e : server.findAll("orders", "userid", BackendServer.str(user, "id"))) {
            JsonObject order = e.getAsJsonObject();
            if ("1".equals(BackendServer.str(order, "paid")) && new Date().before(expiry(order))) {
                paid.add(order);
            }
        }
        return paid;
    }

    private static Date expiry(JsonObject order) {
        try {
            Calendar end = Calendar.getInstance();
            end.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(BackendServer.str(order, "add_date")));
            end.add(Calendar.YEAR, "2".equals(BackendServer.str(order, "year")) ? 2 : 1);
            return end.getTime();
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    static List<String> ids(JsonObject order) {
        List<String> ids = new ArrayList<>();
        for (String id : BackendServer.str(order, "ids").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Whether the ban is the other one or lies under it in the bundle tree. */
    static boolean banUnder(BackendServer server, String banId, String ancestorId) {
        for (int depth = 0; depth < 10 && !banId.isEmpty() && !"0".equals(banId); depth++) {
            if (banId.equals(ancestorId)) {
                return true;
            }
            JsonObject ban = server.find("bans", "id", banId);
            banId = ban == null ? "" : BackendServer.str(ban, "pid");
        }
        return false;
    }

    /** Whether a paid order of the user covers the bundle (keytype "0") or series course ("1"). */
    static boolean covers(BackendServer server, JsonObject user, String keytype, String id) {
        for (JsonObject order : paidOrders(server, user)) {
            if (!keytype.equals(BackendServer.str(order, "keytype"))) {
                continue;
            }
            for (String ordered : ids(order)) {
                if ("0".equals(keytype) ? banUnder(server, id, ordered) : ordered.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean canLook(BackendServer server, JsonObject user, JsonObject video) {
        String courseid = BackendServer.str(video, "courseid");
        return covers(server, user, "0", BackendServer.str(video, "banid"))
                || !courseid.isEmpty() && !"0".equals(courseid) && covers(server, user, "1", courseid);
    }

    /** Stores an unpaid order of bundles (keytype "0") or series courses ("1") for one or two years. */
    private Object addOrder(Request request, JsonObject user) {
        String keytype = request.param("keytype", "");
        String year = "2".equals(request.param("year")) && "0".equals(keytype) ? "2" : "1";
        if (!"0".equals(keytype) && !"1".equals(keytype)) {
            return BackendServer.fail(0, "参数错误");
        }
        List<String> names = new ArrayList<>();
        BigDecimal price = BigDecimal.ZERO;
        List<String> ids = new ArrayList<>();
        for (String id : request.param("ids", "").split(",")) {
            if (id.trim().isEmpty() || ids.contains(id.trim())) {
                continue;
            }
            JsonObject item = server.find("0".equals(keytype) ? "bans" : "courses", "id", id.trim());
            if (item == null) {
                return BackendServer.fail(0, "课程不存在");
            }
            ids.add(id.trim());
            names.add(BackendServer.str(item, "0".equals(keytype) ? "category_name" : "title"));
            String money = BackendServer.str(item, "2".equals(year) ? "twomoney" : "money");
            price = price.add(new BigDecimal(money.isEmpty() ? "0" : money));
        }
        if (ids.isEmpty()) {
            return BackendServer.fail(0, "请选择课程");
        }
        JsonObject order = new JsonObject();
        String id = server.newId();
        order.addProperty("id", id);
        order.addProperty("userid", BackendServer.str(user, "id"));
        order.addProperty("sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        order.addProperty("keytype", keytype);
        order.addProperty("ids", String.join(",", ids));
        order.addProperty("year", year);
        order.addProperty("name", String.join("、", names));
        order.addProperty("price", price.stripTrailingZeros().toPlainString());
        order.addProperty("add_date", BackendServer.now());
        order.addProperty("paid", "0");
        server.table("orders").add(order);
        return BackendServer.ok("订单已生成", Collections.singletonList(BackendServer.pick(order, "id", "sn", "name", "price")));
    }

    private JsonObject ticketOf(JsonObject order) {
        return server.find("tickets", "orderid", BackendServer.str(order, "id"));
    }

    /** An order row of either list: the order's fields and its invoice's ("" where there is none). */
    private static JsonObject orderRow(JsonObject order, JsonObject ticket) {
        JsonObject row = BackendServer.pick(order == null ? new JsonObject() : order, "id", "sn", "name", "add_date", "price");
        JsonObject invoice = ticket == null ? new JsonObject() : ticket;
        row.addProperty("ticket_id", BackendServer.str(invoice, "id"));
        for (String field : new String[]{"t_state", "email", "title", "keytype", "code"}) {
            row.addProperty(field, BackendServer.str(invoice, field));
        }
        return row;
    }

    /** The user's orders, newest first; keytype, email, title and code are those of its invoice. */
    private Object orders(Request request, JsonObject user) {
        JsonArray rows = new JsonArray();
        JsonArray orders = server.findAll("orders", "userid", BackendServer.str(user, "id"));
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            rows.add(orderRow(order, ticketOf(order)));
        }
        return BackendServer.ok("", BackendServer.page(rows, request.param("page")));
    }

    /** Records the invoice asked for an order of the user, pending ("0"). */
    private Object apply(Request request, JsonObject user) {
        JsonObject order = server.find("orders", "id", request.param("order_id", ""));
        if (order == null || !BackendServer.str(order, "userid").equals(BackendServer.str(user, "id"))) {
            return BackendServer.fail(0, "订单不存在");
        }
        if (ticketOf(order) != null) {
            return BackendServer.fail(0, "该订单已申请过发票");
        }
        String keytype = request.param("keytype", "0");
        String email = request.param("email", "").trim();
        String title = request.param("title", "").trim();
        String code = request.param("code", "").trim();
        if (email.isEmpty() || title.isEmpty()) {
            return BackendServer.fail(0, "请填写发票抬头和邮箱");
        }
        if ("1".equals(keytype) && code.isEmpty()) {
            return BackendServer.fail(0, "请填写纳税人识别号");
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", server.newId());
        ticket.addProperty("orderid", BackendServer.str(order, "id"));
        ticket.addProperty("userid", BackendServer.str(user, "id"));
        ticket.addProperty("t_state", "0");
        ticket.addProperty("email", email);
        ticket.addProperty("title", title);
        ticket.addProperty("keytype", keytype);
        ticket.addProperty("code", code);
        server.table("tickets").add(ticket);
        return BackendServer.ok("发票申请已提交", null);
    }

    /** The user's invoices with their orders, newest first. */
    private Object tickets(Request request, JsonObject user) {
        JsonArray rows = new JsonArray();
        JsonArray tickets = server.findAll("tickets", "userid", BackendServer.str(user, "id"));
        for (int i = tickets.size() - 1; i >= 0; i--) {
            JsonObject ticket = tickets.get(i).getAsJsonObject();
            rows.add(orderRow(server.find("orders", "id", BackendServer.str(ticket, "orderid")), ticket));
        }
        return BackendServer.ok("", BackendServer.page(rows, request.param("page")));
    }

    /**
     * The courses of the user's paid orders: for bundles each class (leaf bundle) under them, which
     * opens its chapter tree (pid = its subject); series courses open their web page (types "shixun").
     */
    private Object courses(Request request, JsonObject user) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject order : paidOrders(server, user)) {
            for (String id : ids(order)) {
                if ("1".equals(BackendServer.str(order, "keytype"))) {
                    JsonObject course = server.find("courses", "id", id);
                    if (course != null && !rows.containsKey("course:" + id)) {
                        rows.put("course:" + id, course(id, "0", BackendServer.str(course, "ship"),
                                BackendServer.str(course, "title"), BackendServer.str(course, "shortname"), "shixun"));
                    }
                    continue;
                }
                for (JsonElement e : server.table("bans")) {
                    JsonObject ban = e.getAsJsonObject();
                    String banId = BackendServer.str(ban, "id");
                    if (server.find("bans", "pid", banId) == null && banUnder(server, banId, id) && !rows.containsKey("ban:" + banId)) {
                        JsonObject libraryClass = server.find("classify", "id", banId);
                        rows.put("ban:" + banId, course(banId, libraryClass == null ? "0" : BackendServer.str(libraryClass, "pid"),
                                BackendServer.str(ban, "ship"), BackendServer.str(ban, "category_name"), "", ""));
                    }
                }
            }
        }
        return BackendServer.ok("", new ArrayList<>(rows.values()));
    }

    private JsonObject course(String id, String pid, String ship, String name, String shortname, String types) {
        JsonObject shipRecord = server.find("ships", "id", ship);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("pid", pid);
        row.addProperty("c_name", shipRecord == null ? "" : BackendServer.str(shipRecord, "category_name"));
        row.addProperty("category_name", name);
        row.addProperty("shortname", shortname);
        row.addProperty("type", "0");
        row.addProperty("types", types);
        return row;
    }

    /** The notices for everyone (userid "0") and for the user, newest first. */
    private Object notices(Request request, JsonObject user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.table("notices")) {
            JsonObject notice = e.getAsJsonObject();
            String userid = BackendServer.str(notice, "userid");
            if ("0".equals(userid) || userid.equals(BackendServer.str(user, "id"))) {
                found.add(notice);
            }
        }
        found.sort((a, b) -> BackendServer.str(b, "regdate").compareTo(BackendServer.str(a, "regdate")));
        return BackendServer.ok("", BackendServer.page(BackendServer.pickAll(found, "title", "regdate", "content", "keytype"),
                request.param("page")));
    }
}
