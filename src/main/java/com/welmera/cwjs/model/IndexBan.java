/*
 * Read-only entry that nests through child into more IndexBan entries, so one type covers both a
 * bundle and the courses inside it. money, twomoney, count and canlook are all Strings, so callers
 * compare canlook as text and parse prices themselves. child reads as null when never filled.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

import java.util.ArrayList;

/**
 * A bundle or course of a course centre; canlook 1 when bought.
 */
public class IndexBan extends TBaseObject {
    private String id;
    private String thumb;
    private String title;
    private String shortname;
    private String category_name;
    private String content;
    private String money;
    private String twomoney;
    private String count;
    private String canlook;
    private ArrayList<IndexBan> child;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getShortname() {
        return shortname;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }

    public String getTwomoney() {
        return twomoney;
    }

    public String getCount() {
        return count;
    }

    public String getCanlook() {
        return canlook;
    }

    public ArrayList<IndexBan> getChild() {
        return child;
    }
}
