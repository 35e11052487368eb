/*
 * Reads and writes rows of the SQLite "user" table defined in MySQLlite, one method per operation.
 * Each method opens its own connection and closes it before returning. Rows with state 0 come back
 * as DownloadingBean, rows with state 1 as DownloadedBean. Cursor columns are read by position,
 * following the column order of the create-table statement.
 */
package com.welmera.cwjs.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welmera.cwjs.model.DownloadedBean;
import com.welmera.cwjs.model.DownloadingBean;

import java.util.ArrayList;

public class MySQL {
    /**
     * These fields are overwritten by each call and only last for that call; nothing in them
     * carries over between methods.
     */
    private SQLiteDatabase sqLiteDatabase;
    private Cursor cursor;
    private DownloadingBean downloadingBean;
    private DownloadedBean downloadedBean;
    private Context context;
    private MySQLlite sqLlite;// 定义成员变量


    //构造方法
    public MySQL(Context context) {
        this.context = context;
        // getSql, getLodedSql, deteleSql and IsFind build a fresh helper again before use; the
        // write methods use this one.
        sqLlite = new MySQLlite(context, MySQLlite.sqlName, null, MySQLlite.versions);

    }


    /**
     * Returns finished items; with no state-1 rows the list is empty, never null.
     */
    public ArrayList<DownloadedBean> getSql() {
        sqLlite = new MySQLlite(context, MySQLlite.sqlName, null, MySQLlite.versions);
        ArrayList<DownloadedBean> list = new ArrayList<>();

        //开启连接
        sqLiteDatabase = sqLlite.getReadableDatabase();
        //查询状态1
        cursor = sqLiteDatabase.rawQuery("select * from user where state=1", null);
        //遍历数据库，怎么创建数据库就怎么取，有几列就遍历（cursor.get????）()
        while (cursor.moveToNext()) {
            // A new bean per row; only the field holding it is reused, so the list entries stay
            // distinct.
            downloadedBean = new DownloadedBean();
            downloadedBean.setId(cursor.getInt(0));
            downloadedBean.setFiletitle(cursor.getString(1));
            downloadedBean.setUrl(cursor.getString(2));
            downloadedBean.setState(cursor.getInt(3));
            downloadedBean.setSave_path(cursor.getString(4));
            downloadedBean.setFilename(cursor.getString(5));
            downloadedBean.setCurrent(cursor.getInt(6));
            // Index 7 (Pausing) is skipped, since finished items are not paused; 8 is downloadId.
            downloadedBean.setDownloadId(cursor.getInt(8));
            list.add(downloadedBean);//集合循环数据库第一层把数据储存到集合

        }
        cursor.close();
        sqLiteDatabase.close();//关闭连接
        return list;//返回集合
    }


    /*实现向数据库输入数据*/
    public void setSql(int videoid, String title, int state, String rtmp, String localpath, String content, int current, boolean Pausing, int downloadId) {
        //开启连接
        sqLiteDatabase = sqLlite.getWritableDatabase();
        //初始化
        ContentValues contentValues = new ContentValues();
        //以键、值集的形式放入数据库
        contentValues.put("videoid", videoid);
        contentValues.put("title", title);
        contentValues.put("rtmp", rtmp);
        contentValues.put("state", state);
        contentValues.put("localpath", localpath);
        contentValues.put("content", content);
        contentValues.put("current", current);
        // Booleans are stored as 1 or 0, the form getLodedSql turns back into true or false.
        if (Pausing) {
            contentValues.put("Pausing", 1);
        } else {
            contentValues.put("Pausing", 0);
        }

        // insert does not check for an existing videoid; DownloadFile calls IsFind first to avoid
        // duplicate rows.
        contentValues.put("downloadId", downloadId);
        // 插入数据
        sqLiteDatabase.insert("user", null, contentValues);
        //关闭连接
        sqLiteDatabase.close();
    }


    /**
     * Updates every row with this videoid; a missing id simply changes nothing.
     */
    public void UpdateSql(int videoid, int current) {
        //开启连接
        sqLiteDatabase = sqLlite.getWritableDatabase();
        //初始化
        ContentValues contentValues = new ContentValues();
        //current进度已定义
        contentValues.put("current", current);
        //根据videoid来修改current进度
        sqLiteDatabase.update("user", contentValues, "videoid=?", new String[]{"" + videoid});
        sqLiteDatabase.close();//close
    }

    /*
     * 改变下载状态
     * */
    public void UpdateState(int videoid, int state, boolean Pausing) {
        //开启连接
        sqLiteDatabase = sqLlite.getWritableDatabase();
        //初始化
        ContentValues contentValues = new ContentValues();
        //更新state
        contentValues.put("state", state);
        // Same 1/0 encoding as setSql; DownloadFile passes state 1 with Pausing true on
        // completion.
        if (Pausing) {
            contentValues.put("Pausing", 1);
        } else {
            contentValues.put("Pausing", 0);
        }

        //更新
        sqLiteDatabase.update("user", contentValues, "videoid=?", new String[]{"" + videoid});

        sqLiteDatabase.close();
    }


    /*
     * 改变暂停状态
     * */
    public void UpdatePusing(int videoid, boolean Pausing) {
        //开启连接
        sqLiteDatabase = sqLlite.getWritableDatabase();
        //初始化
        ContentValues contentValues = new ContentValues();

        // Changes only the Pausing column, leaving state and progress as they are.
        if (Pausing) {
            contentValues.put("Pausing", 1);
        } else {
            contentValues.put("Pausing", 0);
        }

        //更新
        sqLiteDatabase.update("user", contentValues, "videoid=?", new String[]{"" + videoid});

        sqLiteDatabase.close();
    }


    /**
     * 读取未下载完成的数据
     */
    public ArrayList<DownloadingBean> getLodedSql() {
        //sql对象
        sqLlite = new MySQLlite(context, MySQLlite.sqlName, null, MySQLlite.versions);
        // Returns unfinished downloads, including paused ones; empty when no row has state 0.
        ArrayList<DownloadingBean> list = new ArrayList<>();

        //开启连接
        sqLiteDatabase = sqLlite.getReadableDatabase();
        //查询状态0
        cursor = sqLiteDatabase.rawQuery("select * from user where state=0", null);
        //遍历对象
        while (cursor.moveToNext()) {
            downloadingBean = new DownloadingBean();

            downloadingBean.setId(cursor.getInt(0));
            downloadingBean.setFiletitle(cursor.getString(1));
            downloadingBean.setDownload_url(cursor.getString(2));
            downloadingBean.setState(cursor.getInt(3));
            downloadingBean.setSave_path(cursor.getString(4));
            downloadingBean.setFilename(cursor.getString(5));
            downloadingBean.setCurrent(cursor.getInt(6));


            // Any value other than 1, including a stored 0, reads back as not paused.
            if (cursor.getInt(7) == 1) {
                downloadingBean.setPausing(true);
            } else {
                downloadingBean.setPausing(false);
            }

            downloadingBean.setDownloadId(cursor.getInt(8));

            list.add(downloadingBean);

        }

        cursor.close();
        sqLiteDatabase.close();

        return list;
    }


    /**
     * The int id is concatenated into the statement, so only a number can end up in it; every
     * matching row is deleted.
     */
    public void deteleSql(int videoid) {

        sqLlite = new MySQLlite(context, MySQLlite.sqlName, null, MySQLlite.versions);
        //打开数据库
        sqLiteDatabase = sqLlite.getReadableDatabase();
        //删除videoid对应的数据
        sqLiteDatabase.execSQL("delete from user  where videoid=" + videoid);

        sqLiteDatabase.close();
    }

    /**
     * Returns the number of rows with this id: 0 means absent, and more than 1 means duplicates
     * were inserted.
     */
    public int IsFind(int videoid) {

        sqLlite = new MySQLlite(context, MySQLlite.sqlName, null, MySQLlite.versions);
        //打开数据库
        sqLiteDatabase = sqLlite.getReadableDatabase();
        //按videoid查询
        cursor = sqLiteDatabase.rawQuery("select * from user where videoid=" + videoid, null);

        int count = cursor.getCount();
        cursor.close();
        sqLiteDatabase.close();

        return count;
    }


}
