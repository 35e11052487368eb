package com.welmera.cwjs.model;

/**
 * A choice on the course pages (a resource kind, or a course of a combined purchase); built by
 * the client.
 */
public class Type {
    private String id;
    private String name;
    private String subName;
    private String money;
    private boolean checked;

    public Type(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Type(String id, String name, String subName, String money) {
        this.id = id;
        this.name = name;
        this.subName = subName;
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
