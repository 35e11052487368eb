/*
 * Seven-string record of a bundle with getters only and no setters. Every field, including the
 * amounts and count, stays text exactly as it was supplied.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A recommended bundle of the home page.
 */
public class TuiBan extends TBaseObject {
    private String id;
    private String thumb;
    private String category_name;
    private String content;
    /**
     * money and twomoney are separate strings; nothing here converts them or keeps them in any
     * relation to each other.
     */
    private String money;
    private String twomoney;
    private String count;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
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

    /**
     * count is text as well; parse it before any numeric use.
     */
    public String getCount() {
        return count;
    }
}
