/*
 * Describes one playable item with fifteen read-only strings and one mutable boolean. The strings
 * are only read through getters. checked is the only state that can change after creation; it
 * starts false and is changed only through setChecked.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * A video or live class; canlook 1 when bought, free 1 when free; checked marks the chapter playing.
 */
public class VisualDetail extends TBaseObject {
    private String id;
    private String title;
    private String thumb;
    private String playaddress;
    private String time;
    private String t_name;
    private String t_thumb;
    private String t_info;
    private String info;
    private String teacher_id;
    /**
     * free and canlook are strings, so test them with "1".equals(...) rather than numeric
     * comparison; that form also returns false on null instead of throwing.
     */
    private String free;
    private String canlook;
    private String courseid;
    private String banid;
    private String vtype;
    /**
     * setChecked touches only this object, so marking a new item does not clear the old one; a
     * list must reset the previous item itself.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPlayaddress() {
        return playaddress;
    }

    public String getTime() {
        return time;
    }

    public String getT_name() {
        return t_name;
    }

    public String getT_thumb() {
        return t_thumb;
    }

    public String getT_info() {
        return t_info;
    }

    public String getInfo() {
        return info;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getFree() {
        return free;
    }

    public String getCanlook() {
        return canlook;
    }

    public String getCourseid() {
        return courseid;
    }

    public String getBanid() {
        return banid;
    }

    public String getVtype() {
        return vtype;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
