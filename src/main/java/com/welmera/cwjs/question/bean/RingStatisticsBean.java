/*
 * Holds the content of one card: a title, a result text with its color and tag, lines of text,
 * chart items, a keyed bottom legend and recommended points. The int type tells the card's kind,
 * and which of the other fields matter depends on it; nothing here checks that they agree. Each
 * setter stores the caller's own list or map, so changes the caller makes afterwards show in the
 * card.
 */
package com.welmera.cwjs.question.bean;

import com.welmera.cwjs.model.DataItem;

import java.util.List;
import java.util.Map;

/**
 * A card of the intelligent test screen (ring, legend, texts or recommended points); built by the client.
 */
public class RingStatisticsBean {
    private String title;
    private String result;
    private int resultColor;
    private String resultTag;
    private List<String> introduces;
    private List<DataItem> items;
    /**
     * items_bottom looks up DataItem entries by string key, so if two entries are put under the
     * same key, only the last one is kept.
     */
    private Map<String, DataItem> items_bottom;
    /**
     * Reuses the parsed point type of AutoTestBean, so points go straight from the response to the
     * card without conversion.
     */
    private List<AutoTestBean.DataBean.PointBean> itemsPoint;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getResultColor() {
        return resultColor;
    }

    public void setResultColor(int resultColor) {
        this.resultColor = resultColor;
    }

    public String getResultTag() {
        return resultTag;
    }

    public void setResultTag(String resultTag) {
        this.resultTag = resultTag;
    }

    public List<String> getIntroduces() {
        return introduces;
    }

    public void setIntroduces(List<String> introduces) {
        this.introduces = introduces;
    }

    public List<DataItem> getItems() {
        return items;
    }

    public void setItems(List<DataItem> items) {
        this.items = items;
    }

    public Map<String, DataItem> getItems_bottom() {
        return items_bottom;
    }

    public void setItems_bottom(Map<String, DataItem> items_bottom) {
        this.items_bottom = items_bottom;
    }

    public List<AutoTestBean.DataBean.PointBean> getItemsPoint() {
        return itemsPoint;
    }

    public void setItemsPoint(List<AutoTestBean.DataBean.PointBean> itemsPoint) {
        this.itemsPoint = itemsPoint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
