package com.welmera.cwjs.model;

import java.util.List;

/**
 * Holds the last INDEX_THIRD answer.
 */
public class IndexThird {
    private List<IndexThirdItem> childs;

    public void setChilds(List<IndexThirdItem> childs) {
        this.childs = childs;
    }
}
