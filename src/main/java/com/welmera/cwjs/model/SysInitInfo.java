/*
 * Holds the startup settings as five strings, set together through the five-argument constructor
 * or left null by the empty one. There are no setters here, so once built, the values can only be
 * read back.
 */
package com.welmera.cwjs.model;

import com.three.frameWork.TBaseObject;

/**
 * The system info of INIT.
 */
public class SysInitInfo extends TBaseObject {
    private String device;
    private String version;
    private String android_ver;
    private String android_url;
    private String fileRoot;

    public SysInitInfo() {
    }

    /**
     * Arguments are stored in order with no checks, so null or empty strings reach the getters
     * unchanged.
     */
    public SysInitInfo(String device, String version, String android_ver, String android_url, String fileRoot) {
        this.device = device;
        this.version = version;
        this.android_ver = android_ver;
        this.android_url = android_url;
        this.fileRoot = fileRoot;
    }

    public String getDevice() {
        return device;
    }

    public String getVersion() {
        return version;
    }

    public String getAndroid_ver() {
        return android_ver;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public String getFileRoot() {
        return fileRoot;
    }
}
