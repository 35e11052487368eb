/*
 * Fragment twin of BaseActivity: a subclass inflates its layout with setContentView, and
 * onCreateView then hands back that same root view. onCreate reads the arguments, then runs
 * findView and setListener against the inflated root. A lazily built BaseNetWorker, bound to the
 * host activity, routes network events to the abstract callbacks. Those callbacks run only while
 * the fragment is added. On a failed auto-login it clears the stored user and opens LoginActivity,
 * but leaves the saved username and password prefs as they are.
 */
package com.welmera.cwjs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.three.frameWork.net.ThreeNetTask;
import com.three.frameWork.net.ThreeNetWorker;
import com.three.frameWork.result.ThreeBaseResult;
import com.welmera.cwjs.activity.LoginActivity;

/**
 * Base of the course fragments. Subclasses call setContentView before super.onCreate, which then
 * reads the arguments, finds the views and sets the listeners.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null when the fragment was created without arguments.
     */
    protected Bundle mBundle;
    private View rootView;
    private BaseNetWorker netWorker;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read first, so findView and setListener can use mBundle.
        mBundle = getArguments();
        findView();
        setListener();
    }

    /**
     * Inflating against a throwaway FrameLayout resolves the root's layout params, and
     * attachToRoot false leaves the view without a parent; this must happen before super.onCreate,
     * because findView searches rootView.
     */
    public void setContentView(int layoutResId) {
        rootView = LayoutInflater.from(getActivity()).inflate(layoutResId, new FrameLayout(getActivity()), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives the fragment's view, so when the view is recreated it may still sit in
        // the old container; adding a view that has a parent throws IllegalStateException.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        cancelProgressDialog();
        super.onDestroy();
    }

    public <T extends View> T findViewById(int id) {
        // Searches the inflated root, so it works from onCreate on, before onCreateView has run.
        return rootView.findViewById(id);
    }

    public BaseNetWorker getNetWorker() {
        if (netWorker == null) {
            // Worker and listener use the host activity as their context.
            netWorker = new BaseNetWorker(getActivity());
            netWorker.setOnTaskExecuteListener(new NetTaskExecuteListener(getActivity()));
        }
        return netWorker;
    }

    public boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public void showTextDialog(String text) {
        // Uses the application instance, so the toast does not depend on the fragment still being
        // attached.
        Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable: only cancelProgressDialog or onDestroy closes it.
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
        Log.d(getClass().getSimpleName(), String.valueOf(msg));
    }

    public void log_e(String msg) {
        Log.e(getClass().getSimpleName(), String.valueOf(msg));
    }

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
            // Runs without the isAdded check, unlike the other callbacks.
            callBeforeDataBack(task);
        }

        @Override
        public void onPostExecute(ThreeNetWorker worker, ThreeNetTask task) {
            // isAdded is false once the fragment is detached, so late results are dropped instead
            // of touching views that are gone.
            if (isAdded()) {
                callAfterDataBack(task);
            }
        }

        @Override
        public void onServerSuccess(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
            if (isAdded()) {
                callBackForServerSuccess(task, result);
            }
        }

        @Override
        public void onServerFailed(ThreeNetWorker worker, ThreeNetTask task, ThreeBaseResult result) {
            if (isAdded()) {
                callBackForServerFailed(task, result);
            }
        }

        @Override
        public void onExecuteFailed(ThreeNetWorker worker, ThreeNetTask task, int type) {
            if (isAdded()) {
                callBackForGetDataFailed(task, type);
            }
        }

        @Override
        public boolean onAutoLoginFailed(ThreeNetWorker worker, ThreeNetTask task, int method, ThreeBaseResult baseResult) {
            boolean relogin = super.onAutoLoginFailed(worker, task, method, baseResult);
            if (relogin && isAdded()) {
                // Clears the in-memory and database user through the application; the saved
                // credential prefs are not touched here.
                BaseApplication.getInstance().clearUser();
                showTextDialog(baseResult.getMsg());
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
            // The superclass's decision is returned unchanged.
            return relogin;
        }
    }
}
