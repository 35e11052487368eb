/*
 * Mutable record of one download in progress, created empty or through a constructor that sets
 * titles, paths, the pausing flag, id and state. current, total, downloadId and percent start at 0
 * and change only through their setters.
 */
package com.welmera.cwjs.model;

/**
 * A video download in progress (state 0); filename holds the thumbnail, id the video id.
 */
public class DownloadingBean {
    private int id;
    private String filetitle;
    private String filename;
    private String download_url;
    private String save_path;
    private boolean pausing;
    private int state;
    private int current;
    private int total;
    private int downloadId;
    /**
     * Stored as given and not derived from current and total, so whoever updates progress keeps
     * the three consistent; for example, current 50 of total 200 needs setPercent(25) from the
     * caller.
     */
    private int percent;

    public DownloadingBean() {
    }

    /**
     * The argument order differs from DownloadedBean's: pausing comes before id, and state is
     * last.
     */
    public DownloadingBean(String filetitle, String filename, String download_url, String save_path, boolean pausing,
                           int id, int state) {
        this.filetitle = filetitle;
        this.filename = filename;
        this.download_url = download_url;
        this.save_path = save_path;
        this.pausing = pausing;
        this.id = id;
        this.state = state;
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

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getSave_path() {
        return save_path;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    public boolean isPausing() {
        return pausing;
    }

    public void setPausing(boolean pausing) {
        this.pausing = pausing;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
