// Part of the stand-in for the LitePal ORM (org.litepal): the SQLite database behind
// org.litepal.crud.DataSupport. One table per entity class (its simple name) with an "id" INTEGER
// PRIMARY KEY and one column per field of a simple type; tables of the classes mapped in
// assets/litepal.xml are made when the database opens, others at their first use, and columns for
// new fields are added then.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.litepal.LitePal;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class LitePalStore {

	private static final String TAG = "LitePalStore";
	static final String ID = "id";

	private static LitePalStore instance;

	private final SQLiteDatabase db;
	private final Set<Class<?>> ready = new HashSet<Class<?>>();

	private LitePalStore(Context context) {
		String name = "litepal";
		int version = 1;
		List<String> mappings = new ArrayList<String>();
		try {
			InputStream in = context.getAssets().open("litepal.xml");
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
					if (type != XmlPullParser.START_TAG) {
						continue;
					}
					String tag = parser.getName();
					if ("dbname".equalsIgnoreCase(tag)) {
						name = parser.getAttributeValue(null, "value");
					} else if ("version".equalsIgnoreCase(tag)) {
						version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
					} else if ("mapping".equalsIgnoreCase(tag)) {
						mappings.add(parser.getAttributeValue(null, "class"));
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "assets/litepal.xml not read, using database " + name, e);
		}
		if (!name.endsWith(".db")) {
			name = name + ".db";
		}
		db = new SQLiteOpenHelper(context, name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Tables and columns are brought up to date by ensureTable.
			}
		}.getWritableDatabase();
		for (String mapping : mappings) {
			try {
				ensureTable(Class.forName(mapping.trim()));
			} catch (ClassNotFoundException e) {
				Log.w(TAG, "mapped class not found: " + mapping);
			}
		}
	}

	static synchronized LitePalStore get() {
		if (instance == null) {
			instance = new LitePalStore(LitePal.getContext());
		}
		return instance;
	}

	SQLiteDatabase db() {
		return db;
	}

	static String table(Class<?> type) {
		return type.getSimpleName();
	}

	static String quote(String name) {
		return "\"" + name + "\"";
	}

	/** The persisted fields of type: those of a simple type declared below DataSupport, not static or transient. */
	static List<Field> fields(Class<?> type) {
		List<Field> result = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
						|| columnType(field.getType()) == null) {
					continue;
				}
				field.setAccessible(true);
				result.add(field);
			}
		}
		return result;
	}

	/** The SQLite type for a field type, or null when such a field is not stored. */
	static String columnType(Class<?> type) {
		if (type == String.class || type == char.class || type == Character.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || type == java.util.Date.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	/** Makes the table of type, and adds a column for each field the table lacks. */
	synchronized void ensureTable(Class<?> type) {
		if (ready.contains(type)) {
			return;
		}
		String table = table(type);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + quote(ID) + " INTEGER PRIMARY KEY AUTOINCREMENT)");
		Set<String> columns = new HashSet<String>();
		Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
		try {
			while (cursor.moveToNext()) {
				columns.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
			}
		} finally {
			cursor.close();
		}
		for (Field field : fields(type)) {
			if (ID.equalsIgnoreCase(field.getName()) || columns.contains(field.getName().toLowerCase())) {
				continue;
			}
			db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName()) + " " + columnType(field.getType()));
		}
		ready.add(type);
	}
}
