/*
 * Stand-in for the com.three framework (no registry serves it): one request, with its params,
 * the files it uploads and the model class of its answer's records.
 */
package com.three.frameWork.net;

import com.three.frameWork.ThreeHttpInfomation;

import java.util.HashMap;
import java.util.Map;

public class ThreeNetTask {
    private final ThreeHttpInfomation httpInformation;
    private final HashMap<String, String> params;
    private final HashMap<String, String> files;
    private final Class resultClass;

    public ThreeNetTask(ThreeHttpInfomation httpInformation, Map<String, String> params, Map<String, String> files, Class resultClass) {
        this.httpInformation = httpInformation;
        this.params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        this.files = files == null ? new HashMap<String, String>() : new HashMap<>(files);
        this.resultClass = resultClass;
    }

    public ThreeNetTask(ThreeHttpInfomation httpInformation, Map<String, String> params, Class resultClass) {
        this(httpInformation, params, null, resultClass);
    }

    public ThreeHttpInfomation getHttpInformation() {
        return httpInformation;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public HashMap<String, String> getFiles() {
        return files;
    }

    public Class getResultClass() {
        return resultClass;
    }
}
