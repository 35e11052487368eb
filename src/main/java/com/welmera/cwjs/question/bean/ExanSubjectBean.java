package com.welmera.cwjs.question.bean;

/**
 * A subject of /exam/index/subject (id and name from the JSON object); built by the client.
 */
public class ExanSubjectBean {
    private String id;
    private String name;
    private boolean select;

    public ExanSubjectBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
