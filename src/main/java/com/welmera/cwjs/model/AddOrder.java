/*
 * Read-only string holder with no setters and no constructor taking values, so each field stays
 * null unless it is filled from outside these methods.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * The order OWNER_ADDORDER made.
 */
public class AddOrder extends TBaseObject {
    private String id;
    private String sn;
    private String name;
    private String price;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
