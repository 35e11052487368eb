/*
 * Read-only category node that nests through child into further IndexClassify nodes. iskao and
 * type are Strings with getters only, and child reads as null when never filled, so a recursive
 * walk must check it.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

import java.util.ArrayList;

/**
 * A category of the video or exam-point library, with its sub-categories.
 */
public class IndexClassify extends TBaseObject {
    private String id;
    private String pid;
    private String category_name;
    private String iskao;
    private String type;
    private ArrayList<IndexClassify> child;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getIskao() {
        return iskao;
    }

    public String getType() {
        return type;
    }

    public ArrayList<IndexClassify> getChild() {
        return child;
    }
}
