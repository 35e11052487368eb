package com.welmera.cwjs.question.bean;

/**
 * Result class of /exam/topic_record/view, which no screen calls.
 */
public class LastDaAnBean {

}
