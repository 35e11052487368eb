package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A video of a teacher, or a recommended one.
 */
public class TechVisual extends TBaseObject {
    private String id;
    private String thumb;
    private String title;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }
}
