/*
 * Parses the mock paper list into a status code and one read-only entry per paper.
 */
package com.welmera.cwjs.question.bean;

import java.util.List;

/**
 * Gson bean of the mock papers (/exam/exam_paper/index).
 */
public class MoNiListBean {
    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Each paper carries its id, name, a count in times, a status code, time_range and use_time as
     * ints whose units the server decides, and its subject id. Gson leaves any missing number at 0
     * and a missing name null.
     */
    public static class DataBean {
        private int id;
        private String paper_name;
        private int times;
        private int status;
        private int time_range;
        private int use_time;
        private int subject_id;

        public int getId() {
            return id;
        }

        public String getPaper_name() {
            return paper_name;
        }

        public int getTimes() {
            return times;
        }

        public int getStatus() {
            return status;
        }

        public int getTime_range() {
            return time_range;
        }

        public int getUse_time() {
            return use_time;
        }

        public int getSubject_id() {
            return subject_id;
        }
    }
}
