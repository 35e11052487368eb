package com.welmera.cwjs.event;

/**
 * Posted after a reply was added; state "1" makes the reply lists reload.
 */
public class ReplyAddEvent {
    private String state;

    public ReplyAddEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
