/*
 * Opens a named SQLite file at a given version and manages one table in it using the supplied
 * create statement.
 */
package com.lorvirel.app.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper {

	private String tableName;
	private String createTableSql;
	
	public SQLiteHelper(Context context, String name, int version, String tableName,String createTableSql) {
		super(context, name, null, version);
		this.tableName = tableName;
		this.createTableSql = createTableSql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("test", "onCreate:"+createTableSql);
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("test", "onUpgrade:"+tableName+" "+oldVersion+" "+newVersion);
		// Drops this table on any version change and rebuilds it empty, losing its rows.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}

}
