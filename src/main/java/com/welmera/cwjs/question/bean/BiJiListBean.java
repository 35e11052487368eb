/*
 * Maps one page of notes: a status code, then a page block with the rows and the current and last
 * page numbers. There are getters only, so values come from deserialisation, and absent keys leave
 * null lists or zero numbers.
 */
package com.welmera.cwjs.question.bean;

import java.util.List;

/**
 * Gson bean of the member's notes (/exam/topic_note/index), paged.
 */
public class BiJiListBean {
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
         * Both default to 0 when absent, so a missing block reads as current equal to last.
         */
        private int current_page;
        private int last_page;

        /**
         * Null rather than empty when the list key is missing.
         */
        public List<DataBean> getData() {
            return data;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        /**
         * Each note carries its ids at every level (subject, chapter, section, point, topic) as
         * ints, each 0 when absent.
         */
        public static class DataBean {
            private String note_content;
            private String created_at;
            private int subject_id;
            private int chapter_id;
            private int section_id;
            private int point_id;
            private int topic_id;

            public String getNote_content() {
                return note_content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getSubject_id() {
                return subject_id;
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

            public int getTopic_id() {
                return topic_id;
            }
        }
    }
}
