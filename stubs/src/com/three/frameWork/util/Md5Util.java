/*
 * Stand-in for the com.three framework (no registry serves it): lowercase hex MD5 of a text
 * (okio's ByteString, served with okhttp).
 */
package com.three.frameWork.util;

import okio.ByteString;

public class Md5Util {
    public static String getMd5(String value) {
        return ByteString.encodeUtf8(String.valueOf(value)).md5().hex();
    }
}
