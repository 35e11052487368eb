package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A course of the same certification (a ship).
 */
public class ClassItem extends TBaseObject {
    private String id;
    private String category_name;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
