/*
 * Stand-in for the com.three framework (no registry serves it): what a screen hears of a task.
 * All callbacks run on the main thread.
 */
package com.three.frameWork;

import android.content.Context;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.net.ThreeNetWorker;
import com.three.frameWork.result.ThreeBaseResult;

public abstract class ThreeNetTaskExecuteListener {
    protected Context mContext;

    public ThreeNetTaskExecuteListener(Context context) {
        mContext = context;
    }

    public abstract void onPreExecute(ThreeNetWorker worker, ThreeNetTask task);

    public abstract void onPostExecute(ThreeNetWorker worker, ThreeNetTask task);

    public abstract void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result);

    public abstract void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result);

    public abstract void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int type);

    /**
     * Asked when the server refused a task (method 0) or gave no answer (method 1); true means the
     * user must log in again, and the task's failure is not reported.
     */
    public boolean onAutoLoginFailed(ThreeNetWorker worker, ThreeNetTask task, int method, ThreeBaseResult baseResult) {
        return false;
    }
}
