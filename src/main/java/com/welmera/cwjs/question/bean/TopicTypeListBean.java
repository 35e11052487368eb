/*
 * Holds a status code and a list of entries, one per topic type, each with ids, counts, score
 * values and a selection flag. Unlike the answer-sheet beans, this class is not Serializable.
 * Scores are kept as text, so they must be converted before any arithmetic; QuestionStateBean's
 * String score setter is one place that can parse them.
 */
package com.welmera.cwjs.question.bean;

import java.util.List;

public class TopicTypeListBean {
    private int statusCode;

    /**
     * Stays null until setData is called; no empty list is created by default.
     */
    private List<DataBean> data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One topic type: its own ids, the number of questions and of answered ones, the option count,
     * several score fields as text, and a sort key.
     */
    public static class DataBean {
        private int subject_id;
        private int topic_type_id;
        private String description;
        private int topic_num;//本专业总数
        private int answer_num;//已做总数
        private int option_num;//选项总数
        /**
         * Held as text rather than a number; this class does no parsing.
         */
        private String topic_score;
        private String minus_score;//此本专业单题扣分
        private String single_score;
        /**
         * A plain int; nothing in this class orders the list by it.
         */
        private int sort;
        private int type_id;
        private String type_name;
        /**
         * A selection flag that starts false on every entry and changes only through setSelete.
         */
        private boolean isSelete=false;

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getTopic_type_id() {
            return topic_type_id;
        }

        public void setTopic_type_id(int topic_type_id) {
            this.topic_type_id = topic_type_id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * topic_num and answer_num are independent ints, and nothing here keeps answer_num at or
         * below topic_num.
         */
        public int getTopic_num() {
            return topic_num;
        }

        public void setTopic_num(int topic_num) {
            this.topic_num = topic_num;
        }

        public String getTopic_score() {
            return topic_score;
        }

        public void setTopic_score(String topic_score) {
            this.topic_score = topic_score;
        }

        public String getMinus_score() {
            return minus_score;
        }

        public void setMinus_score(String minus_score) {
            this.minus_score = minus_score;
        }

        public String getSingle_score() {
            return single_score;
        }

        public void setSingle_score(String single_score) {
            this.single_score = single_score;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getOption_num() {
            return option_num;
        }

        public void setOption_num(int option_num) {
            this.option_num = option_num;
        }

        public int getAnswer_num() {
            return answer_num;
        }

        public void setAnswer_num(int answer_num) {
            this.answer_num = answer_num;
        }

        public boolean isSelete() {
            return isSelete;
        }

        public void setSelete(boolean selete) {
            isSelete = selete;
        }
    }
}
