/*
 * Part of the backend stand-in (see BackendServer): system info and the user accounts.
 */
package com.welmera.stub;

import com.google.gson.JsonObject;
import com.welmera.stub.BackendServer.Request;

import java.util.Collections;

class AccountApi {
    private static final String[] USER_FIELDS = {"id", "username", "passwd", "email", "mb", "addtime", "allow",
            "wxid", "state", "parentid", "account", "tkdate"};
    private final BackendServer server;

    AccountApi(BackendServer server) {
        this.server = server;
        server.route("start.html", this::init);
        server.route("login.html", this::login);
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
