package com.welmera.cwjs.event;

/**
 * Posted after an invoice was applied for, so the order list reloads.
 */
public class InvoiceStateEvent {
    private String state;
    private String type;

    public InvoiceStateEvent(String state, String type) {
        this.state = state;
        this.type = type;
    }
}
