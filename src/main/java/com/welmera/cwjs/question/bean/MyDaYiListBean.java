/*
 * Parses one page of the member's questions: the status code, then a data object that holds this
 * page's rows and last_page.
 */
package com.welmera.cwjs.question.bean;

import java.util.List;

/**
 * Gson bean of the member's questions (/exam/topic_question/index), paged.
 */
public class MyDaYiListBean {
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
         * last_page is the highest page number, so a caller that pages can stop asking once its
         * page reaches this value.
         */
        private int last_page;

        public List<DataBean> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }

        public static class DataBean {
            /**
             * topic_id links the entry to a question; content and created_at are kept as the
             * strings sent.
             */
            private int topic_id;
            private String content;
            private String created_at;

            public int getTopic_id() {
                return topic_id;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
