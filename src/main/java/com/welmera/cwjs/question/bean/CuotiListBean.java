/*
 * Holds one page of wrong-question results, built through setters. It has paging numbers at the
 * top and a list of DataBean rows. Each row has the member's last answer and a nested
 * SubjectTopicBean with the question itself. The outer bean is not Serializable, but both nested
 * types are, so a single row can be passed on its own. data starts as an empty list with no
 * setter, so rows are added to the list returned by getData.
 */
package com.welmera.cwjs.question.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's latest wrong questions (/exam/topic_record/index), filled by hand.
 */
public class CuotiListBean {
    /**
     * Plain ints set by the filler; they are 0 until set.
     */
    private int current_page;
    private int last_page;
    private int per_page;
    private int total;
    /**
     * Never reassigned, so getData never returns null, and repeated fills append to the same list.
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
     * One wrong question with the member's last answer; Serializable because it travels as an intent extra
     * and a fragment argument.
     */
    public static class DataBean implements Serializable {
        private int topic_id;
        /**
         * The int and String forms of the type are set separately, and nothing here keeps them in
         * step.
         */
        private int topic_type_id;
        private String topic_type;
        private int subject_id;
        private int chapter_id;
        private int section_id;
        private int point_id;
        /**
         * Both scores are kept as text.
         */
        private String topic_score;
        private String exam_score;
        private String last_answer;
        private int last_is_correct;
        /**
         * Must stay Serializable: this field is written along with DataBean, and a
         * non-serializable type here would make Java serialisation throw NotSerializableException.
         * It is null until setSubject_topic runs.
         */
        private SubjectTopicBean subject_topic;

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public int getTopic_type_id() {
            return topic_type_id;
        }

        public void setTopic_type_id(int topic_type_id) {
            this.topic_type_id = topic_type_id;
        }

        public String getTopic_type() {
            return topic_type;
        }

        public void setTopic_type(String topic_type) {
            this.topic_type = topic_type;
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

        public void setTopic_score(String topic_score) {
            this.topic_score = topic_score;
        }

        public void setExam_score(String exam_score) {
            this.exam_score = exam_score;
        }

        public String getLast_answer() {
            return last_answer;
        }

        public void setLast_answer(String last_answer) {
            this.last_answer = last_answer;
        }

        public void setLast_is_correct(int last_is_correct) {
            this.last_is_correct = last_is_correct;
        }

        public SubjectTopicBean getSubject_topic() {
            return subject_topic;
        }

        public void setSubject_topic(SubjectTopicBean subject_topic) {
            this.subject_topic = subject_topic;
        }

        /**
         * The question itself; url is read but never filled.
         */
        public static class SubjectTopicBean implements Serializable {
            private int id;
            private String title;
            private String answer;
            private String analysis;
            /**
             * options is raw text beside the options_num count; nothing here checks that they
             * agree.
             */
            private String options;
            private int options_num;
            private int is_sel;
            private int topic_type_id;
            /**
             * collect has both a getter and a setter, so it can be changed in place on a row that
             * already exists.
             */
            private int collect;
            private String score;
            private int paper_id;
            private int section_id;
            private int subject_id;
            private int chapter_id;
            private int point_id;
            private int is_real;
            /**
             * The ids and counters below have setters only and hold whatever int the filler
             * supplied, 0 if none.
             */
            private int level;
            private int wrong_times;
            private int answer_times;
            private int status;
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

            public int getIs_sel() {
                return is_sel;
            }

            public void setIs_sel(int is_sel) {
                this.is_sel = is_sel;
            }

            public int getTopic_type_id() {
                return topic_type_id;
            }

            public void setTopic_type_id(int topic_type_id) {
                this.topic_type_id = topic_type_id;
            }

            public int getCollect() {
                return collect;
            }

            public void setCollect(int collect) {
                this.collect = collect;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setPaper_id(int paper_id) {
                this.paper_id = paper_id;
            }

            public void setSection_id(int section_id) {
                this.section_id = section_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public void setChapter_id(int chapter_id) {
                this.chapter_id = chapter_id;
            }

            public void setPoint_id(int point_id) {
                this.point_id = point_id;
            }

            public void setIs_real(int is_real) {
                this.is_real = is_real;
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

            public void setStatus(int status) {
                this.status = status;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
