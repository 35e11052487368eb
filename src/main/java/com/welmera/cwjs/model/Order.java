/*
 * Read-only order record that keeps the invoice fields (ticket_id, t_state, email, title, keytype,
 * code) beside the order fields in one flat object. t_state is a String, so states are told apart
 * by comparing text, and the invoice fields read as null when the data leaves them out.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * An order, with its invoice once applied for (t_state 0 pending, 1 sent, else failed).
 */
public class Order extends TBaseObject {
    private String id;
    private String sn;
    private String name;
    private String add_date;
    private String price;
    private String ticket_id;
    private String t_state;
    private String email;
    private String title;
    private String keytype;
    private String code;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public String getPrice() {
        return price;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public String getT_state() {
        return t_state;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return title;
    }

    public String getKeytype() {
        return keytype;
    }

    public String getCode() {
        return code;
    }
}
