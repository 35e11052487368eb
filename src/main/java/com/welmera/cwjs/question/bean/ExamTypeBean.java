/*
 * Parses the exam category list into a status code and one id with its display name per category;
 * both stay 0 or null when their keys are missing.
 */
package com.welmera.cwjs.question.bean;

import java.util.List;

/**
 * Gson bean of /exam/index/type.
 */
public class ExamTypeBean {
    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String category_name;

        public int getId() {
            return id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
