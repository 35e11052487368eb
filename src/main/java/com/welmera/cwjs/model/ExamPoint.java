package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

import java.util.List;

/**
 * A node of a course's exam-point tree: category, chapter, section, point.
 */
public class ExamPoint extends TBaseObject {
    private String id;
    private String title;
    private String category_name;
    private List<ExamPoint> child;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<ExamPoint> getChild() {
        return child;
    }
}
