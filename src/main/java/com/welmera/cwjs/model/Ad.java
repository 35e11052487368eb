package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A banner: totype 1 is a web page (toid its URL), 2 a video, else an exam point (toid its id).
 */
public class Ad extends TBaseObject {
    private String thumb;
    private String title;
    private String toid;
    private String totype;

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getToid() {
        return toid;
    }

    public String getTotype() {
        return totype;
    }
}
