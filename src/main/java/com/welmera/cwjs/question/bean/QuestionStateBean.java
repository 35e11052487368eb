/*
 * Keeps the state of one question: its position, id, type and score, the chosen and written
 * answers, and several int and boolean flags. The score can be set either from a number or from
 * text. Text is parsed, and anything that is not a number becomes zero instead of an error.
 */
package com.welmera.cwjs.question.bean;

import java.io.Serializable;

public class QuestionStateBean implements Serializable {
    private int pos;//该题在试卷中的位置
    private int id;
    private int type;
    /**
     * Stored as a float; the String overload of setTopic_scor below converts text into it.
     */
    private float topic_scor;
    private String value = "";//选择题答案
    private String value2 = "";//非选择题答案
    private boolean isDaAn = false;
    /**
     * A plain int that starts at 0; like seeType, no range is checked here.
     */
    private int isSuccess = 0;
    private int seeType=0;

    @Override
    public String toString() {
        return "QuestionStateBean{" +
                "pos=" + pos +
                ", id=" + id +
                ", type=" + type +
                ", topic_scor=" + topic_scor +
                ", value='" + value + '\'' +
                ", value2='" + value2 + '\'' +
                ", isDaAn=" + isDaAn +
                '}';
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public boolean isDaAn() {
        return isDaAn;
    }

    public void setDaAn(boolean daAn) {
        isDaAn = daAn;
    }

    public float getTopic_scor() {
        return topic_scor;
    }

    public void setTopic_scor(float topic_scor) {
        this.topic_scor = topic_scor;
    }

    /**
     * Parses the text as a double and then narrows it to a float, so "2.5" gives 2.5f. Text that
     * is not a number, such as "abc", sets the score to 0 rather than throwing.
     */
    public void setTopic_scor(String topic_scor) {
        try {
            this.topic_scor = (float) Double.parseDouble(topic_scor);
        } catch (NumberFormatException e) {
            this.topic_scor = 0f;
        }
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getSeeType() {
        return seeType;
    }

    public void setSeeType(int seeType) {
        this.seeType = seeType;
    }
}
