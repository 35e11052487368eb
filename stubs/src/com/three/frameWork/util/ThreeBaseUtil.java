/*
 * Stand-in for the com.three framework (no registry serves it): text helpers.
 */
package com.three.frameWork.util;

public class ThreeBaseUtil {
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
