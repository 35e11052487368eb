/*
 * Holds app settings as a single SysInitInfo row with id 1 in the sysinfo table. get hands out one
 * lazily created shared helper. insertOrUpdate checks for the id 1 row, then runs update or
 * insert. Every query opens the writable database and closes it again before returning.
 */
package com.welmera.cwjs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.welmera.cwjs.model.SysInitInfo;

public class SysInfoDBHelper extends DBHelper {
	String tableName ;
	public SysInfoDBHelper(Context context) {
		super(context);
		tableName = SYSINITINFO;
	}
	private static SysInfoDBHelper mClient;
	String columns = "device,version,android_ver,android_url,fileRoot";
	String updateColumns = "device=?,version=?,android_ver=?, android_url=?,fileRoot=?";
	/**
	 * Builds the helper on the first call only; later calls return that same instance whatever
	 * Context they pass.
	 */
	public static SysInfoDBHelper get(Context context){
		SysInfoDBHelper client = mClient;
		if(client==null){
			client = new SysInfoDBHelper(context);
			mClient = client;
		}
		return client;
	}
	/**
	 * The check looks only at whether a row with id 1 exists, not at its content.
	 */
	public boolean insertOrUpdate(SysInitInfo info){
		if(isExist()){
			return update(info);
		}else {
			return insert(info);
		}
	}
	/**
	 * id is not supplied, so SQLite assigns the integer primary key as the largest id plus one; in
	 * an empty table, for example right after clear, that is 1, which is the row update and select
	 * target.
	 */
	public boolean insert(SysInitInfo info) {
		
		String sql = "insert into "+tableName+" ("+columns+") values (?,?,?,?,?)";
		Object[] datas = new Object[]{
										info.getDevice(),
										info.getVersion(),
										info.getAndroid_ver(),
										info.getAndroid_url(),
										info.getFileRoot()
		};
		return executeSQL(sql, datas);
	}
	public boolean update(SysInitInfo info) {
		// The id is fixed into the SQL text, so only the five column values are bound.
		String where = " where id="+1;
		String sql = "update "+tableName+" set "+updateColumns + where;
		Object[] datas = new Object[]{
										info.getDevice(),
										info.getVersion(),
										info.getAndroid_ver(),
										info.getAndroid_url(),
										info.getFileRoot()
		};
		return executeSQL(sql, datas);
	}
	public boolean isExist(){
		String sql = "select * from "+tableName + " where id=1";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(sql,null);
		boolean b = false;
		if(c.getCount()>0){
			b= true;
		}else{
			b= false;
		}
		c.close();
		db.close();
		return b;
	}
	public void clear(){
		String sql = "delete from "+tableName;
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}
	/**
	 * Any row counts, so this can return false while isExist, which checks only id 1, returns
	 * false as well.
	 */
	public boolean isEmpty(){
		String sql = "select * from "+tableName;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(sql,null);
		boolean b = true;
		if(c.getCount()>0){
			b = false;
		}
		c.close();
		db.close();
		return b;
	}
	/**
	 * Returns null when no id 1 row exists; the five indices follow the columns order.
	 */
	public SysInitInfo select() {
		String where = " where id="+1;
		String sql = "select "+columns+" from "+tableName + where;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(sql, null);
		SysInitInfo info = null;
		if(c.getCount()>0){
			c.moveToFirst();
			info =  new SysInitInfo(	c.getString(0),c.getString(1),c.getString(2),c.getString(3),
										c.getString(4));
		}
		c.close();
		db.close();
		return info;
	}

	/**
	 * Catches only SQLException and closes the database whether or not the statement failed.
	 */
	private boolean executeSQL(String sql,Object[] datas){
		boolean b = true;
		SQLiteDatabase db = this.getWritableDatabase();
		try{
			db.execSQL(sql, datas); 
		}catch(SQLException e){
			b = false;
		}
		db.close();
		return b;
	}
}
