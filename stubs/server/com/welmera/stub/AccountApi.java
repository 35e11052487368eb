/*
 * Part of the backend stand-in (see BackendServer): system info and the user accounts.
 */
package com.welmera.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welmera.stub.BackendServer.Request;

import java.util.Collections;
import java.util.concurrent.ThreadLocalRandom;

class AccountApi {
    private static final String[] USER_FIELDS = {"id", "username", "passwd", "email", "mb", "addtime", "allow",
            "wxid", "state", "parentid", "account", "tkdate"};
    /** The profile as LoginBasic reads it; login/editbasic sets all but avatar from its params. */
    private static final String[] PROFILE_FIELDS = {"avatar", "name", "sex", "city", "email", "education", "major",
            "bytime", "post", "target"};
    private final BackendServer server;

    AccountApi(BackendServer server) {
        this.server = server;
        server.route("start.html", this::init);
        server.route("login.html", this::login);
        server.route("login/code.html", this::code);
        server.route("login/register.html", this::register);
        server.route("login/find.html", this::find);
        server.userRoute("login/changepwd.html", this::changePassword);
        server.userRoute("login/loginout.html", this::logout);
        server.userRoute("login/basic.html", this::basic);
        server.userRoute("login/editbasic.html", this::editBasic);
    }

    private Object init(Request request) {
        JsonObject system = server.table("system").get(0).getAsJsonObject();
        JsonObject info = new JsonObject();
        info.addProperty("device", request.param("device", "1"));
        for (String field : new String[]{"version", "android_ver", "android_url", "fileRoot"}) {
            info.add(field, system.get(field));
        }
        return BackendServer.ok("", Collections.singletonList(info));
    }

    private Object login(Request request) {
        JsonObject user = server.find("users", "username", request.param("username", ""));
        if (user == null) {
            return BackendServer.fail(0, "该手机号尚未注册");
        }
        if (!user.get("passwd").getAsString().equals(request.param("password"))) {
            return BackendServer.fail(0, "密码错误");
        }
        return BackendServer.ok("登录成功", Collections.singletonList(signedIn(user)));
    }

    /** Makes a 6-digit code for the phone (keytype "1" register, "2" password reset) and logs it instead of an SMS. */
    private Object code(Request request) {
        String username = request.param("username", "");
        String keytype = request.param("keytype", "");
        if (!username.matches("\\d{11}")) {
            return BackendServer.fail(0, "请输入正确的手机号");
        }
        boolean registered = server.find("users", "username", username) != null;
        if ("1".equals(keytype) && registered) {
            return BackendServer.fail(0, "该手机号已注册");
        }
        if ("2".equals(keytype) && !registered) {
            return BackendServer.fail(0, "该手机号尚未注册");
        }
        if (!"1".equals(keytype) && !"2".equals(keytype)) {
            return BackendServer.fail(0, "参数错误");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        JsonObject record = server.find("codes", "username", username);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("username", username);
            server.table("codes").add(record);
        }
        record.addProperty("keytype", keytype);
        record.addProperty("code", code);
        System.out.println("[backend stand-in] 验证码 " + username + " (keytype " + keytype + "): " + code);
        return BackendServer.ok("验证码已发送", null);
    }

    /** Whether the code is the last one made for the phone and purpose; a matching code is used up. */
    private boolean useCode(String username, String keytype, String code) {
        JsonObject record = server.find("codes", "username", username);
        if (record == null || !keytype.equals(BackendServer.str(record, "keytype"))
                || !BackendServer.str(record, "code").equals(code)) {
            return false;
        }
        server.table("codes").remove(record);
        return true;
    }

    private Object register(Request request) {
        String username = request.param("username", "");
        String password = request.param("password", "");
        if (server.find("users", "username", username) != null) {
            return BackendServer.fail(0, "该手机号已注册");
        }
        if (password.isEmpty()) {
            return BackendServer.fail(0, "请输入密码");
        }
        if (!useCode(username, "1", request.param("code", ""))) {
            return BackendServer.fail(0, "验证码错误");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", server.newId());
        user.addProperty("username", username);
        user.addProperty("passwd", password);
        user.addProperty("mb", username);
        user.addProperty("addtime", BackendServer.now());
        user.addProperty("allow", "1");
        user.addProperty("state", "1");
        user.addProperty("parentid", "0");
        user.addProperty("account", "0");
        for (String field : new String[]{"wxid", "tkdate", "avatar", "name", "sex", "city", "email", "education",
                "major", "bytime", "post", "target"}) {
            user.addProperty(field, "");
        }
        server.table("users").add(user);
        return BackendServer.ok("注册成功", Collections.singletonList(signedIn(user)));
    }

    private Object find(Request request) {
        String username = request.param("username", "");
        String password = request.param("password", "");
        JsonObject user = server.find("users", "username", username);
        if (user == null) {
            return BackendServer.fail(0, "该手机号尚未注册");
        }
        if (password.isEmpty()) {
            return BackendServer.fail(0, "请输入密码");
        }
        if (!useCode(username, "2", request.param("code", ""))) {
            return BackendServer.fail(0, "验证码错误");
        }
        user.addProperty("passwd", password);
        return BackendServer.ok("密码重置成功，请重新登录", null);
    }

    private Object changePassword(Request request, JsonObject user) {
        if (!BackendServer.str(user, "passwd").equals(request.param("old_password"))) {
            return BackendServer.fail(0, "原密码错误");
        }
        String password = request.param("new_password", "");
        if (password.isEmpty()) {
            return BackendServer.fail(0, "请输入新密码");
        }
        user.addProperty("passwd", password);
        return BackendServer.ok("密码修改成功", null);
    }

    private Object logout(Request request, JsonObject user) {
        server.revokeToken(request.param("token"));
        return BackendServer.ok("已退出登录", null);
    }

    private Object basic(Request request, JsonObject user) {
        JsonObject profile = BackendServer.pick(user, PROFILE_FIELDS);
        // A user who never saved a profile has none yet: the answer holds no record.
        boolean none = profile.entrySet().stream().allMatch(e -> e.getValue().getAsString().isEmpty());
        return BackendServer.ok("", none ? new JsonArray() : Collections.singletonList(profile));
    }

    private Object editBasic(Request request, JsonObject user) {
        for (String field : PROFILE_FIELDS) {
            if (!"avatar".equals(field) && request.params.containsKey(field)) {
                user.addProperty(field, request.param(field));
            }
        }
        byte[] avatar = request.files.get("temp_file");
        if (avatar != null) {
            String fileName = request.fileNames.get("temp_file");
            String extension = fileName == null || fileName.lastIndexOf('.') < 0 ? "" : fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
            if (!extension.matches("\\.[a-z0-9]{1,5}")) {
                extension = ".png";
            }
            String name = "avatar/" + user.get("id").getAsString() + "_" + server.newId() + extension;
            server.files.put(name, avatar);
            user.addProperty("avatar", "files/" + name);
        }
        return BackendServer.ok("保存成功", null);
    }

    /** The user as the app's User model reads it, with a new token. */
    JsonObject signedIn(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("token", server.issueToken(user.get("id").getAsString()));
        for (String field : USER_FIELDS) {
            answer.add(field, user.get(field));
        }
        return answer;
    }
}
