// Stand-in for org.litepal.crud.DataSupport of the LitePal ORM: the base of the entity classes, with a
// small ORM on SQLite for the calls the app makes (save, findAll, deleteAll, where(...).find). Fields
// are read and written by reflection (see LitePalStore); every value goes to SQLite as a parameter.
// An entity needs a no-argument constructor; a field named "id" (int or long) gets the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataSupport {

	/** Row id once saved or read; 0 before. */
	private long baseObjId;

	public long getBaseObjId() {
		return baseObjId;
	}

	/** Inserts this object (or updates its row once saved). Returns false when the database refused it. */
	public synchronized boolean save() {
		LitePalStore store = LitePalStore.get();
		Class<?> type = getClass();
		store.ensureTable(type);
		try {
			ContentValues values = new ContentValues();
			for (Field field : LitePalStore.fields(type)) {
				if (!LitePalStore.ID.equalsIgnoreCase(field.getName())) {
					put(values, LitePalStore.quote(field.getName()), field.get(this));
				}
			}
			SQLiteDatabase db = store.db();
			String table = LitePalStore.table(type);
			if (baseObjId > 0 && db.update(LitePalStore.quote(table), values, LitePalStore.quote(LitePalStore.ID) + " = ?",
					new String[] { String.valueOf(baseObjId) }) > 0) {
				return true;
			}
			long id = db.insert(LitePalStore.quote(table), LitePalStore.quote(LitePalStore.ID), values);
			if (id < 0) {
				return false;
			}
			setId(this, id);
			return true;
		} catch (IllegalAccessException e) {
			return false;
		}
	}

	/** Every row of type in the order saved, or only the rows whose id is one of ids. */
	public static synchronized <T> List<T> findAll(Class<T> type, long... ids) {
		if (ids == null || ids.length == 0) {
			return query(type, null, null);
		}
		StringBuilder in = new StringBuilder();
		String[] args = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			in.append(i == 0 ? "?" : ", ?");
			args[i] = String.valueOf(ids[i]);
		}
		return query(type, LitePalStore.quote(LitePalStore.ID) + " IN (" + in + ")", args);
	}

	/**
	 * Deletes the rows of type that match conditions (as for where), or every row without conditions.
	 * Returns the number of rows deleted.
	 */
	public static synchronized int deleteAll(Class<?> type, String... conditions) {
		LitePalStore store = LitePalStore.get();
		store.ensureTable(type);
		String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
		return store.db().delete(LitePalStore.quote(LitePalStore.table(type)), where, args(conditions));
	}

	/**
	 * conditions[0] is an SQL condition on the field names with ? for each value, e.g. "name = ?";
	 * the values follow.
	 */
	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery(conditions);
	}

	static String[] args(String[] conditions) {
		if (conditions == null || conditions.length < 2) {
			return null;
		}
		String[] args = new String[conditions.length - 1];
		System.arraycopy(conditions, 1, args, 0, args.length);
		return args;
	}

	static synchronized <T> List<T> query(Class<T> type, String where, String[] args) {
		LitePalStore store = LitePalStore.get();
		store.ensureTable(type);
		List<T> result = new ArrayList<T>();
		Cursor cursor = store.db().query(LitePalStore.quote(LitePalStore.table(type)), null, where, args, null, null,
				LitePalStore.quote(LitePalStore.ID));
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			List<Field> fields = LitePalStore.fields(type);
			int idColumn = cursor.getColumnIndex(LitePalStore.ID);
			while (cursor.moveToNext()) {
				T item = constructor.newInstance();
				for (Field field : fields) {
					int column = cursor.getColumnIndex(field.getName());
					if (column >= 0 && !LitePalStore.ID.equalsIgnoreCase(field.getName())) {
						field.set(item, read(cursor, column, field.getType()));
					}
				}
				setId(item, cursor.getLong(idColumn));
				result.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot build " + type.getName() + " from its table", e);
		} finally {
			cursor.close();
		}
		return result;
	}

	private static void setId(Object item, long id) throws IllegalAccessException {
		if (item instanceof DataSupport) {
			((DataSupport) item).baseObjId = id;
		}
		for (Field field : LitePalStore.fields(item.getClass())) {
			if (LitePalStore.ID.equalsIgnoreCase(field.getName())) {
				Class<?> t = field.getType();
				if (t == long.class || t == Long.class) {
					field.set(item, id);
				} else if (t == int.class || t == Integer.class) {
					field.set(item, (int) id);
				}
			}
		}
	}

	private static void put(ContentValues values, String key, Object value) {
		if (value == null) {
			values.putNull(key);
		} else if (value instanceof String) {
			values.put(key, (String) value);
		} else if (value instanceof Character) {
			values.put(key, value.toString());
		} else if (value instanceof Boolean) {
			values.put(key, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Date) {
			values.put(key, ((Date) value).getTime());
		} else if (value instanceof byte[]) {
			values.put(key, (byte[]) value);
		} else if (value instanceof Float || value instanceof Double) {
			values.put(key, ((Number) value).doubleValue());
		} else {
			values.put(key, ((Number) value).longValue());
		}
	}

	private static Object read(Cursor cursor, int column, Class<?> type) {
		boolean isNull = cursor.isNull(column);
		if (type == String.class) {
			return isNull ? null : cursor.getString(column);
		}
		if (type == byte[].class) {
			return isNull ? null : cursor.getBlob(column);
		}
		if (isNull && !type.isPrimitive()) {
			return null;
		}
		if (type == char.class || type == Character.class) {
			String s = cursor.getString(column);
			return s == null || s.length() == 0 ? '\0' : s.charAt(0);
		}
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(column);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(column);
		}
		if (type == short.class || type == Short.class) {
			return cursor.getShort(column);
		}
		if (type == byte.class || type == Byte.class) {
			return (byte) cursor.getInt(column);
		}
		if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(column) != 0;
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(column);
		}
		if (type == double.class || type == Double.class) {
			return cursor.getDouble(column);
		}
		if (type == Date.class) {
			return new Date(cursor.getLong(column));
		}
		return null;
	}
}
