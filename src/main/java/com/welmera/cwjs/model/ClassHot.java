package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A course of the course-selection centre; the_package 19 is a certification course.
 */
public class ClassHot extends TBaseObject {
    private String id;
    private String category_name;
    private String the_package;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getThe_package() {
        return the_package;
    }
}
