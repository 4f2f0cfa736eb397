/*
 * Persists pushed messages in the pullMessage3 table of the shared sinoeb.db file, keyed by the
 * string msgId. insertItem writes a message without its content, and updatePullMessageContent
 * fills that in later. queryPullMessage returns one message including content, while
 * queryAllPullMessage returns the newest 20 without it. Each public method opens the writable
 * database and closes it before returning. isTableExist reports false when the list query throws,
 * and initPullMessage only opens the database so the helper can create or upgrade it.
 */
package com.lorvirel.app.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvirel.app.common.pullmessage.PullMessage;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;

import java.util.Vector;

public class PullMessageService{
	private static final String msgId = "msgId";
	private static final String alias = "alias";
	private static final String title = "title";
	private static final String text = "text";
	private static final String method = "method";
	private static final String show = "show";
	private static final String msgType = "msgType";
	private static final String parame1 = "parame1";
	private static final String parame2 = "parame2";
	private static final String parame3 = "parame3";
	private static final String playVibrate = "playVibrate";
	private static final String playSound = "playSound";
	private static final String playLights = "playLights";
	private static final String time = "time"; 
	private static final String content = "content";
	
	private static final String TABLE_NAME = "pullMessage3";
	private static final String DABABASE_NAME = "sinoeb.db";
	private SQLiteHelper mdbHelper;

	private static final String TABLE_CREATED = "create table " + TABLE_NAME + " ("
			+ msgId + " varchar primary key,"
			+ alias + " varchar,"
			+ title + " varchar,"
			+ text + " varchar,"
			+ method + " varchar,"
			+ msgType + " varchar,"
			+ show +" varchar,"
			+ parame1+" varchar,"
			+ parame2+" varchar,"
			+ parame3+" varchar,"
			+ playVibrate+" varchar,"
			+ playSound+" varchar,"
			+ playLights+" varchar,"
			+ time+" long,"
			+ content+" varchar"+
			");";

	public PullMessageService(Context context) {
		int version = ApplicationSharedPreferences.getDatabaseVersion(context);
		mdbHelper = new SQLiteHelper(context, DABABASE_NAME, version, TABLE_NAME, TABLE_CREATED);
	}
	/**
	 * Returns the new row ID, or -1 when SQLiteDatabase.insert fails, for example when a row with
	 * the same msgId already exists, since msgId is the primary key.
	 */
	public synchronized long insertItem(PullMessage message){
		SQLiteDatabase db = null;
		if (null != mdbHelper) {
			db = mdbHelper.getWritableDatabase();
		}
		ContentValues cv = new ContentValues();
		cv.put(msgId, message.msgId);
		cv.put(alias, message.alias);
		cv.put(title, message.title);
		cv.put(text, message.text);
		cv.put(method, message.method);
		// alias, show, parame2, parame3 and the three play flags are stored, but none of the query
		// methods below reads them back.
		cv.put(show, message.show);
		cv.put(parame1, message.parame1);
		cv.put(parame2, message.parame2);
		cv.put(parame3, message.parame3);
		cv.put(msgType, message.msgType);
		cv.put(playVibrate, message.playVibrate);
		cv.put(playSound, message.playSound);
		cv.put(playLights, message.playLights);
		cv.put(time, message.time);
		long ret = db.insert(TABLE_NAME, null, cv);
		db.close();
		return ret;
	}
	public synchronized Vector<PullMessage> queryAllPullMessage(){
		SQLiteDatabase db = null;
		if (null != mdbHelper) {
			db = mdbHelper.getWritableDatabase();
		}
		
		Vector<PullMessage> result = null;
		Cursor cursor;
		try {
			// Rows come sorted newest first by time. If the query throws, the database is closed
			// before the rethrow, so isTableExist sees the exception.
			cursor = db.query(TABLE_NAME, null, null, null, null, null, "time desc");
		} catch (RuntimeException e) {
			db.close();
			throw e;
		}
		if(null != cursor){
			// An empty table returns null. Otherwise each message gets only msgId, method, text,
			// title, time, msgType and parame1, and content stays unset.
			if(cursor.moveToFirst()){
				result = new Vector<PullMessage>();
				PullMessage message = new PullMessage();
				message.msgId = cursor.getString(cursor.getColumnIndex(msgId));
				message.method = cursor.getString(cursor.getColumnIndex(method));
				message.text = cursor.getString(cursor.getColumnIndex(text));
				message.title = cursor.getString(cursor.getColumnIndex(title));
				message.time = cursor.getLong(cursor.getColumnIndex(time));
				message.msgType = cursor.getString(cursor.getColumnIndex(msgType));
				message.parame1 = cursor.getString(cursor.getColumnIndex(parame1));
				result.addElement(message);
				// The size check runs after moveToNext, which caps the list at 20. The first row
				// makes the size 1, the loop adds rows until the size is 20, and the next check
				// then fails.
				while(cursor.moveToNext()&&result.size()<20){
					PullMessage m = new PullMessage();
					m.parame1 = cursor.getString(cursor.getColumnIndex(parame1));
					m.method = cursor.getString(cursor.getColumnIndex(method));
					m.msgId = cursor.getString(cursor.getColumnIndex(msgId));
					m.text = cursor.getString(cursor.getColumnIndex(text));
					m.title = cursor.getString(cursor.getColumnIndex(title));
					m.time = cursor.getLong(cursor.getColumnIndex(time));
					m.msgType = cursor.getString(cursor.getColumnIndex(msgType));
					result.addElement(m);
				}
			}
		}
		cursor.close();
		db.close();
		return result;
	}
	public synchronized long deletePullMessage(String id){
		SQLiteDatabase db = null;
		if (null != mdbHelper) {
			db = mdbHelper.getWritableDatabase();
		}
		// Returns the number of rows deleted, which is 0 or 1 because msgId is unique.
		long ret = db.delete(TABLE_NAME, msgId + "=?",new String[]{id});
		db.close();
		return ret;
		
	}
	public synchronized long updatePullMessageContent(String id,String messageContent){
		SQLiteDatabase db = null;
		if (null != mdbHelper) {
			db = mdbHelper.getWritableDatabase();
		}
		ContentValues cv = new ContentValues();
		cv.put(content, messageContent);
		// Returns the number of rows changed. A result of 0 means no message has this msgId, so
		// insertItem must run first.
		long ret = db.update(TABLE_NAME, cv, msgId+"=?", new String[]{id});
		db.close();
		return ret;
	}
	public synchronized PullMessage queryPullMessage(String id){
		SQLiteDatabase db = null;
		if (null != mdbHelper) {
			db = mdbHelper.getWritableDatabase();
		}
		
		PullMessage result = null;
		// Unlike the list query, this query reads content, so it is how a message's body is read
		// after updatePullMessageContent.
		Cursor cursor = db.query(TABLE_NAME, null, msgId+"=?",new String[]{id}, null, null, null);
		if(null != cursor){
			if(cursor.moveToFirst()){
				result = new PullMessage();
				result.parame1 = cursor.getString(cursor.getColumnIndex(parame1));
				result.method = cursor.getString(cursor.getColumnIndex(method));
				result.msgId = cursor.getString(cursor.getColumnIndex(msgId));
				result.text = cursor.getString(cursor.getColumnIndex(text));
				result.title = cursor.getString(cursor.getColumnIndex(title));
				result.time = cursor.getLong(cursor.getColumnIndex(time));
				result.content = cursor.getString(cursor.getColumnIndex(content));
				result.msgType = cursor.getString(cursor.getColumnIndex(msgType));
				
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
			queryAllPullMessage();
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
	
	public synchronized void initPullMessage(){
		SQLiteDatabase db = null;
		if (null != mdbHelper) {
			db = mdbHelper.getWritableDatabase();
		}
		// The transaction holds no statements. The real effect is the getWritableDatabase call
		// above, which runs the helper's onCreate or onUpgrade when needed.
		db.beginTransaction();
		try {
			db.setTransactionSuccessful(); // very important
		} finally {
			db.endTransaction();
		}
		
		db.close();
	}
}
