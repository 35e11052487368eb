package com.welmera.cwjs.model;

/**
 * A ring segment (value, texts, colour) or a legend entry (text and colour only) of the statistics ring.
 */
public class DataItem {
    private float value;
    private String topText;
    private String bottomText;
    private int color;

    public DataItem(float value, String topText, String bottomText, int color) {
        this.value = value;
        this.topText = topText;
        this.bottomText = bottomText;
        this.color = color;
    }

    public DataItem(String topText, int color) {
        this.topText = topText;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public String getTopText() {
        return topText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public int getColor() {
        return color;
    }
}
