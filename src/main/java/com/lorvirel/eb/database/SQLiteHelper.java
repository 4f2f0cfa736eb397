/*
 * SQLiteOpenHelper that creates one table from SQL given by the caller and, on a version upgrade,
 * drops that table and builds it again.
 */
package com.lorvirel.eb.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvirel.eb.common.log.LorviRelLog;

/**
 * 一个表一个 helper: onCreate 建本表, 升级时删除本表后重建。
 * 多个表共用一个数据库文件时, 靠数据库版本号的递增让每个 helper 都建一次自己的表
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	private String tableName;
	private String createTableSql;

	public SQLiteHelper(Context context, String name, int version, String tableName, String createTableSql) {
		super(context, name, null, version);
		this.tableName = tableName;
		this.createTableSql = createTableSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		LorviRelLog.logDbInfo("onCreate:" + createTableSql);
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LorviRelLog.logDbInfo("onUpgrade:" + tableName + " " + oldVersion + " " + newVersion);
		// Drops only this helper's tableName, so other tables that share the file survive; this
		// table's rows are lost and onCreate rebuilds it empty.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}
}
