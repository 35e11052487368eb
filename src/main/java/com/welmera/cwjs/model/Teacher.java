/*
 * Read-only teacher record of six strings with getters only. This class has no constructor or
 * setters, so the values are written by whatever fills the object, and any field not supplied
 * stays null.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A teacher.
 */
public class Teacher extends TBaseObject {
    private String id;
    private String name;
    private String thumb;
    private String bigthumb;
    private String good;
    private String info;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBigthumb() {
        return bigthumb;
    }

    public String getGood() {
        return good;
    }

    public String getInfo() {
        return info;
    }
}
