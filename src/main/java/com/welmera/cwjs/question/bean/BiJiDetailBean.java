/*
 * One bean shared by two responses. Whichever of note_content, id and content a response lacks
 * keeps its default of null or 0, so callers read only the fields their endpoint fills.
 */
package com.welmera.cwjs.question.bean;

/**
 * Gson bean of /exam/topic_note/view (note_content) and /exam/feedback/view (id, content).
 */
public class BiJiDetailBean {
    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String note_content;
        private int id;
        private String content;

        public String getNote_content() {
            return note_content;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
