/*
 * One answer row of a question, built by one of two constructors and then updated through setters.
 * The three-argument form fills name and leaves optionsJson null and options_num 0, while the
 * four-argument form fills optionsJson and options_num and leaves name null. select, daAnString,
 * fenshuString, hideScore and score_all hold the row's answer state.
 */
package com.welmera.cwjs.model;

/**
 * An answer row of a question: a choice (key and text) or a free-text box (key, [label, full marks] as
 * JSON text; key "99" is the single box of a question without sub-questions).
 */
public class QuestionOptionBean {
    private String opa;
    private String name;
    private String optionsJson;
    private int options_num;
    private int type;
    private boolean select;
    private String daAnString;
    /**
     * Starts as "0" rather than null, so a row that was never scored still reads as a zero score.
     */
    private String fenshuString = "0";
    private boolean hideScore;
    /**
     * Starts as "" rather than null, so reading it before setScore_all gives an empty string and
     * not null.
     */
    private String score_all = "";

    public QuestionOptionBean(String opa, String name, int type) {
        this.opa = opa;
        this.name = name;
        this.type = type;
    }

    public QuestionOptionBean(String opa, String optionsJson, int options_num, int type) {
        this.opa = opa;
        this.optionsJson = optionsJson;
        this.options_num = options_num;
        this.type = type;
    }

    public String getOpa() {
        return opa;
    }

    public String getName() {
        return name;
    }

    public String getOptionsJson() {
        return optionsJson;
    }

    public int getOptions_num() {
        return options_num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDaAnString() {
        return daAnString;
    }

    public void setDaAnString(String daAnString) {
        this.daAnString = daAnString;
    }

    public String getFenshuString() {
        return fenshuString;
    }

    public void setFenshuString(String fenshuString) {
        this.fenshuString = fenshuString;
    }

    public boolean isHideScore() {
        return hideScore;
    }

    public void setHideScore(boolean hideScore) {
        this.hideScore = hideScore;
    }

    public String getScore_all() {
        return score_all;
    }

    public void setScore_all(String score_all) {
        this.score_all = score_all;
    }
}
