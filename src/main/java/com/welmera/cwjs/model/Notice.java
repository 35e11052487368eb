/*
 * Read-only message record: title, date, body and keytype as Strings with getters only, each null
 * when not filled; regdate stays text and is not parsed.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A message to the user.
 */
public class Notice extends TBaseObject {
    private String title;
    private String regdate;
    private String content;
    private String keytype;

    public String getTitle() {
        return title;
    }

    public String getRegdate() {
        return regdate;
    }

    public String getContent() {
        return content;
    }

    public String getKeytype() {
        return keytype;
    }
}
