/*
 * Stand-in for the com.three framework (no registry serves it): one answer of the backend,
 * {"success":..,"error_code":..,"msg":..,"infor":[records]}, with a model per record.
 */
package com.three.frameWork.result;

import java.util.ArrayList;

public class ThreeBaseResult {
    private final boolean success;
    private final int error_code;
    private final String msg;
    private final ArrayList objects;

    public ThreeBaseResult(boolean success, int error_code, String msg, ArrayList objects) {
        this.success = success;
        this.error_code = error_code;
        this.msg = msg;
        this.objects = objects;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList getObjects() {
        return objects;
    }
}
