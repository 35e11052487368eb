/*
 * Maps a chapter or section report: a status code, then a nested block with rows per question
 * type, overall counts and text. There are only getters, so values arrive through Gson's
 * reflective field binding. Any key missing from the response leaves its field null or 0.
 */
package com.welmera.cwjs.question.bean;

import java.util.List;

/**
 * Gson bean of a chapter/section report (/exam/topic_record/getReport).
 */
public class AnswerReportZjBean {
    private int statusCode;
    private DataBeanX data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * The name data appears at two levels: the outer getData returns this block, and this block's
     * getData returns the row list.
     */
    public static class DataBeanX {
        private List<DataBean> data;
        private String suggest;
        private String evaluate;
        private String prop;
        private int answer_count;
        private int topic_count;

        public List<DataBean> getData() {
            return data;
        }

        public String getSuggest() {
            return suggest;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getProp() {
            return prop;
        }

        public int getAnswer_count() {
            return answer_count;
        }

        public int getTopic_count() {
            return topic_count;
        }

        public static class DataBean {
            private String type_name;
            /**
             * wrong_count is a String while correct_count is an int, so combining the two needs
             * parsing first.
             */
            private String wrong_count;
            private int correct_count;
            private int topic_count;
            private int answer_count;
            /**
             * prop is text at both levels, while the counts are ints.
             */
            private String prop;

            public String getType_name() {
                return type_name;
            }

            public String getWrong_count() {
                return wrong_count;
            }

            public int getCorrect_count() {
                return correct_count;
            }

            public int getTopic_count() {
                return topic_count;
            }

            public int getAnswer_count() {
                return answer_count;
            }

            public String getProp() {
                return prop;
            }
        }
    }
}
