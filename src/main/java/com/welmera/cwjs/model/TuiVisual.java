/*
 * Three strings with getters only; it has the same fields as TechVisual but is a separate type, so
 * the two are not interchangeable.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A recommended video of the home page.
 */
public class TuiVisual extends TBaseObject {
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
