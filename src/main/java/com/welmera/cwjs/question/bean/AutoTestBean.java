/*
 * Maps the intelligent test statistics: a status code and one DataBean. That DataBean holds
 * chapter rows, a five-field proportion table, rank entries, type rows, points and summary
 * strings. Every member has a getter only, so the object is filled purely by deserialisation, and
 * any list absent from the response stays null rather than empty. Proportions come in mixed forms:
 * doubles in ChapterBean and UserRankBean, Strings in TypeBean and at the subject level.
 */
package com.welmera.cwjs.question.bean;

import java.util.List;

/**
 * Gson bean of the intelligent test statistics (/exam/topic_record/all).
 */
public class AutoTestBean {
    private int statusCode;
    private DataBean data;

    public int getStatusCode() {
        return statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Any of these lists can be null when its key is missing, so check before iterating.
         */
        private List<ChapterBean> chapter;
        private PropLevelBean prop_level;
        /**
         * A separate list of color strings; nothing here ties its order to chapter, and each
         * ChapterBean carries its own color as well.
         */
        private List<String> chapter_color;
        private String chapter_result;
        private List<UserRankBean> user_rank;
        private String subject_prop;
        private String subject_rank;
        private List<TypeBean> type;
        private String evaluate;
        private String suggest;
        private List<PointBean> point;

        public List<ChapterBean> getChapter() {
            return chapter;
        }

        /**
         * A single object, not a list; it is null if absent.
         */
        public PropLevelBean getProp_level() {
            return prop_level;
        }

        public List<String> getChapter_color() {
            return chapter_color;
        }

        public String getChapter_result() {
            return chapter_result;
        }

        public List<UserRankBean> getUser_rank() {
            return user_rank;
        }

        public String getSubject_prop() {
            return subject_prop;
        }

        public String getSubject_rank() {
            return subject_rank;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public String getSuggest() {
            return suggest;
        }

        public List<PointBean> getPoint() {
            return point;
        }

        /**
         * user_prop and chapter_prop are both doubles, so they can be compared directly without
         * parsing.
         */
        public static class ChapterBean {
            private String title;
            private String catalog_name;
            private String color;
            private double user_prop;
            private double chapter_prop;

            public String getTitle() {
                return title;
            }

            public String getCatalog_name() {
                return catalog_name;
            }

            public String getColor() {
                return color;
            }

            public double getUser_prop() {
                return user_prop;
            }

            public double getChapter_prop() {
                return chapter_prop;
            }
        }

        /**
         * Exactly five fixed string fields; supporting another level means adding a field and a
         * getter here.
         */
        public static class PropLevelBean {
            private String you;
            private String liang;
            private String ji;
            private String yi;
            private String cha;

            public String getYou() {
                return you;
            }

            public String getLiang() {
                return liang;
            }

            public String getJi() {
                return ji;
            }

            public String getYi() {
                return yi;
            }

            public String getCha() {
                return cha;
            }
        }

        /**
         * Each entry pairs code and name with a color string and a double value, which default to
         * null and 0.0 when missing.
         */
        public static class UserRankBean {
            private String code;
            private String name;
            private String color;
            private double value;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getColor() {
                return color;
            }

            public double getValue() {
                return value;
            }
        }

        /**
         * Both proportions are Strings here, unlike the double ones in ChapterBean, so they must
         * be parsed before comparison.
         */
        public static class TypeBean {
            private String type_name;
            private String user_prop;
            private String type_prop;

            public String getType_name() {
                return type_name;
            }

            public String getUser_prop() {
                return user_prop;
            }

            public String getType_prop() {
                return type_prop;
            }
        }

        /**
         * The ids are ints that default to 0 when absent; url stays null.
         */
        public static class PointBean {
            private String catalog_name;
            private String url;
            private int subject_id;
            private int point_id;

            public String getCatalog_name() {
                return catalog_name;
            }

            public String getUrl() {
                return url;
            }

            public int getSubject_id() {
                return subject_id;
            }

            public int getPoint_id() {
                return point_id;
            }
        }
    }
}
