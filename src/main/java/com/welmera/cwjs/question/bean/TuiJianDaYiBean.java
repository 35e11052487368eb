/*
 * Parses the posts of one question. Each post gives the poster's tel field, the post text and
 * time, a status code, and the reply time and text.
 */
package com.welmera.cwjs.question.bean;

import java.util.List;

/**
 * Gson bean of the Q&A posts of a question (/exam/topic_question/lists).
 */
public class TuiJianDaYiBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String member_tel;
        private String created_at;
        private String content;
        /**
         * status is a raw int. reply_at and reply_content stay null when the JSON leaves them out,
         * so check them before showing a reply.
         */
        private int status;
        private String reply_at;
        private String reply_content;

        public String getMember_tel() {
            return member_tel;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }

        public String getReply_at() {
            return reply_at;
        }

        public String getReply_content() {
            return reply_content;
        }
    }
}
