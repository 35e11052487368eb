/*
 * Narrows the framework's network task so that code handling a task gets this app's
 * BaseHttpInformation endpoint back without casting; the constructors only forward their arguments
 * to the framework task.
 */
package com.welmera.cwjs;

import com.three.frameWork.TBaseObject;
import com.three.frameWork.ThreeHttpInfomation;
import com.three.frameWork.net.ThreeNetTask;

import java.util.Map;

/**
 * 主要目的是 对于 getHttpInformation 方法增加自己的具体类型返回
 */
public class BaseNetTask<T extends TBaseObject> extends ThreeNetTask {


    public BaseNetTask(ThreeHttpInfomation httpInfomation, Map<String, String> urlParams, Map<String, String> fileParams, Class ret) {
        super(httpInfomation, urlParams, fileParams, ret);
    }

    public BaseNetTask(ThreeHttpInfomation httpInfomation, Map<String, String> urlParams, Class ret) {
        super(httpInfomation, urlParams, ret);
    }

    public BaseNetTask(ThreeHttpInfomation httpInfomation, Map<String, String> urlParams, Map<String, String> fileParams) {
        // Overloads without a ret class pass null for it to the superclass.
        super(httpInfomation, urlParams, fileParams, null);
    }

    public BaseNetTask(ThreeHttpInfomation httpInfomation, Map<String, String> urlParams) {
        super(httpInfomation, urlParams, null);
    }

    @Override
    public BaseHttpInformation getHttpInformation() {
        // The cast succeeds only when the task was built with a BaseHttpInformation constant; any
        // other ThreeHttpInfomation implementation makes this throw ClassCastException.
        return (BaseHttpInformation) super.getHttpInformation();
    }


}
