/*
 * Read-only id, thumbnail and title of one free video, with getters only; each String stays null
 * unless it is filled from outside.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A free trial video.
 */
public class FreeVisual extends TBaseObject {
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
