/*
 * Keeps a fixed list of province names in the SQLite table provinfo3 of sinoeb.db, keyed by
 * integer id and opened through SQLiteHelper at the version read from shared preferences.
 * initProvInfo seeds the rows in one transaction, queryProvName and queryAllProvName read them
 * back, and isTableExist probes the table by running the full query. Each method that touches the
 * data opens its own database handle and closes it before returning. Every public method except
 * the constructor is synchronized on the instance.
 */
package com.lorvirel.eb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import java.util.Vector;

public class ProvInfoService {

	private final String PROVID = "provid";
	private final String PROVNAME = "provname";
	private final String TABLE_NAME = "provinfo3";
	private final String DABABASE_NAME = "sinoeb.db";
	/**
	 * provid is the primary key, so a second insert with an existing id fails for that row instead
	 * of adding a duplicate.
	 */
	private final String TABLE_CREATED = "create table " +
			TABLE_NAME + " (" +
			PROVID + " integer primary key," +
			PROVNAME + " varchar" + 
			");";
	
	private SQLiteHelper mdbHelper;
	
	public ProvInfoService(Context context) {
		int version = ApplicationSharedPreferences.getDatabaseVersion(context);
		mdbHelper = new SQLiteHelper(context, DABABASE_NAME, version , TABLE_NAME , TABLE_CREATED);
	}
	
	private void insertItem(SQLiteDatabase db , int provid , String provname) {
		ContentValues args = new ContentValues();
		args.put(PROVID, provid);
		args.put(PROVNAME, provname);
		
		db.insert(TABLE_NAME, null, args);
	}
	
	/**
	 * Returns null when no row has this id, e.g. 0 or 32 once seeded, because seeding uses ids 1
	 * to 31.
	 */
	public synchronized String queryProvName(int prov_id) {
		SQLiteDatabase db = null;
		if(mdbHelper!=null) {
			db = mdbHelper.getWritableDatabase();
		}
		
		String value = null;
		Cursor mCursor = db.query(TABLE_NAME, null, PROVID + "=?", new String[]{String.valueOf(prov_id)}, null, null, null);
		if(mCursor != null && mCursor.moveToFirst()) {
			value = mCursor.getString(mCursor.getColumnIndex(PROVNAME));
		}
		mCursor.close();
		db.close();
		return value; 
	}
	
	/**
	 * Returns null, not an empty vector, when the table has no rows; no ordering is requested.
	 */
	public synchronized Vector<String> queryAllProvName() {
		SQLiteDatabase db = null;
		if(mdbHelper!=null) {
			db = mdbHelper.getWritableDatabase();
		}
		
		Vector<String> values = null;	
		String[] selectionArgs = null;
		Cursor mCursor;
		try {
			mCursor = db.query(TABLE_NAME, null, null, selectionArgs, null, null, null);
		} catch (RuntimeException e) {
			db.close();
			throw e;
		}
		if (mCursor != null && mCursor.moveToFirst()) {
			values = new Vector<String>();
			values.addElement(mCursor.getString(mCursor.getColumnIndex(PROVNAME)));
	
			while (mCursor.moveToNext()) {
				values.addElement(mCursor.getString(mCursor.getColumnIndex(PROVNAME)));
			}
		}
				
		mCursor.close();
		db.close();
		return values;
	}
	
	public synchronized void close() {
		mdbHelper.close();
	}
	
	public synchronized boolean isTableExist() {
		boolean value = false;
		try {
			queryAllProvName();
			value = true;
		}catch(Exception e) {
			value = false;
		}
		return value;
	}
	
	public synchronized void initProvInfo() {
		SQLiteDatabase db = null;
		if(mdbHelper!=null) {
			db = mdbHelper.getWritableDatabase();
		}
		
		String provs[] = {
				"北京市",
				"河北省",
				"内蒙古",
				"山西省",
				"辽宁省",
				"吉林省",
				"黑龙江",
				"上海市",
				"江苏省",
				"浙江省",
				"安徽省",
				"江西省",
				"福建省",
				"山东省",
				"广东省",
				"广西",
				"湖北省",
				"湖南省",
				"河南省",
				"四川省",
				"云南省",
				"贵州省",
				"陕西省",
				"甘肃省",
				"青海省",
				"新疆",
				"宁夏",
				"天津市",
				"西藏",
				"海南省",
				"重庆市"
			};
								 
		// All inserts commit together; if one throws, endTransaction runs without
		// setTransactionSuccessful and rolls the whole batch back.
		db.beginTransaction();
		try {
			for(int i=0 ; i<provs.length ; i++) {
				// Ids start at 1, so the first name gets id 1 and the 31st gets id 31.
				insertItem(db, (i+1), provs[i]);
		    }
			db.setTransactionSuccessful();
		} finally {
		    db.endTransaction();
		}
		db.close();
	}
	
}
