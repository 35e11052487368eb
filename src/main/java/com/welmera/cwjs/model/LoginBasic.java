/*
 * Read-only profile record of ten String fields, with getters only and no setters or value
 * constructor, so any field not filled from outside reads as null. Values such as sex and bytime
 * stay as text, and any conversion for display is left to the caller.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * The profile of LOGIN_BASIC.
 */
public class LoginBasic extends TBaseObject {
    private String avatar;
    private String name;
    private String sex;
    private String city;
    private String email;
    private String education;
    private String major;
    private String bytime;
    private String post;
    private String target;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getEducation() {
        return education;
    }

    public String getMajor() {
        return major;
    }

    public String getBytime() {
        return bytime;
    }

    public String getPost() {
        return post;
    }

    public String getTarget() {
        return target;
    }
}
