/*
 * Nine-string invoice record with getters only. Dates, amounts and state are all kept as raw text,
 * and any field missing from the source stays null.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * An invoice.
 */
public class Ticket extends TBaseObject {
    private String sn;
    private String name;
    private String add_date;
    private String price;
    private String t_state;
    private String email;
    private String title;
    private String keytype;
    private String code;

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    /**
     * The raw date text; a caller needing a real date must parse it and handle null.
     */
    public String getAdd_date() {
        return add_date;
    }

    /**
     * Text, not a number; arithmetic needs parsing, which throws on null or empty.
     */
    public String getPrice() {
        return price;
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
