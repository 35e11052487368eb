/*
 * Read-only holder of one exam point's thumbnail, two TechVisual videos and five PointItem lists,
 * with getters only. Each getter returns the field itself, so a list that was never filled comes
 * back null rather than empty, and callers must check it before iterating.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

import java.util.List;

/**
 * One exam point: its teaching and practice videos and its five sections of articles.
 */
public class ExamPointDetail extends TBaseObject {
    private String thumb;
    private TechVisual jiaodic;
    private TechVisual liandic;
    private List<PointItem> xue;
    private List<PointItem> kao;
    private List<PointItem> xi;
    private List<PointItem> zhen;
    private List<PointItem> mo;

    public String getThumb() {
        return thumb;
    }

    public TechVisual getJiaodic() {
        return jiaodic;
    }

    public TechVisual getLiandic() {
        return liandic;
    }

    public List<PointItem> getXue() {
        return xue;
    }

    public List<PointItem> getKao() {
        return kao;
    }

    public List<PointItem> getXi() {
        return xi;
    }

    public List<PointItem> getZhen() {
        return zhen;
    }

    public List<PointItem> getMo() {
        return mo;
    }
}
