/*
 * Parses a status code and, for each question, its id with the last answer and the score as
 * strings.
 */
package com.welmera.cwjs.question.bean;

import java.util.List;

/**
 * Gson bean of /exam/topic_record/recordView: the member's last answer per question.
 */
public class TopReBean {
    private int statusCode;
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * topic_id is the key for matching each record to its question; last_answer and
         * topic_score stay null when the JSON omits them.
         */
        private int topic_id;
        private String last_answer;
        private String topic_score;

        public int getTopic_id() {
            return topic_id;
        }

        public String getLast_answer() {
            return last_answer;
        }

        public String getTopic_score() {
            return topic_score;
        }
    }
}
