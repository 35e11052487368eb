/*
 * Persists User records in the user table, using id to decide between update and insert and
 * username for lookups. Every method opens the writable database, runs a single statement, and
 * closes the database before returning. Unlike the sysinfo helper, there is no shared instance,
 * and each caller constructs its own.
 */
package com.welmera.cwjs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.welmera.cwjs.model.User;

public class UserDBHelper extends DBHelper {
	String tableName ;
	public UserDBHelper(Context context) {
		super(context);
		tableName = USER;
	}
	/**
	 * Thirteen columns; this order must match the insert bindings and the constructor indices 0 to
	 * 12 used in select.
	 */
	String columns = "token,id,username,passwd,email, mb,addtime,allow,wxid,state,parentid,account,tkdate ";
	/**
	 * id is rewritten with its own value, so update binds fourteen values, the last being the
	 * where parameter.
	 */
	String updateColumns = "token=?,id=?,username=?,passwd=?,email=?, mb=?,addtime=?,allow=?,wxid=?,state=?,parentid=?,account=?,tkdate=?";
	/**
	 * Upsert is keyed on id, not username, so two users with different ids and the same username
	 * become two rows.
	 */
	public boolean insertOrUpdate(User user){
		if(isExist(user)){
			return update(user);
		}else {
			return insert(user);
		}
	}
	public boolean insert(User user) {
		
		// Thirteen placeholders, one for each value in datas in column order.
		String sql = "insert into "+tableName+" ("+columns+") values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] datas = new Object[]{
										user.getToken(),
										user.getId(),
										user.getUsername(),
										user.getPasswd(),
										user.getEmail(),
										user.getMb(),
										user.getAddtime(),
										user.getAllow(),
										user.getWxid(),
										user.getState(),
										user.getParentid(),
										user.getAccount(),
										user.getTkdate()

		};
		return executeSQL(sql, datas);
	}
	public boolean update(User user) {
		String where = " where id=?";
		String sql = "update "+tableName+" set "+updateColumns + where;
		Object[] datas = new Object[]{
										user.getToken(),
										user.getId(),
										user.getUsername(),
										user.getPasswd(),
										user.getEmail(),
										user.getMb(),
										user.getAddtime(),
										user.getAllow(),
										user.getWxid(),
										user.getState(),
										user.getParentid(),
										user.getAccount(),
										user.getTkdate(),
										String.valueOf(user.getId())
		};
		return executeSQL(sql, datas);
	}

	
	/**
	 * A null id becomes the text "null" through String.valueOf and matches only rows whose id is
	 * that text.
	 */
	public boolean isExist(User user){
		String id = user.getId();
		String sql = "select * from "+tableName + " where id=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(sql,new String[]{String.valueOf(id)});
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
	/**
	 * Deletes all users but keeps the table; SQL errors propagate to the caller.
	 */
	public void clear(){
		String sql = "delete from "+tableName;
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}
	/**
	 * True only when the query returns no rows at all.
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
	 * Without an order by, the row chosen among several sharing a username is whichever the cursor
	 * lists first; null is returned when none match.
	 */
	public User select(String username) {
		String where = " where username=?";
		String sql = "select "+columns+" from "+tableName + where;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(username)});
		User user = null;
		if(c.getCount()>0){
			c.moveToFirst();
			user = new User(c.getString(0),c.getString(1),c.getString(2),c.getString(3),
					c.getString(4),c.getString(5),c.getString(6),c.getString(7),
					c.getString(8),c.getString(9),c.getString(10),c.getString(11),
					c.getString(12));
		}
		c.close();
		db.close();
		return user;
	}
	
	
	
	/**
	 * Only SQLException is turned into false, and an update that matches no id still returns true.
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
