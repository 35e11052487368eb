/*
 * Parses one page of exam records: a status code, then a data object with the page's records and
 * last_page. Only the record class is Serializable, so a single record can go into an intent while
 * the page wrappers cannot. Records also have setters, so the client can build or edit one and set
 * its display flag.
 */
package com.welmera.cwjs.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean of the exam history (/exam/exam_record/index).
 */
public class ZuoTiJiLuBean {
    private int statusCode;
    private DataBeanX data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;
        /**
         * last_page is the highest page the server has; a caller that loads more pages stops once
         * its page reaches it.
         */
        private int last_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }

        /**
         * One exam record; Serializable because it travels as an intent extra. is_show is a client flag.
         */
        public static class DataBean implements Serializable {
            private int id;
            private int member_id;
            private int subject_id;
            private int paper_id;
            /**
             * paper_type is a raw int code that is read and written as given, with no check of its
             * range.
             */
            private int paper_type;
            private int use_time;
            private int time_range;
            private int status;
            private String exam_name;
            /**
             * exam_topic, topic_score, topic_wrong, exam_score and total_score are strings, so any
             * sum or comparison needs parsing first and must handle null for keys the JSON
             * omitted.
             */
            private String exam_topic;
            private String topic_score;
            private String topic_wrong;
            private String exam_score;
            private String total_score;
            /**
             * created_at is kept as the string sent, with no date parsing here.
             */
            private String created_at;
            /**
             * Stays false after parsing unless the JSON carries an is_show key, and it goes along
             * when the record is serialized.
             */
            private boolean is_show;

            public int getId() {
                return id;
            }

            /**
             * These setters let a record be built or copied field by field; each one just stores
             * the value given.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setMember_id(int member_id) {
                this.member_id = member_id;
            }

            public int getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            public int getPaper_id() {
                return paper_id;
            }

            public void setPaper_id(int paper_id) {
                this.paper_id = paper_id;
            }

            public int getPaper_type() {
                return paper_type;
            }

            public void setPaper_type(int paper_type) {
                this.paper_type = paper_type;
            }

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

            public String getExam_name() {
                return exam_name;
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

            public String getTopic_score() {
                return topic_score;
            }

            public void setTopic_score(String topic_score) {
                this.topic_score = topic_score;
            }

            public String getTopic_wrong() {
                return topic_wrong;
            }

            public void setTopic_wrong(String topic_wrong) {
                this.topic_wrong = topic_wrong;
            }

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

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            /**
             * The name isIs_show comes from applying the boolean getter pattern to the field name
             * is_show.
             */
            public boolean isIs_show() {
                return is_show;
            }

            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
            }
        }
    }
}
