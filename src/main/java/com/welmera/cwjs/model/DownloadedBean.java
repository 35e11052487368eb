/*
 * Mutable record of a finished download, built empty and filled through setters or built in one go
 * by the seven-argument constructor. That constructor takes id last, after state and current, and
 * leaves downloadId at 0 until setDownloadId is called. url, state, current and downloadId have
 * setters but no getters, and because they are not transient they still travel with the serialized
 * object.
 */
package com.welmera.cwjs.model;

import java.io.Serializable;

/**
 * A finished video download (state 1); Serializable because it is handed to the player as an
 * intent extra.
 */
public class DownloadedBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
     * removing a field changes it for any stored serialized copy.
     */
    private int id;
    private String filetitle;
    private String filename;
    private String url;
    private String save_path;
    private int state;
    private int current;
    private int downloadId;

    public DownloadedBean() {
    }

    public DownloadedBean(String filetitle, String filename, String url, String save_path, int state, int current,
                          int id) {
        this.filetitle = filetitle;
        this.filename = filename;
        this.url = url;
        this.save_path = save_path;
        this.state = state;
        this.current = current;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFiletitle() {
        return filetitle;
    }

    public void setFiletitle(String filetitle) {
        this.filetitle = filetitle;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSave_path() {
        return save_path;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }
}
