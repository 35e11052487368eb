/*
 * Carries the account's thirteen string fields. They are built either empty or all at once through
 * the thirteen-argument constructor, and read back only through getters. No field has a setter, so
 * changing any value means building a new User. Values that look numeric or like dates, such as
 * id, state and tkdate, are Strings, so the caller must parse them before comparing them as
 * numbers or dates.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * The signed-in user; id is also the question bank's member_id, tkdate the end of the question-bank subscription.
 */
public class User extends TBaseObject {
    private String token;
    private String id;
    private String username;
    private String passwd;
    private String email;
    private String mb;
    private String addtime;
    private String allow;
    private String wxid;
    private String state;
    private String parentid;
    private String account;
    /**
     * Kept as text; checking it against the current date needs parsing first, and null must be
     * handled.
     */
    private String tkdate;

    /**
     * Leaves every field null, so each getter returns null until the object is filled some other
     * way.
     */
    public User() {
    }

    /**
     * Arguments are taken by position in field order. Since all thirteen are Strings, swapping two
     * (say email and mb) still compiles and silently stores the wrong values.
     */
    public User(String token, String id, String username, String passwd, String email, String mb, String addtime, String allow, String wxid, String state, String parentid, String account, String tkdate) {
        this.token = token;
        this.id = id;
        this.username = username;
        this.passwd = passwd;
        this.email = email;
        this.mb = mb;
        this.addtime = addtime;
        this.allow = allow;
        this.wxid = wxid;
        this.state = state;
        this.parentid = parentid;
        this.account = account;
        this.tkdate = tkdate;
    }

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getEmail() {
        return email;
    }

    public String getMb() {
        return mb;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAllow() {
        return allow;
    }

    public String getWxid() {
        return wxid;
    }

    public String getState() {
        return state;
    }

    public String getParentid() {
        return parentid;
    }

    public String getAccount() {
        return account;
    }

    public String getTkdate() {
        return tkdate;
    }
}
