/*
 * Plain mutable holder for one question group and its questions. A caller creates it, sets fields
 * one by one and appends TopicBean objects to the list returned by getTopic. Counts and ids are
 * ints that default to 0, and texts are Strings that default to null, so a field the filler skips
 * reads as 0 or null. Scores stay Strings, and any parsing is left to the reader.
 */
package com.welmera.cwjs.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One question group of a paper, filled by hand from the question-bank JSON (single_score goes to
 * singe_score).
 */
public class QuestionBean {
    private String description;
    private String minus_score;
    private String singe_score;
    /**
     * Held as an int, so a filler reading text must convert it first; when no setter is called it
     * stays 0.
     */
    private int topic_num;
    private String topic_score;
    private String zh;
    private String type_name;
    private int type_id;
    private int answer_num;
    private int option_num;
    /**
     * Created eagerly and never replaced, because there is no setter: getTopic never returns null,
     * and the filler can append right away.
     */
    private List<TopicBean> topic = new ArrayList<>();

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMinus_score() {
        return minus_score;
    }

    public void setMinus_score(String minus_score) {
        this.minus_score = minus_score;
    }

    public String getSinge_score() {
        return singe_score;
    }

    public void setSinge_score(String singe_score) {
        this.singe_score = singe_score;
    }

    /**
     * Only a setter exists, and nothing checks this count against getTopic().size(), so the two
     * can differ.
     */
    public void setTopic_num(int topic_num) {
        this.topic_num = topic_num;
    }

    public String getTopic_score() {
        return topic_score;
    }

    public void setTopic_score(String topic_score) {
        this.topic_score = topic_score;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public int getOption_num() {
        return option_num;
    }

    public void setOption_num(int option_num) {
        this.option_num = option_num;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing the result changes this group.
     */
    public List<TopicBean> getTopic() {
        return topic;
    }

    /**
     * One question of the group, filled through setters in the same way as its group; the chapter,
     * section and point ids are ints, so text ids must be converted, and an unset id reads as 0.
     */
    public static class TopicBean {
        private int id;
        private String title;
        private String answer;
        private String analysis;
        private String options;
        private int options_num;
        /**
         * Kept as text, like the group's scores, so summing marks means parsing each value.
         */
        private String score;
        private int collect;
        private int level;
        private int wrong_times;
        private int answer_times;
        private int is_sel;
        private String topic_type;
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

        public int getOptions_num() {
            return options_num;
        }

        public void setOptions_num(int options_num) {
            this.options_num = options_num;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getCollect() {
            return collect;
        }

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

        public void setIs_sel(int is_sel) {
            this.is_sel = is_sel;
        }

        public void setTopic_type(String topic_type) {
            this.topic_type = topic_type;
        }

        public void setSubject_id(int subject_id) {
            this.subject_id = subject_id;
        }

        public int getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(int chapter_id) {
            this.chapter_id = chapter_id;
        }

        public int getSection_id() {
            return section_id;
        }

        public void setSection_id(int section_id) {
            this.section_id = section_id;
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

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
