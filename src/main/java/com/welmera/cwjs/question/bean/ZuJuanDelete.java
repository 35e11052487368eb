package com.welmera.cwjs.question.bean;

/**
 * Gson bean of /exam/index/depaper.
 */
public class ZuJuanDelete {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }
}
