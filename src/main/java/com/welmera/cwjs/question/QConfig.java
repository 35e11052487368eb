/*
 * Shared constants: integer topic type codes 1 to 4 and 6, a string code "99", and four string
 * IS_REAL codes.
 */
package com.welmera.cwjs.question;

public class QConfig {


    public static final int TOPIC_TYPE_1 = 1;
    public static final int TOPIC_TYPE_2 = 2;
    public static final int TOPIC_TYPE_3 = 3;
    public static final int TOPIC_TYPE_4 = 4;
    public static final int TOPIC_TYPE_6 = 6;

    public static final String TI_NO1 = "99";

    public static final String IS_REAL_0 = "0";
    public static final String IS_REAL_1 = "1";
    public static final String IS_REAL_3 = "3";
    public static final String IS_REAL_4 = "4";
}
