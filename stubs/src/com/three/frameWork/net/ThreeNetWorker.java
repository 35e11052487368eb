/*
 * Stand-in for the com.three framework (no registry serves it): sends each task's params to its
 * URL as a form POST (multipart when it carries files) on a background thread, turns the JSON
 * answer into a ThreeBaseResult of the task's model class (Gson, JSON keys = field names) and
 * calls the listener back on the main thread.
 */
package com.three.frameWork.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.three.frameWork.ThreeNetTaskExecuteListener;
import com.three.frameWork.result.ThreeBaseResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class ThreeNetWorker {
    public static final int FAILED_HTTP = 1;
    public static final int FAILED_PARSE = 2;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    protected Context mContext;
    private ThreeNetTaskExecuteListener listener;

    public ThreeNetWorker(Context context) {
        mContext = context;
    }

    public abstract void clientLogin();

    public abstract boolean thirdSave();

    public void setOnTaskExecuteListener(ThreeNetTaskExecuteListener listener) {
        this.listener = listener;
    }

    public boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public void executeTask(final ThreeNetTask task) {
        if (listener != null) {
            listener.onPreExecute(this, task);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ThreeBaseResult result = null;
                int failed = 0;
                try {
                    String body = send(task);
                    try {
                        result = parse(body, task.getResultClass());
                    } catch (Exception e) {
                        failed = FAILED_PARSE;
                    }
                } catch (Exception e) {
                    failed = FAILED_HTTP;
                }
                final ThreeBaseResult answer = result;
                final int type = failed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(task, answer, type);
                    }
                });
            }
        });
    }

    private void deliver(ThreeNetTask task, ThreeBaseResult result, int failedType) {
        // A closed screen hears no more of its tasks.
        if (listener == null || mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        listener.onPostExecute(this, task);
        if (result == null) {
            listener.onExecuteFailed(this, task, failedType);
        } else if (result.isSuccess()) {
            listener.onServerSuccess(this, task, result);
        } else if (!listener.onAutoLoginFailed(this, task, 0, result)) {
            listener.onServerFailed(this, task, result);
        }
    }

    private String send(ThreeNetTask task) throws Exception {
        RequestBody body;
        if (task.getFiles().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : task.getParams().entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : task.getParams().entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, String> e : task.getFiles().entrySet()) {
                File file = new File(e.getValue());
                multipart.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = multipart.build();
        }
        Request request = new Request.Builder().url(task.getHttpInformation().getUrlPath()).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    private static ThreeBaseResult parse(String body, Class resultClass) throws Exception {
        JSONObject json = new JSONObject(body);
        ArrayList objects = new ArrayList();
        Object infor = json.opt("infor");
        if (resultClass != null && infor instanceof JSONArray) {
            JSONArray array = (JSONArray) infor;
            for (int i = 0; i < array.length(); i++) {
                objects.add(gson.fromJson(array.get(i).toString(), resultClass));
            }
        } else if (resultClass != null && infor instanceof JSONObject) {
            objects.add(gson.fromJson(infor.toString(), resultClass));
        }
        return new ThreeBaseResult(json.optBoolean("success"), json.optInt("error_code"), json.optString("msg"), objects);
    }
}
