/*
 * Base for the app's screens: onCreate registers the activity with ThreeActivityManager and runs
 * the subclass hooks, and onDestroy undoes both. A single BaseNetWorker is built on first use, and
 * its listener forwards each network event to the matching abstract callback of this activity.
 * Results that arrive after the activity is destroyed are dropped. The same class also supplies a
 * reusable progress dialog, toasts and logging that is tagged with the subclass name.
 */
package com.welmera.cwjs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.three.ThreeActivityManager;
import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.net.ThreeNetWorker;
import com.three.frameWork.result.ThreeBaseResult;
import com.three.frameWork.util.ThreeSharedPreferencesUtil;
import com.welmera.cwjs.activity.LoginActivity;

/**
 * Base of the course screens. Subclasses call setContentView before super.onCreate, which then
 * reads the extras, finds the views and sets the listeners, in that order.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate, so it is null until super.onCreate has run.
     */
    protected Context mContext;
    protected Intent mIntent;
    /**
     * Built lazily by getNetWorker and then reused for every request this activity makes.
     */
    private BaseNetWorker netWorker;
    /**
     * One dialog per activity; a second showProgressDialog call only changes its message.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Captured before getExras runs, so subclasses read their extras from mIntent.
        mIntent = getIntent();
        // Added here and removed in onDestroy, so the manager only holds activities that have not
        // been destroyed.
        ThreeActivityManager.add(this);
        // The order matters: extras are read before findView, which may already use them
        // (ConfirmOrderActivity labels from keytype and year), and views are found before
        // setListener attaches to them; the content view must already be set.
        getExras();
        findView();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so a visible dialog is not leaked with the
        // finishing activity.
        cancelProgressDialog();
        ThreeActivityManager.remove(this);
        super.onDestroy();
    }

    @Override
    public BaseApplication getApplicationContext() {
        // The cast only holds while the manifest names BaseApplication as the application class;
        // otherwise it throws ClassCastException.
        return (BaseApplication) super.getApplicationContext();
    }

    public BaseNetWorker getNetWorker() {
        if (netWorker == null) {
            netWorker = new BaseNetWorker(this);
            netWorker.setOnTaskExecuteListener(new NetTaskExecuteListener(this));
        }
        return netWorker;
    }

    public boolean isNull(String str) {
        // Whitespace counts as empty: "  " gives true, as does null.
        return str == null || str.trim().length() == 0;
    }

    public void showTextDialog(String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so the back key does not close it; only cancelProgressDialog or
            // onDestroy does.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(text);
        progressDialog.show();
    }

    public void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void log_d(String msg) {
        // String.valueOf turns a null message into "null", since Log rejects a null message.
        Log.d(getClass().getSimpleName(), String.valueOf(msg));
    }

    public void log_e(String msg) {
        Log.e(getClass().getSimpleName(), String.valueOf(msg));
    }

    protected abstract void getExras();

    protected abstract void findView();

    protected abstract void setListener();

    protected abstract void callBeforeDataBack(ThreeNetTask task);

    protected abstract void callAfterDataBack(ThreeNetTask task);

    protected abstract void callBackForServerSuccess(ThreeNetTask task, ThreeBaseResult result);

    protected abstract void callBackForServerFailed(ThreeNetTask task, ThreeBaseResult result);

    protected abstract void callBackForGetDataFailed(ThreeNetTask task, int failedType);

    private class NetTaskExecuteListener extends BaseNetTaskExecuteListener {

        NetTaskExecuteListener(Context context) {
            super(context);
        }

        @Override
        public void onPreExecute(ThreeNetWorker worker, ThreeNetTask task) {
            // The only callback that runs without the isDestroyed check.
            callBeforeDataBack(task);
        }

        @Override
        public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {
            // isDestroyed turns true once onDestroy has run, so late answers never reach the views
            // of a dead screen.
            if (!isDestroyed()) {
                callAfterDataBack(task);
            }
        }

        @Override
        public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
            if (!isDestroyed()) {
                callBackForServerSuccess(task, result);
            }
        }

        @Override
        public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
            if (!isDestroyed()) {
                callBackForServerFailed(task, result);
            }
        }

        @Override
        public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int type) {
            if (!isDestroyed()) {
                callBackForGetDataFailed(task, type);
            }
        }

        /**
         * The server no longer knows the token: the user is signed out, saved credentials too, and
         * must log in again.
         */
        @Override
        public boolean onAutoLoginFailed(ThreeNetWorker worker, ThreeNetTask task, int method, ThreeBaseResult baseResult) {
            // The superclass decides whether a new login is needed; the local state is cleared
            // only when it says so and the activity is still alive.
            boolean relogin = super.onAutoLoginFailed(worker, task, method, baseResult);
            if (relogin && !isDestroyed()) {
                ThreeSharedPreferencesUtil.save(BaseActivity.this, "username", "");
                ThreeSharedPreferencesUtil.save(BaseActivity.this, "password", "");
                getApplicationContext().clearUser();
                showTextDialog(baseResult.getMsg());
                // LoginActivity opens on top, and this activity is not finished here.
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            }
            // The superclass's answer is passed back to the worker unchanged.
            return relogin;
        }
    }
}
