/*
 * Holds an answer sheet as two keyed maps. The first is a nested map from one Integer key to an
 * inner map of Integer to QuestionStateBean. The second is an ordered map from Integer to
 * DataBean, which carries a type name and a description. Every stored type is Serializable, so the
 * whole sheet can go through Java serialization.
 */
package com.welmera.cwjs.question.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AnswerSheetBean implements Serializable {
    /**
     * Getters return this map itself, so callers fill and edit it in place.
     */
    private Map<Integer, Map<Integer, QuestionStateBean>> mMapMap = new HashMap<>();
    private Map<Integer, DataBean> mMapData = new LinkedHashMap<>();//按插入顺序遍历

    public Map<Integer, Map<Integer, QuestionStateBean>> getMapMap() {
        return mMapMap;
    }

    public void setMapMap(Map<Integer, Map<Integer, QuestionStateBean>> mapMap) {
        mMapMap = mapMap;
    }

    public Map<Integer, DataBean> getMapData() {
        return mMapData;
    }

    /**
     * The insertion order is kept only if the map passed in keeps order itself.
     */
    public void setMapData(Map<Integer, DataBean> mapData) {
        mMapData = mapData;
    }

    public static class DataBean implements Serializable {
        private String typeName;
        private String des;

        public DataBean(String typeName, String des) {
            this.typeName = typeName;
            this.des = des;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}
