/*
 * Immutable record of one watched video: all seven values are Strings passed once to the
 * constructor and only read back through getters. Because every parameter is a String, only the
 * argument order ties a value to its field, so swapping two arguments still compiles but mislabels
 * the data.
 */
package com.welmera.cwjs.model;

/**
 * A watched video of the study history; the constructor follows the column order of HistoryDBHelper.
 */
public class CacheVideo {
    private String video_id;
    private String title;
    private String playaddress;
    private String thumb;
    private String currenttime;
    private String totaltime;
    private String regdate;

    public CacheVideo(String video_id, String title, String playaddress, String thumb, String currenttime,
                      String totaltime, String regdate) {
        this.video_id = video_id;
        this.title = title;
        this.playaddress = playaddress;
        this.thumb = thumb;
        this.currenttime = currenttime;
        this.totaltime = totaltime;
        this.regdate = regdate;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayaddress() {
        return playaddress;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public String getRegdate() {
        return regdate;
    }
}
