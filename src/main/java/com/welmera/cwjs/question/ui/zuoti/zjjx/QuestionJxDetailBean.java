/*
 * Parses the analysis of one page: a status code, then data holding list, which carries only the
 * total, and type_data, the question groups of this page. Each group names its type and subject
 * and holds its questions as TopicBean rows. Most fields are read-only after parsing; collect and
 * last_answer have setters so the client can change them in place.
 */
package com.welmera.cwjs.question.ui.zuoti.zjjx;

import java.util.List;

/**
 * Gson bean of the chapter/section analysis (/exam/topic_record/analysis): one question per page.
 */
public class QuestionJxDetailBean {
    private int statusCode;
    private DataBeanX data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private ListBean list;
        private List<TypeDataBean> type_data;

        public ListBean getList() {
            return list;
        }

        public List<TypeDataBean> getType_data() {
            return type_data;
        }

        public static class ListBean {
            /**
             * total is the only number in list; with one question per page, a total of 30 means
             * pages 1 to 30.
             */
            private int total;

            public int getTotal() {
                return total;
            }
        }

        public static class TypeDataBean {
            /**
             * zh and type_name are strings kept as sent. A group whose topic key is missing has a
             * null list, so check it before iterating.
             */
            private String zh;
            private String type_name;
            private int subject_id;
            private List<TopicBean> topic;

            public String getZh() {
                return zh;
            }

            public String getType_name() {
                return type_name;
            }

            public int getSubject_id() {
                return subject_id;
            }

            public List<TopicBean> getTopic() {
                return topic;
            }

            public static class TopicBean {
                private int id;
                private String title;
                private String answer;
                private String analysis;
                /**
                 * options is the raw string from the JSON and options_num a separate int; nothing
                 * here checks that they agree.
                 */
                private String options;
                private int options_num;
                private int is_sel;
                private int collect;
                private int chapter_id;
                private int section_id;
                private int point_id;
                private int topic_type_id;
                /**
                 * score and url stay strings as sent, and they are null when the JSON omits them.
                 */
                private String score;
                private String url;
                private String last_answer;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getAnswer() {
                    return answer;
                }

                public String getAnalysis() {
                    return analysis;
                }

                public String getOptions() {
                    return options;
                }

                public int getOptions_num() {
                    return options_num;
                }

                public int getIs_sel() {
                    return is_sel;
                }

                public int getCollect() {
                    return collect;
                }

                /**
                 * Lets the client change the collected flag in place, so the row reflects it
                 * without parsing the page again.
                 */
                public void setCollect(int collect) {
                    this.collect = collect;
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

                public int getTopic_type_id() {
                    return topic_type_id;
                }

                public String getScore() {
                    return score;
                }

                public String getUrl() {
                    return url;
                }

                public String getLast_answer() {
                    return last_answer;
                }

                /**
                 * Lets the client replace last_answer after parsing, so a later answer can be kept
                 * on the same object.
                 */
                public void setLast_answer(String last_answer) {
                    this.last_answer = last_answer;
                }
            }
        }
    }
}
