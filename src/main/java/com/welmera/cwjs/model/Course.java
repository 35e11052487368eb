/*
 * Read-only record of a bought course, with seven String fields and getters only. Nothing here
 * sets the fields, so any field not filled from outside reads as null, and type and types are
 * separate values.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A course the user bought.
 */
public class Course extends TBaseObject {
    private String id;
    private String pid;
    private String c_name;
    private String category_name;
    private String shortname;
    private String type;
    private String types;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getC_name() {
        return c_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getShortname() {
        return shortname;
    }

    public String getType() {
        return type;
    }

    public String getTypes() {
        return types;
    }
}
