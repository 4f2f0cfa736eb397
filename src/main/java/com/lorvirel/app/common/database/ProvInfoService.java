/*
 * Holds a fixed list of region names keyed by integer ID in the provinfo3 table of the shared
 * sinoeb.db file. initProvInfo fills the table, and the queries read one name or all of them. Each
 * public method opens the writable database and closes it before returning. isTableExist runs the
 * full query and treats any exception as a missing table.
 */
package com.lorvirel.app.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvirel.app.common.save.ApplicationSharedPreferences;

import java.util.Vector;

public class ProvInfoService{
	private static final String PROVID = "provid";
	private static final String PROVNAME = "provname";
	private static final String TABLE_NAME = "provinfo3";
	private static final String DABABASE_NAME = "sinoeb.db";
	private SQLiteHelper mdbHelper;

	/**
	 * provid is the primary key, so a second insert of the same ID fails instead of adding a
	 * duplicate row.
	 */
	private static final String TABLE_CREATED = "create table " + TABLE_NAME + " ("
			+ PROVID + " integer primary key,"
			+ PROVNAME + " varchar"
			+ ");";

	public ProvInfoService(Context context) {
		// The version is read from shared preferences, and a value above the file's stored version
		// makes the helper drop and recreate this table, discarding its rows.
		int version = ApplicationSharedPreferences.getDatabaseVersion(context);
		mdbHelper = new SQLiteHelper(context, DABABASE_NAME, version, TABLE_NAME, TABLE_CREATED);
	}
	private void insertItem(SQLiteDatabase db,int provId, String provName) {
		ContentValues cv = new ContentValues();
		cv.put(PROVID, Integer.valueOf(provId));
		cv.put(PROVNAME, provName);
		db.insert(TABLE_NAME, null, cv);
	}
	
	public synchronized String queryProvName(int provId) {
		SQLiteDatabase db = null;
		if (null != mdbHelper) {
			db = mdbHelper.getWritableDatabase();
		}
		
		String result = null;
		// The match is on the primary key, so at most one row comes back; with none, moveToFirst
		// fails and null is returned.
		Cursor cursor = db.query(TABLE_NAME, null, PROVID+"=?", new String[]{String.valueOf(provId)}, null, null, null);
		if(null != cursor){
			if(cursor.moveToFirst()){
				result = cursor.getString(cursor.getColumnIndex(PROVNAME));
			}
		}
		cursor.close();
		db.close();
		return result;
	}
	
	public synchronized Vector<String> queryAllProvName(){
		SQLiteDatabase db = null;
		if (null != mdbHelper) {
			db = mdbHelper.getWritableDatabase();
		}
		
		Vector<String> result = null;
		Cursor cursor;
		try {
			// If the query throws, for example on a missing table, the database is closed before
			// the exception is rethrown, and isTableExist relies on seeing it.
			cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		} catch (RuntimeException e) {
			db.close();
			throw e;
		}
		if(null != cursor){
			// An empty table leaves result null rather than an empty Vector.
			if(cursor.moveToFirst()){
				result = new Vector<String>();
				String str = cursor.getString(cursor.getColumnIndex(PROVNAME));
				result.addElement(str);
				while(cursor.moveToNext()){
					str = cursor.getString(cursor.getColumnIndex(PROVNAME));
					result.addElement(str);
				}
			}
		}
		cursor.close();
		db.close();
		return result;
	}
	public synchronized void close() {
		mdbHelper.close();
	}
	
	public synchronized boolean isTableExist(){
		boolean ret = true;
		try {
			queryAllProvName();
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	
	public synchronized void initProvInfo(){
		SQLiteDatabase db = null;
		if (null != mdbHelper) {
			db = mdbHelper.getWritableDatabase();
		}
		// All 31 inserts share one transaction, and without setTransactionSuccessful
		// endTransaction would roll them all back. On a repeat run each ID hits the primary key,
		// so insert returns -1 per row and nothing is duplicated.
		db.beginTransaction();
		try {
			
			insertItem(db, 1, "北京市");
			insertItem(db, 2, "河北省");
			insertItem(db, 3, "内蒙古");
			insertItem(db, 4, "山西省");
			insertItem(db, 5, "辽宁省");
			insertItem(db, 6, "吉林省");
			insertItem(db, 7, "黑龙江");
			insertItem(db, 8, "上海市");
			insertItem(db, 9, "江苏省");
			insertItem(db, 10, "浙江省");
			insertItem(db, 11, "安徽省");
			insertItem(db, 12, "江西省");
			insertItem(db, 13, "福建省");
			insertItem(db, 14, "山东省");
			insertItem(db, 15, "广东省");
			insertItem(db, 16, "广西");
			insertItem(db, 17, "湖北省");
			insertItem(db, 18, "湖南省");
			insertItem(db, 19, "河南省");
			insertItem(db, 20, "四川省");
			insertItem(db, 21, "云南省");
			insertItem(db, 22, "贵州省");
			insertItem(db, 23, "陕西省");
			insertItem(db, 24, "甘肃省");
			insertItem(db, 25, "青海省");
			insertItem(db, 26, "新疆");
			insertItem(db, 27, "宁夏");
			insertItem(db, 28, "天津市");
			insertItem(db, 29, "西藏");
			insertItem(db, 30, "海南省");
			insertItem(db, 31, "重庆市");

			db.setTransactionSuccessful(); // very important
		} finally {
			db.endTransaction();
		}
		
		db.close();
	}
}
