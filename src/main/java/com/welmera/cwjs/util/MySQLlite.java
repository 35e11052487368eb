/*
 * Opens the on-disk database user.db at version 1. The first open creates the single table that
 * every MySQL query uses, and upgrading does nothing.
 */
package com.welmera.cwjs.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLlite extends SQLiteOpenHelper {//创建sql对象
    /**
     * The constructor ignores its name, factory and version arguments and always opens this name
     * at this version.
     */
    public static final String sqlName = "user.db";//数据库名称
    public static final int versions = 1;//数据库版本


    //创建构造方法
    public MySQLlite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        //调用父类
        super(context, sqlName, null, versions);
    }


    //创建 如果数据库已经存在了那么run不会进去没数据库的时候会new出来；
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //创建表
        sqLiteDatabase.execSQL("create table user(videoid int ,title text ," +
                "rtmp text,state int,localpath text,content text, current int ,Pausing int,downloadId int )");

    }

    //软件更新新添加东西
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


}
