/*
 * Supplies the framework's decision after a failed auto-login for the app's network listeners; the
 * class is abstract, so it is used through subclasses.
 */
package com.welmera.cwjs;

import android.content.Context;

import com.three.frameWork.ThreeNetTaskExecuteListener;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.net.ThreeNetWorker;
import com.three.frameWork.result.ThreeBaseResult;

/**
 * 主要目的：自动登录失败时，根据错误码判断是否需要重新登录。
 */
public abstract class BaseNetTaskExecuteListener extends ThreeNetTaskExecuteListener {


    public BaseNetTaskExecuteListener(Context context) {
        super(context);
    }

    @Override
    public boolean onAutoLoginFailed(ThreeNetWorker worker, ThreeNetTask task, int method, ThreeBaseResult baseResult) {
        /**
         * 当错误为102或106 时 判定为需要登录
         */
        if (method == 0) {
            int errCode = baseResult.getError_code();
            if (errCode == 102 || errCode == 106) {
                return true;
            }
        }
        return false;
    }
}
