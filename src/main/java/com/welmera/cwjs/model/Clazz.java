package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

import java.util.ArrayList;

/**
 * A group of the course-selection centre, its courses in child.
 */
public class Clazz extends TBaseObject {
    private String title;
    private ArrayList<ClassHot> child;

    public String getTitle() {
        return title;
    }

    public ArrayList<ClassHot> getChild() {
        return child;
    }
}
