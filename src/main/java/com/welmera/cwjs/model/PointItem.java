/*
 * Read-only article record: id, title, tip and classifyid as Strings with getters only, each null
 * when not filled from outside.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * An article of an exam point.
 */
public class PointItem extends TBaseObject {
    private String id;
    private String title;
    private String tip;
    private String classifyid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getClassifyid() {
        return classifyid;
    }
}
