/*
 * Holds one search hit that is built field by field through setters rather than by Gson, so every
 * field starts null or 0 until its setter runs. Only topic_id, content and created_at can be read
 * back. The nested SubjectTopicBean holds the question's title and its options string.
 */
package com.welmera.cwjs.question.bean;

/**
 * A Q&A search hit, filled by hand from /exam/topic_question/index?title=.
 */
public class QASearchBean {
    private int subject_id;
    private int id;
    private int topic_id;
    private String answer_option;
    private String content;
    private String created_at;
    /**
     * The nested question is stored by reference, so later changes to the same SubjectTopicBean
     * show through this hit.
     */
    private SubjectTopicBean subject_topic;

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public void setAnswer_option(String answer_option) {
        this.answer_option = answer_option;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setSubject_topic(SubjectTopicBean subject_topic) {
        this.subject_topic = subject_topic;
    }

    public static class SubjectTopicBean {
        private String title;
        /**
         * options stays the raw string it was given; nothing here splits or checks it.
         */
        private String options;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setOptions(String options) {
            this.options = options;
        }
    }
}
