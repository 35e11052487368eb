/*
 * Read-only review record: avatar, name, date and content as Strings with getters only; regdate
 * stays text and is not parsed.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A review.
 */
public class Reply extends TBaseObject {
    private String avatar;
    private String name;
    private String regdate;
    private String content;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getContent() {
        return content;
    }
}
