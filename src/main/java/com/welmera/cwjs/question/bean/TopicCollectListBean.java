/*
 * Holds one page of collected questions built by hand through setters: paging numbers on the outer
 * object, and the rows in a list that starts empty. Callers fill the list through getData, since
 * it has no setter, and set current_page and last_page to drive paging. Each row is a DataBean
 * that can be put into an intent or bundle whole.
 */
package com.welmera.cwjs.question.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's collected questions (/exam/topic_collect/index), filled by hand.
 */
public class TopicCollectListBean {
    /**
     * current_page and last_page both have getters and setters; comparing them shows whether more
     * pages exist, so a current page of 2 with a last page of 5 leaves pages 3 to 5 to load.
     */
    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    /**
     * Created empty and never replaced, so getData never returns null and every caller adds to the
     * same list instance. Rows from several pages pile up in it unless a caller clears it.
     */
    private List<DataBean> data = new ArrayList<>();

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One collected question; Serializable because it travels as an intent extra and a fragment argument.
     * chapter_id, section_id and url are read but never filled.
     */
    public static class DataBean implements Serializable {
        /**
         * Every field starts null or 0 and changes only through its setter. Nothing here checks
         * values, so collect or is_sel hold whatever int the caller passes.
         */
        private int id;
        private String title;
        /**
         * The question type is kept twice, as the topic_type string and as topic_type_id, set
         * independently, so the two can disagree if only one is updated.
         */
        private String topic_type;
        private String answer;
        private String analysis;
        private String options;
        /**
         * score is kept as a string; parse it before doing arithmetic, and expect null when it was
         * never set.
         */
        private String score;
        private int options_num;
        private int is_sel;
        private int collect;
        private int level;
        private int wrong_times;
        private int answer_times;
        private int topic_type_id;
        private int subject_id;
        private int chapter_id;
        private int section_id;
        private int point_id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTopic_type() {
            return topic_type;
        }

        public void setTopic_type(String topic_type) {
            this.topic_type = topic_type;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getOptions() {
            return options;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getOptions_num() {
            return options_num;
        }

        public void setOptions_num(int options_num) {
            this.options_num = options_num;
        }

        public int getIs_sel() {
            return is_sel;
        }

        public void setIs_sel(int is_sel) {
            this.is_sel = is_sel;
        }

        public int getCollect() {
            return collect;
        }

        /**
         * collect has a setter so a row can flip its collected state in place, and the change
         * travels with the row when it is serialized afterwards.
         */
        public void setCollect(int collect) {
            this.collect = collect;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setWrong_times(int wrong_times) {
            this.wrong_times = wrong_times;
        }

        public void setAnswer_times(int answer_times) {
            this.answer_times = answer_times;
        }

        public int getTopic_type_id() {
            return topic_type_id;
        }

        public void setTopic_type_id(int topic_type_id) {
            this.topic_type_id = topic_type_id;
        }

        public int getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getChapter_id() {
            return chapter_id;
        }

        public int getSection_id() {
            return section_id;
        }

        public int getPoint_id() {
            return point_id;
        }

        public void setPoint_id(int point_id) {
            this.point_id = point_id;
        }

        public String getUrl() {
            return url;
        }
    }
}
