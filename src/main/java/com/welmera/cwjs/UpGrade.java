/*
 * Fetches the installer at the address in the init info on an AsyncTask thread and shows a
 * horizontal progress dialog meanwhile. The file goes to a ".part" file first and is renamed to
 * cwjs.apk only once the whole body is read. onPostExecute then either shows a failure toast or
 * starts the package installer with a file URI or a FileProvider URI, depending on API level. Each
 * download replaces the previous cwjs.apk.
 */
package com.welmera.cwjs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.welmera.cwjs.model.SysInitInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's installer named by the init info into the app's storage, with a
 * progress dialog, then hands it to the package installer.
 */
public class UpGrade {
    /**
     * Used for the dialog, the storage directory and starting the installer; the dialog needs an
     * activity context to show.
     */
    private Context mContext;

    public UpGrade(Context context) {
        mContext = context;
    }

    /**
     * Called once SetActivity holds the init info; its progress dialog keeps the user from asking
     * again while the download runs.
     */
    public void upGrade(SysInitInfo info) {
        // transPath turns a relative android_url into a full URL; AsyncTask.execute must be called
        // from the main thread.
        new DownloadTask().execute(BaseUtil.transPath(info.getAndroid_url()));
    }

    private File apkDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files dir is used instead.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(mContext.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // The result is ignored, because mkdirs also returns false when the directory already
        // exists.
        dir.mkdirs();
        return dir;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk);
            // Lets the installer read the file behind the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    private class DownloadTask extends AsyncTask<String, Integer, File> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage("正在下载新版本");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected File doInBackground(String... urls) {
            File apk = new File(apkDir(), "cwjs.apk");
            // Bytes go to the .part file, so an interrupted download never leaves a half-written
            // cwjs.apk.
            File part = new File(apk.getPath() + ".part");
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(urls[0]).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                // Any status other than 200, redirects included, ends as null and shows the
                // failure toast.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // -1 when the server sends no length; then no progress is published and the bar
                // stays at 0.
                long total = conn.getContentLength();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Long arithmetic keeps done * 100 from overflowing; for example,
                            // 500,000 of 2,000,000 bytes gives 50,000,000 / 2,000,000 = 25.
                            publishProgress((int) (done * 100 / total));
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // Read as (old apk exists and cannot be deleted) or (rename fails); either case
                // gives null, and the old apk is deleted first so the rename has a free target.
                if (apk.exists() && !apk.delete() || !part.renameTo(apk)) {
                    return null;
                }
                return apk;
            } catch (IOException e) {
                // An I/O error removes the partial file before reporting failure.
                part.delete();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread with the percentage published by doInBackground.
            dialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(File apk) {
            // The dialog cannot be cancelled by the user, so it is normally still showing here.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (apk == null) {
                Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
            } else {
                install(apk);
            }
        }
    }
}
