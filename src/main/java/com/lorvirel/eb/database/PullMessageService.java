/*
 * Persists PullMessage objects in the table pullMessage3 of the shared sinoeb.db, keyed by a
 * string msgId. insertItem stores a message, queryAllPullMessage lists the newest ones by time,
 * queryPullMessage loads one message together with its content, updatePullMessageContent fills
 * content in later, and deletePullMessage removes a message by id. Each data method is
 * synchronized, opens its own writable handle and closes it before returning, so callers need only
 * construct the service first; close releases the helper.
 */
package com.lorvirel.eb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;
import com.lorvirel.eb.common.pullmessage.PullMessage;

import java.util.Vector;

public class PullMessageService {
	
	/**
	 * These strings serve both as the column names in TABLE_CREATED and as the keys in every
	 * query, so changing one changes the stored layout.
	 */
	private final String msgId = "msgId";
	private final String alias = "alias";
	private final String title = "title";
	private final String text = "text";
	private final String method = "method";
	private final String show = "show";
	private final String msgType = "msgType";
	private final String parame1 = "parame1";
	private final String parame2 = "parame2";
	private final String parame3 = "parame3";
	private final String playVibrate = "playVibrate";
	private final String playSound = "playSound";
	private final String playLights = "playLights";
	private final String time = "time";
	private final String content = "content";

	private final String TABLE_NAME = "pullMessage3";
	private final String DABABASE_NAME = "sinoeb.db";

	/**
	 * msgId is the primary key, so inserting an existing id fails and insertItem returns -1; time
	 * is the sort key for the list query.
	 */
	private final String TABLE_CREATED = "create table " + TABLE_NAME + " ("
			+ msgId + " varchar primary key," + alias + " varchar,"
			+ title + " varchar," + text + " varchar," + method
			+ " varchar," + msgType + " varchar," + show + " varchar,"
			+ parame1 + " varchar," + parame2 + " varchar," + parame3
			+ " varchar," + playVibrate + " varchar," + playSound
			+ " varchar," + playLights + " varchar,"+time +" long,"
					+ content+" varchar);";

	private SQLiteHelper mdbHelper;

	public PullMessageService(Context context) {
		int version = ApplicationSharedPreferences.getDatabaseVersion(context);
		mdbHelper = new SQLiteHelper(context, DABABASE_NAME, version,
				TABLE_NAME, TABLE_CREATED);
	}

	/**
	 * Writes every column except content, which stays null until updatePullMessageContent sets it;
	 * returns the new row id, or -1 on failure.
	 */
	public synchronized long insertItem(PullMessage pullMessage) {
		SQLiteDatabase db = null;
		if (mdbHelper != null) {
			db = mdbHelper.getWritableDatabase();
		}

		ContentValues args = new ContentValues();

		args.put(msgId, pullMessage.msgId);
		args.put(alias, pullMessage.alias);
		args.put(title, pullMessage.title);
		args.put(text, pullMessage.text);
		args.put(method, pullMessage.method);
		args.put(show, pullMessage.show);

		args.put(parame1, pullMessage.parame1);
		args.put(parame2, pullMessage.parame2);
		args.put(parame3, pullMessage.parame3);

		args.put(msgType, pullMessage.msgType);
		args.put(playVibrate, pullMessage.playVibrate);
		args.put(playSound , pullMessage.playSound);
		args.put(playLights, pullMessage.playLights);
		
		args.put(time , pullMessage.time);

		long ret = db.insert(TABLE_NAME, null, args);
		db.close();
		return ret;
	}
	
	/**
	 * Returns messages newest first by time, at most 20 of them, or null when the table is empty.
	 * Only msgId, method, text, title, time, msgType and parame1 are read; content and the play
	 * flags are not.
	 */
	public synchronized Vector<PullMessage> queryAllPullMessage() {
		SQLiteDatabase db = null;
		if(mdbHelper!=null) {
			db = mdbHelper.getWritableDatabase();
		}
		
		Vector<PullMessage> values = null;	
		String orderBy = this.time + " desc";
		Cursor mCursor;
		try {
			mCursor = db.query(TABLE_NAME, null, null, null, null, null, orderBy);
		} catch (RuntimeException e) {
			db.close();
			throw e;
		}
		if (mCursor != null && mCursor.moveToFirst()) {
			values = new Vector<PullMessage>();
			PullMessage message = new PullMessage();
			message.msgId = mCursor.getString(mCursor.getColumnIndex(msgId));
			message.method = mCursor.getString(mCursor.getColumnIndex(method));
			message.text = mCursor.getString(mCursor.getColumnIndex(text));
			message.title = mCursor.getString(mCursor.getColumnIndex(title));
			message.time = mCursor.getLong(mCursor.getColumnIndex(time));
			message.msgType = mCursor.getString(mCursor.getColumnIndex(msgType));
			message.parame1 = mCursor.getString(mCursor.getColumnIndex(parame1));
			values.addElement(message);
	
			while (mCursor.moveToNext()) {
				// The first row is added before the loop, so this check caps the list at 20: with
				// 25 stored rows, the 20 newest are returned.
				if(values.size()>=20) {
					break;
				}
				message = new PullMessage();
				message.parame1 = mCursor.getString(mCursor.getColumnIndex(parame1));
				message.method = mCursor.getString(mCursor.getColumnIndex(method));
				message.msgId = mCursor.getString(mCursor.getColumnIndex(msgId));
				message.text = mCursor.getString(mCursor.getColumnIndex(text));
				message.title = mCursor.getString(mCursor.getColumnIndex(title));
				message.time = mCursor.getLong(mCursor.getColumnIndex(time));
				message.msgType = mCursor.getString(mCursor.getColumnIndex(msgType));
				
				values.addElement(message);
			}
		}
				
		mCursor.close();
		db.close();
		return values;
	}
	
	/**
	 * Returns the count of removed rows: 1 when the id exists and 0 otherwise, because msgId is
	 * unique.
	 */
	public synchronized long deletePullMessage(String msg_id) {
		SQLiteDatabase db = null;
		if (mdbHelper != null) {
			db = mdbHelper.getWritableDatabase();
		}

		long ret = db.delete(TABLE_NAME, this.msgId + "=?",
				new String[] { msg_id });
		db.close();
		return ret;
	}
	
	/**
	 * Returns the count of updated rows, which is 0 when no message has this id.
	 */
	public synchronized long updatePullMessageContent(String msg_id, String cont) {
		SQLiteDatabase db = null;
		if (mdbHelper != null) {
			db = mdbHelper.getWritableDatabase();
		}

		ContentValues args = new ContentValues();
		args.put(this.content, cont);
		long ret = db.update(TABLE_NAME, args, this.msgId + "=?",
				new String[] { msg_id });
		db.close();
		return ret;
	}

	/**
	 * Unlike the list query, this also reads content; returns null when the id is absent.
	 */
	public synchronized PullMessage queryPullMessage(String msg_id) {
		SQLiteDatabase db = null;
		if (mdbHelper != null) {
			db = mdbHelper.getWritableDatabase();
		}

		PullMessage msg = null;

		Cursor mCursor = db.query(TABLE_NAME, null, msgId + "=?",
				new String[] { msg_id }, null, null, null);
		if (mCursor != null && mCursor.moveToFirst()) {
			msg = new PullMessage();

			msg.parame1 = mCursor.getString(mCursor.getColumnIndex(parame1));
			msg.method = mCursor.getString(mCursor.getColumnIndex(method));
			msg.msgId = mCursor.getString(mCursor.getColumnIndex(msgId));
			msg.text = mCursor.getString(mCursor.getColumnIndex(text));
			msg.title = mCursor.getString(mCursor.getColumnIndex(title));
			msg.time = mCursor.getLong(mCursor.getColumnIndex(time));
			msg.content = mCursor.getString(mCursor.getColumnIndex(content));
			msg.msgType = mCursor.getString(mCursor.getColumnIndex(msgType));
		}
		mCursor.close();
		db.close();
		return msg;
	}
	
	public synchronized void close() {
		mdbHelper.close();
	}
	
	/**
	 * Reports true when the full query succeeds and false on any exception, e.g. a missing table;
	 * the query result itself is discarded.
	 */
	public synchronized boolean isTableExist() {
		boolean value = false;
		try {
			queryAllPullMessage();
			value = true;
		}catch(Exception e) {
			value = false;
		}
		return value;
	}
	
	/**
	 * Commits an empty transaction, so its only effect is opening and closing a writable handle;
	 * no rows are inserted.
	 */
	public synchronized void initPullMessage() {
		SQLiteDatabase db = null;
		if(mdbHelper!=null) {
			db = mdbHelper.getWritableDatabase();
		}
		
		db.beginTransaction();
		try{
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
		db.close();
	}

}
