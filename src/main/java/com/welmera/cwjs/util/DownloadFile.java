/*
 * Runs file downloads through FileDownloader and mirrors their state into the SQLite "user" table
 * through MySQL. startDownload adds a bean to a static in-progress list and starts a task whose
 * callbacks do the rest. On start, a row is inserted if none exists for the id. On progress, the
 * percent is updated. On completion, the item moves to a static finished list and its row gets
 * state 1. Both delete methods remove an entry from its list, from disk and from the table. After
 * each such change the matching optional listener receives the whole live list.
 */
package com.welmera.cwjs.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.welmera.cwjs.model.DownloadedBean;
import com.welmera.cwjs.model.DownloadingBean;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

public class DownloadFile {

    /**
     * Created once, with the context of the first getInstance call; later calls return it and
     * ignore their own context.
     */
    private static DownloadFile mInstance;
    private Context context;
    /**
     * Static, so the lists outlive the singleton's fields; the setters below swap in a caller's
     * list object rather than copying into these.
     */
    private static ArrayList<DownloadingBean> downloadingBeanArrayList = new ArrayList<>();
    private static ArrayList<DownloadedBean> downloadedBeanArrayList = new ArrayList<>();
    /**
     * Each listener has a single slot: setting a new one replaces the old, and while a slot is
     * null its events are dropped.
     */
    onDownloadProgressChangeListener mOnDownloadProgressChangeListener;
    onDownloadFinishListener mONDownloadFinishListener;

    private static boolean DEBUG = true;

    private DownloadFile(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads calling at once cannot each build an instance.
     */
    public static synchronized DownloadFile getInstance(Context mContext) {
        if (mInstance == null) {
            mInstance = new DownloadFile(mContext);
        }
        return mInstance;
    }


    /**
     * The context parameter, not the stored field, is what the callbacks use for toasts and
     * database access. The contains check goes through DownloadingBean's equals, so a bean already
     * listed is not added twice.
     */
    public void startDownload(final Context context, final DownloadingBean downloadingBean) {

        if (!downloadingBeanArrayList.contains(downloadingBean)) {
            downloadingBeanArrayList.add(downloadingBean);
        }

        // The task is keyed by URL plus save path; deleteDownloading regenerates the same id from
        // that pair to clear this task.
        FileDownloader.getImpl().create(downloadingBean.getDownload_url())
                .setPath(downloadingBean.getSave_path())
                /**
                 * 进度回调的次数
                 * */
                .setCallbackProgressTimes(100)
                /**最小的回调速度更新时间间隔*/
                .setMinIntervalUpdateSpeed(100)
                /**
                 * 监听状态变化和进度更新变化
                 * */
                .setListener(new FileDownloadSampleListener() {
                    //等待，已经进入下载队列 数据块的下载还没有开始
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }


                    //完成整个下载过程
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();

                        // Set to 100 outright, because the last progress callback can leave a
                        // rounded value below that.
                        downloadingBean.setPercent(100);

                        DownloadedBean load = new DownloadedBean(
                                downloadingBean.getFiletitle(),
                                downloadingBean.getFilename(),
                                downloadingBean.getDownload_url(),
                                downloadingBean.getSave_path(),
                                1,
                                100,
                                downloadingBean.getId()
                        );
                        // The finished item leaves the downloading list, matched by video id since
                        // the list may hold the row read back from the database instead of this bean.
                        for (int i = downloadingBeanArrayList.size() - 1; i >= 0; i--) {
                            if (downloadingBeanArrayList.get(i).getId() == downloadingBean.getId()) {
                                downloadingBeanArrayList.remove(i);
                            }
                        }
                        // Added without a duplicate check, so completing the same id twice lists
                        // it twice.
                        downloadedBeanArrayList.add(load);
                        Log.i("zy", "" + downloadingBean.getSave_path());

                        /**
                         * 更新数据库
                         * */

                        new MySQL(context).UpdateState(downloadingBean.getId(),
                                1, true
                        );

                        // The progress listener is told first, with the shortened list, so a view
                        // of in-progress items drops the finished one.
                        if (mOnDownloadProgressChangeListener != null) {
                            mOnDownloadProgressChangeListener
                                    .onProgressChange(downloadingBeanArrayList);
                        }


                        if (mONDownloadFinishListener != null) {
                            mONDownloadFinishListener.onDownloadFinish(downloadedBeanArrayList);
                        }
                    }


                    //下载数据块
                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        super.blockComplete(task);
                    }


                    //令您知道或者与您的意思无关，但是没有严重到需要被当做错误之前执行操作。
                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);

                    }

                    //下载开始
                    @Override
                    protected void started(BaseDownloadTask task) {
                        super.started(task);
                        // A download that is restarted or resumed fires this again, which is why
                        // the insert below is guarded.
                        Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();

                        /**
                         * 添加进数据库
                         */

                        if (new MySQL(context).IsFind(
                                downloadingBean.getId()
                        ) == 0) {


                            // Runs only when IsFind counted no row with this id. The row starts
                            // with current 0 and Pausing false, and it stores FileDownloader's
                            // task id as downloadId.
                            new MySQL(context).setSql(downloadingBean.getId(),
                                    downloadingBean.getFiletitle(),
                                    downloadingBean.getState(),
                                    downloadingBean.getDownload_url(),
                                    downloadingBean.getSave_path(),
                                    downloadingBean.getFilename(),
                                    0,
                                    false,
                                    task.getId()
                            );
                        }
                    }


                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // Example: 1023 of 2048 bytes gives 0.4995, which rounds half-up at two
                        // decimals to 0.50 and becomes 50.
                        float rate = (float) soFarBytes / totalBytes;
                        int percent = (int) (new BigDecimal(rate)
                                .setScale(2, BigDecimal.ROUND_HALF_UP)
                                .floatValue() * 100);
                        // These updates land on the bean given to startDownload; the list handed
                        // to the listener shows them only if it holds that same object.
                        downloadingBean.setCurrent(soFarBytes);
                        downloadingBean.setTotal(totalBytes);
                        downloadingBean.setPercent(percent);
                        Log.e("DownloadFile", "progress: " + percent);

                        if (mOnDownloadProgressChangeListener != null) {
                            mOnDownloadProgressChangeListener
                                    .onProgressChange(downloadingBeanArrayList);
                        }
                    }


                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        // Only the in-memory flag changes; the table's Pausing column is left as
                        // it was.
                        downloadingBean.setPausing(true);
                    }


                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // A failed task is marked the same way as a paused one, so it shows as
                        // stopped rather than removed.
                        downloadingBean.setPausing(true);
                    }
                }).start();

    }


    /**
     * Returns the live static list, so changes the caller makes show up in later callbacks.
     */
    public ArrayList<DownloadingBean> getDownloadingList() {
        return downloadingBeanArrayList;
    }

    /**
     * Writes the static field through this; later contains checks and completion appends use the
     * list passed here.
     */
    public void setDownloadendList(ArrayList<DownloadedBean> downloadedBeanArrayList) {
        this.downloadedBeanArrayList = downloadedBeanArrayList;
    }

    public void setDownloadingList(ArrayList<DownloadingBean> downloadingBeanArrayList) {
        this.downloadingBeanArrayList = downloadingBeanArrayList;
    }

    public ArrayList<DownloadedBean> getDownloadedList() {
        return downloadedBeanArrayList;
    }


    /**
     * 删除正在下载视频
     */
    public void deleteDownloading(DownloadingBean videoloading) {
        // Does nothing unless the bean is in the downloading list. When it is, the bean, its task,
        // its partial file and its database row are removed and the progress listener is notified.
        if (videoloading == null) {
            return;
        }
        // The null check covers a null list set through setDownloadingList; contains again relies
        // on equals.
        if (downloadingBeanArrayList != null && downloadingBeanArrayList.contains(videoloading)) {
            downloadingBeanArrayList.remove(videoloading);
            // Stops the task and drops its partial data, so it no longer writes or completes.
            FileDownloader.getImpl().clear(FileDownloadUtils.generateId(videoloading.getDownload_url(),
                    videoloading.getSave_path()), videoloading.getSave_path());
            // Runs after clear so the stopped task no longer writes to the path being deleted.
            deleteFile(videoloading.getSave_path());
            // Deletes every table row with this id, whatever its state.
            new MySQL(context).deteleSql(videoloading.getId());
            Toast.makeText(context, videoloading.getFiletitle() +
                    "删除成功", Toast.LENGTH_SHORT).show();

            if (mOnDownloadProgressChangeListener != null) {
                mOnDownloadProgressChangeListener
                        .onProgressChange(downloadingBeanArrayList);
            }
        }
    }


    /**
     * 删除已下载好的
     */
    public void deleteDownloaded(DownloadedBean videoload) {
        if (videoload == null) {
            return;
        }

        if (downloadedBeanArrayList != null && downloadedBeanArrayList.contains(videoload)) {
            // No FileDownloader call here: a finished item has no running task, so only the file
            // and the row go.
            deleteFile(videoload.getSave_path());

            {
                downloadedBeanArrayList.remove(videoload);
                new MySQL(context).deteleSql(videoload.getId());
                Toast.makeText(context, videoload.getFiletitle() +
                        "删除成功", Toast.LENGTH_SHORT).show();

                // Receives the shortened list so a view of finished items drops the deleted one.
                if (mONDownloadFinishListener != null) {
                    mONDownloadFinishListener.onDownloadFinish(downloadedBeanArrayList);
                }
            }
        }
    }


    /**
     * 删除文件
     *
     * @param path
     */
    private void deleteFile(String path) {
        // Null or empty paths are skipped, and so is a path with no file; whether delete succeeded
        // is not checked.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }


    // 注册监听，用来监听下载进度
    public void setOnDownloadProgressChangeListener(onDownloadProgressChangeListener listener) {
        this.mOnDownloadProgressChangeListener = listener;
    }

    // 注册监听，用来监听下载完成
    public void setOnDownloadFinishListener(onDownloadFinishListener listener) {
        this.mONDownloadFinishListener = listener;
    }


    /**
     * Both callbacks receive the live static lists, not snapshots.
     */
    public interface onDownloadProgressChangeListener {
        public void onProgressChange(ArrayList<DownloadingBean> result);
    }

    public interface onDownloadFinishListener {
        public void onDownloadFinish(ArrayList<DownloadedBean> result);
    }

}
