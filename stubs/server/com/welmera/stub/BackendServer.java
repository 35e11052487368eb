/*
 * Stand-in for the app's backends (the course backend backend.example and the question bank
 * tkapi.course-site.example), which can't be had: a small HTTP server on 127.0.0.1:80 that the
 * tests and the start command run. The app reaches it under its own host names through the hosts
 * file stubs/hosts (-Djdk.net.hosts.file). It keeps its state in memory, seeded from the JSON files
 * in stubs/server/seed, and each endpoint module does the real work of its endpoints.
 */
package com.welmera.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import java.util.function.Function;

public class BackendServer {
    public static final int PAGE_SIZE = 20;
    private static final String RUNNING = "stub.server.running";
    private static BackendServer instance;

    private final HttpServer server;
    private final Map<String, Function<Request, Object>> routes = new ConcurrentHashMap<>();
    /** Tables of records, as the seed files give them and the endpoints change them. */
    public final Map<String, JsonArray> tables = new ConcurrentHashMap<>();
    /** Files served under /files/, uploads among them. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /**
     * An answer given here for a path takes the place of its route's next answer, once, until a
     * reset: a test's failed request. An Integer is an HTTP status with no body.
     */
    public final Map<String, Object> once = new ConcurrentHashMap<>();
    private int nextId = 1000;

    /** Starts the stand-in (anew only in a new sandbox) and gives it back with its seed data. */
    public static synchronized BackendServer start() throws IOException {
        // Robolectric loads this class anew in each sandbox (one per SDK or graphics mode), while
        // the address is the JVM's: the server of another sandbox's copy is stopped first.
        Object running = System.getProperties().get(RUNNING);
        if (instance == null || running != instance.server) {
            if (running instanceof HttpServer) {
                ((HttpServer) running).stop(0);
            }
            instance = new BackendServer();
            System.getProperties().put(RUNNING, instance.server);
        }
        instance.reset();
        return instance;
    }

    private BackendServer() throws IOException {
        // Bound where the hosts file points the app's backend host (127.0.0.1 in stubs/hosts).
        server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getByName("backend.example"), 80), 0);
        server.createContext("/", this::handle);
        server.start();
        new AccountApi(this);
        new HomeApi(this);
        new LibraryApi(this);
        new VideoApi(this);
        new OwnerApi(this);
        new FilesApi(this);
        new QuestionBankApi(this);
        new QuestionBankUserApi(this);
    }

    /**
     * A path ending in "/*" serves every path under it that has no route of its own; a handler
     * answering null gives 404.
     */
    public void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    /** Drops every change and reloads the seed files. */
    public synchronized void reset() throws IOException {
        tables.clear();
        files.clear();
        tokens.clear();
        once.clear();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(Paths.get("stubs/server/seed"), "*.json")) {
            for (Path seed : seeds) {
                JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> table : data.entrySet()) {
                    tables.put(table.getKey(), table.getValue().getAsJsonArray());
                }
            }
        }
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The first record of the table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(value)) {
                return record;
            }
        }
        return null;
    }

    /** Every record of the table whose field has the value. */
    public JsonArray findAll(String table, String field, String value) {
        JsonArray records = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject record = e.getAsJsonObject();
            if (value != null && value.equals(str(record, field))) {
                records.add(record);
            }
        }
        return records;
    }

    /** The field's value as a String, "" when absent or null. */
    public static String str(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A new record with the given fields of the record ("" for absent ones), as an answer row. */
    public static JsonObject pick(JsonObject record, String... fields) {
        JsonObject row = new JsonObject();
        for (String field : fields) {
            row.addProperty(field, str(record, field));
        }
        return row;
    }

    /** pick() of each record. */
    public static JsonArray pickAll(Iterable<? extends JsonElement> records, String... fields) {
        JsonArray rows = new JsonArray();
        for (JsonElement record : records) {
            rows.add(pick(record.getAsJsonObject(), fields));
        }
        return rows;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public String issueToken(String userId) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public void revokeToken(String token) {
        tokens.remove(token);
    }

    /** The user the token belongs to, or null for a guest or an unknown token. */
    public JsonObject user(Request request) {
        String id = tokens.get(request.param("token"));
        return id == null ? null : find("users", "id", id);
    }

    // Course backend answers: {"success":..,"error_code":..,"msg":..,"infor":[..]}

    public static JsonObject ok(String msg, Object records) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("error_code", 0);
        answer.addProperty("msg", msg);
        if (records != null) {
            answer.add("infor", new Gson().toJsonTree(records));
        }
        return answer;
    }

    public static JsonObject fail(int errorCode, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("error_code", errorCode);
        answer.addProperty("msg", msg);
        return answer;
    }

    /**
     * Routes a call only a signed-in user makes: the handler gets the token's user; a token the
     * stand-in does not know is answered 102 without it.
     */
    public void userRoute(String path, BiFunction<Request, JsonObject, Object> handler) {
        route(path, request -> {
            JsonObject user = user(request);
            return user == null ? fail(102, "登录已失效，请重新登录") : handler.apply(request, user);
        });
    }

    /** One page (0-based, PAGE_SIZE rows) of the records. */
    public static JsonArray page(JsonArray records, String page) {
        int start = Integer.parseInt(page == null || page.isEmpty() ? "0" : page) * PAGE_SIZE;
        JsonArray rows = new JsonArray();
        for (int i = start; i < records.size() && i < start + PAGE_SIZE; i++) {
            rows.add(records.get(i));
        }
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                sendFile(exchange, files.get(path.substring(7)));
                return;
            }
            Function<Request, Object> handler = routes.get(request.path);
            if (handler == null && request.path.contains("/")) {
                handler = routes.get(request.path.substring(0, request.path.lastIndexOf('/')) + "/*");
            }
            Object answer = once.remove(request.path);
            if (answer instanceof Integer) {
                send(exchange, (Integer) answer, "text/plain", new byte[0]);
                return;
            }
            if (answer == null && handler != null) {
                synchronized (this) {
                    answer = handler.apply(request);
                }
            }
            if (answer == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (answer instanceof byte[]) {
                sendFile(exchange, (byte[]) answer);
                return;
            }
            send(exchange, 200, "application/json;charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A file, whole, or the one byte range a "Range: bytes=first-[last]" header asks for (206 with
     * Content-Range), as web servers serve downloads that resume.
     */
    private static void sendFile(HttpExchange exchange, byte[] body) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches()) {
            send(exchange, 200, "application/octet-stream", body);
            return;
        }
        long first = Long.parseLong(m.group(1));
        long last = m.group(2).isEmpty() ? body.length - 1 : Math.min(Long.parseLong(m.group(2)), body.length - 1);
        if (first >= body.length || first > last) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + body.length);
        send(exchange, 206, "application/octet-stream", java.util.Arrays.copyOfRange(body, (int) first, (int) last + 1));
    }

    /** One request: its query and form or multipart params, and the files it uploads. */
    public static class Request {
        /** The path without its leading slash, e.g. "login/code.html". */
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        private void parseQuery(String query) {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                    fileNames.put(name, fileName);
                } else if (name != null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String headers, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
