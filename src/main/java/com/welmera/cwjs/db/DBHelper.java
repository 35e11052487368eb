/*
 * Opens the SQLite database file named by DBNAME at schema version 1, and creates the sysinfo,
 * user and history tables when the file is first made. Subclasses reach their table through the
 * protected name constants and share this one file. onUpgrade drops and recreates only the user
 * and sysinfo tables, so their stored rows are lost, while history keeps its rows and columns.
 */
package com.welmera.cwjs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper   extends SQLiteOpenHelper {
	private static final  String DBNAME = "cjjt.db";
	protected static final String  SYSINITINFO = "sysinfo";
	protected static final String USER = "user";
	protected static final String HISTORY = "history";
	
	public DBHelper(Context context) {
		// Version 1 is passed here; raising this number is what makes SQLiteOpenHelper run
		// onUpgrade on existing installs.
		super(context, DBNAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only sysinfo has a primary key; user and history have none, so duplicate rows are kept
		// out only by the callers' existence checks.
		String tab = "create table "+SYSINITINFO+" (id integer primary key,";
		tab += "device text,version text,android_ver text, android_url text,fileRoot text";
		tab += ")";
		db.execSQL(tab);
		
		tab = "create table "+USER+" (";
		tab += "token text,id text,username text,passwd text,email text, mb text,addtime text,allow text,wxid text,state text,parentid text,account text,tkdate text ";
		tab += ")";
		db.execSQL(tab);
		
		tab = "create table "+HISTORY+" (";
		tab += "video_id text,title text,playaddress text,thumb text,currenttime text, totaltime text,regdate text ";
		tab += ")";
		db.execSQL(tab);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The column lists here must stay identical to onCreate, or an upgraded database and a
		// fresh one end up with different schemas.
		String tab = "drop table "+USER;
		db.execSQL(tab);
		tab = "create table "+USER+" (";
		tab += "token text,id text,username text,passwd text,email text, mb text,addtime text,allow text,wxid text,state text,parentid text,account text,tkdate text ";
		tab += ")";
		db.execSQL(tab);
		tab = "drop table "+SYSINITINFO;
		db.execSQL(tab);
		tab = "create table "+SYSINITINFO+" (id integer primary key,";
		tab += "device text,version text,android_ver text, android_url text,fileRoot text";
		tab += ")";
		db.execSQL(tab);
	}

}
