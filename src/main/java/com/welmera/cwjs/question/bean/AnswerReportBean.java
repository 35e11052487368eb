/*
 * Assembles a hand-in report from three parts: one RecordBean with paper totals and timing, one
 * Suggest with two text fields, and a list of DataBean rows. record and suggest are null until
 * their setters run. data starts as an empty list with no setter, so rows are added to the list
 * that getData returns. Most fields have only setters; getters exist just for the values read
 * back, such as the scores, use_time, counts and the topic text.
 */
package com.welmera.cwjs.question.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The report of one hand-in (/exam/exam_record/present), filled by hand.
 */
public class AnswerReportBean {
    private RecordBean record;
    private Suggest suggest;
    /**
     * Never reassigned, so getData always returns this same list. Filling it twice appends a
     * second set of rows instead of replacing the first.
     */
    private List<DataBean> data = new ArrayList<>();

    public RecordBean getRecord() {
        return record;
    }

    /**
     * Replaces the whole record object; nothing is merged with a record set earlier.
     */
    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public Suggest getSuggest() {
        return suggest;
    }

    public void setSuggest(Suggest suggest) {
        this.suggest = suggest;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Paper-level summary. The ids, times and status are ints, while every score field is a
     * String, so exam_score and total_score must be parsed before any arithmetic.
     */
    public static class RecordBean {
        private int id;
        private int member_id;
        private int subject_id;
        private int paper_id;
        private int paper_type;
        private int use_time;
        private int time_range;
        private int status;
        private String exam_name;
        private String exam_topic;
        private String topic_score;
        private String topic_wrong;
        /**
         * A value like "85.5" needs Double.parseDouble, which throws NumberFormatException on
         * empty text and NullPointerException on null.
         */
        private String exam_score;
        private String total_score;
        private String created_at;

        public void setId(int id) {
            this.id = id;
        }

        public void setMember_id(int member_id) {
            this.member_id = member_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public void setPaper_id(int paper_id) {
            this.paper_id = paper_id;
        }

        public void setPaper_type(int paper_type) {
            this.paper_type = paper_type;
        }

        /**
         * Plain int stored as given; it is 0 when never set.
         */
        public int getUse_time() {
            return use_time;
        }

        public void setUse_time(int use_time) {
            this.use_time = use_time;
        }

        public void setTime_range(int time_range) {
            this.time_range = time_range;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setExam_name(String exam_name) {
            this.exam_name = exam_name;
        }

        public String getExam_topic() {
            return exam_topic;
        }

        public void setExam_topic(String exam_topic) {
            this.exam_topic = exam_topic;
        }

        public void setTopic_score(String topic_score) {
            this.topic_score = topic_score;
        }

        public void setTopic_wrong(String topic_wrong) {
            this.topic_wrong = topic_wrong;
        }

        /**
         * Returns the raw string, or null if setExam_score was never called.
         */
        public String getExam_score() {
            return exam_score;
        }

        public void setExam_score(String exam_score) {
            this.exam_score = exam_score;
        }

        public String getTotal_score() {
            return total_score;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }

    /**
     * Two free-text fields; both stay null until their setters run.
     */
    public static class Suggest {
        private String evaluate;
        private String suggest;

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getSuggest() {
            return suggest;
        }

        public void setSuggest(String suggest) {
            this.suggest = suggest;
        }
    }

    /**
     * One question type of the paper; topic is JSON text {"<topic id>": 1 right, 0 wrong, else unanswered}.
     */
    public static class DataBean {
        private int subject_id;
        private int topic_type_id;
        private String description;
        private int topic_num;
        /**
         * These three scores stay as Strings here, while total_score and score below are doubles.
         */
        private String topic_score;
        private String minus_score;
        private String single_score;
        private int sort;
        private int type_id;
        private String type_name;
        private int option_num;
        private int answer_num;
        /**
         * The counts are ints and the scores doubles here, unlike RecordBean where scores are
         * Strings, so values copied between the two need conversion.
         */
        private int topic_count;
        private int wrong_count;
        private double total_score;
        private double score;
        /**
         * Kept as unparsed text, so every reader has to parse it again and must handle null when
         * it was never set.
         */
        private String topic;
        private String zh;

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public void setTopic_type_id(int topic_type_id) {
            this.topic_type_id = topic_type_id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTopic_num(int topic_num) {
            this.topic_num = topic_num;
        }

        public void setTopic_score(String topic_score) {
            this.topic_score = topic_score;
        }

        public void setMinus_score(String minus_score) {
            this.minus_score = minus_score;
        }

        public void setSingle_score(String single_score) {
            this.single_score = single_score;
        }

        public void setSort(int sort) {
            this.sort = sort;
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

        /**
         * Defaults to 0 if never set, so a caller building option labels from it gets none.
         */
        public int getOption_num() {
            return option_num;
        }

        public void setOption_num(int option_num) {
            this.option_num = option_num;
        }

        public void setAnswer_num(int answer_num) {
            this.answer_num = answer_num;
        }

        public int getTopic_count() {
            return topic_count;
        }

        public void setTopic_count(int topic_count) {
            this.topic_count = topic_count;
        }

        public int getWrong_count() {
            return wrong_count;
        }

        public void setWrong_count(int wrong_count) {
            this.wrong_count = wrong_count;
        }

        /**
         * Defaults to 0.0 when unset, so a ratio of score over it gives NaN or Infinity rather
         * than throwing.
         */
        public double getTotal_score() {
            return total_score;
        }

        public void setTotal_score(double total_score) {
            this.total_score = total_score;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }
}
