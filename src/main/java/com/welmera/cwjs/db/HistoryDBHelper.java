/*
 * Keeps playback history as CacheVideo rows in the history table, keyed by video_id. Each public
 * method opens the writable database, runs one statement and closes it again. insertOrUpdate first
 * asks isExist and then calls update or insert, each with its own open and close, so no
 * transaction covers the check and the write. select() returns the 50 rows with the greatest
 * regdate, and select(String) returns one row by id.
 */
package com.welmera.cwjs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.welmera.cwjs.model.CacheVideo;

import java.util.ArrayList;

public class HistoryDBHelper extends DBHelper {
	private String tableName ;
	/**
	 * This order must match the bind order in insert and the constructor arguments read by index 0
	 * to 6 in both select methods.
	 */
	String columns = "video_id,title,playaddress,thumb,currenttime,totaltime,regdate";
	/**
	 * video_id is set to itself as well, so the update binds eight values: seven columns plus the
	 * where parameter.
	 */
	String updateColumns = "video_id=?,title=?,playaddress=?,thumb=?,currenttime=?,totaltime=?,regdate=?";
	public HistoryDBHelper(Context context) {
		super(context);
		tableName = HISTORY;
	}

	/**
	 * Choosing between the two writes by the existence check keeps at most one row per video_id,
	 * as long as all writes go through here.
	 */
	public boolean insertOrUpdate(CacheVideo video){
		if(isExist(video)){
			return update(video);
		}else {
			return insert(video);
		}
	}
	public boolean insert(CacheVideo video) {
		
		String sql = "insert into "+tableName+" ("+columns+") values (?,?,?,?,?,?,?)";
		Object[] datas = new Object[]{
										video.getVideo_id(),
										video.getTitle(),
										video.getPlayaddress(),
										video.getThumb(),
										video.getCurrenttime(),
										video.getTotaltime(),
										video.getRegdate()
		};
		return executeSQL(sql, datas);
	}
	public boolean update(CacheVideo video) {
		String where = " where video_id=?";
		String sql = "update "+tableName+" set "+updateColumns + where;
		Object[] datas = new Object[]{
										video.getVideo_id(),
										video.getTitle(),
										video.getPlayaddress(),
										video.getThumb(),
										video.getCurrenttime(),
										video.getTotaltime(),
										video.getRegdate(),
										String.valueOf(video.getVideo_id())
		};
		return executeSQL(sql, datas);
	}

	
	/**
	 * String.valueOf on a null id yields the text "null", so a video without an id matches rows
	 * whose video_id is the text "null", not SQL NULL rows.
	 */
	public boolean isExist(CacheVideo video){
		String id = video.getVideo_id();
		String sql = "select * from "+tableName + " where video_id=?";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(sql,new String[]{String.valueOf(id)});
		boolean b = false;
		// Any count above zero means true, so duplicate rows for one id still give true.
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
	 * Removes every row but keeps the table; execSQL exceptions are not caught here.
	 */
	public void clear(){
		String sql = "delete from "+tableName;
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}
	/**
	 * Returns false only when execSQL throws; deleting an id that has no row still returns true.
	 */
	public boolean delete(CacheVideo video){
		String where = " where video_id=?";
		String sql = "delete from "+tableName + where;
		System.out.println(sql);
		SQLiteDatabase db = this.getWritableDatabase();
		boolean b = true;
				
		try{
			db.execSQL(sql, new Object[]{String.valueOf(video.getVideo_id())});
		}catch(Exception e){
			b = false;
		}
		db.close();
		return b;
	}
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
	public ArrayList<CacheVideo> select() {
		String sql = "select "+columns+" from "+tableName; 
		// regdate is text, so the descending order is by string; with 120 rows, "limit 0,50" skips
		// none and returns the first 50 of that order.
		sql+=" order by regdate desc limit 0,50 "	;
		SQLiteDatabase db = this.getWritableDatabase();
		ArrayList<CacheVideo> list = new ArrayList<CacheVideo>();
    	Cursor c = db.rawQuery(sql, null);
    	if(c!=null){
    	if(c.getCount()>0){	
    			c.moveToFirst();
    		
    			// Walks exactly getCount rows after moveToFirst, advancing once per built item.
    			for(int i=0;i<c.getCount();i++){
    				CacheVideo item = new CacheVideo(	c.getString(0),c.getString(1),c.getString(2),c.getString(3),
    										c.getString(4),c.getString(5),c.getString(6));
    				list.add(item);
    				c.moveToNext();
    			}
    		
    		}
    	}
    	if(c!=null){
    		c.close();
    	}
    	db.close();
    	return list;
	}

	/**
	 * Returns the first matching row, or null when none matches.
	 */
	public CacheVideo select(String videoId) {
		String where = " where video_id=?";
		String sql = "select "+columns+" from "+tableName + where;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor c = db.rawQuery(sql, new String[]{String.valueOf(videoId)});
		CacheVideo item = null;
		if(c.getCount()>0){
			c.moveToFirst();
			item =  new CacheVideo(	c.getString(0),c.getString(1),c.getString(2),c.getString(3),
										c.getString(4),c.getString(5),c.getString(6));
		}
		c.close();
		db.close();
		return item;
	}

	/**
	 * Catches only SQLException; a statement that matches no rows still counts as success and
	 * returns true.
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
