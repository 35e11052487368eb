/*
 * Serves three kinds of row through three constructors. Each constructor sets only its own fields
 * and leaves the rest null, 0 or false.
 */
package com.welmera.cwjs.question.bean;

/**
 * A selectable row: a chapter of the smart-paper picker (catalog_type = chapter id), or a group
 * (fpos) / question (fpos, cpos) of the answer sheet and reports; built by the client.
 */
public class SelectBean {
    /**
     * select is the selection state and can be toggled. catalog_name, catalog_type, fpos, cpos and
     * subTitle have no setters, so they are fixed at construction.
     */
    private boolean select;
    private String catalog_name;
    private int catalog_type;
    private int fpos;
    private int cpos;
    private String title;
    private String subTitle;
    private int type;

    public SelectBean() {
    }

    public SelectBean(boolean select, String catalog_name, int catalog_type) {
        this.select = select;
        this.catalog_name = catalog_name;
        this.catalog_type = catalog_type;
    }

    /**
     * Leaves cpos at 0, the same value a first question gets from the four-argument form, so cpos
     * alone cannot tell a group row from question 0. type is set separately with setType.
     */
    public SelectBean(int fpos, String title, String subTitle) {
        this.fpos = fpos;
        this.title = title;
        this.subTitle = subTitle;
    }

    public SelectBean(int fpos, int cpos, String title, String subTitle) {
        this.fpos = fpos;
        this.cpos = cpos;
        this.title = title;
        this.subTitle = subTitle;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getCatalog_name() {
        return catalog_name;
    }

    public int getCatalog_type() {
        return catalog_type;
    }

    public int getFpos() {
        return fpos;
    }

    public int getCpos() {
        return cpos;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
