/*
 * Writes Java-serialized objects to files and reads them back; getCacheFile maps each key to a
 * file named by the key's MD5 and creates the folder when it is missing. A single object is stored
 * after a date tag, and loadObject returns it only when the caller's date equals that tag, so a
 * new date makes old entries unreadable without deleting them. Lists use a separate
 * "list_"-prefixed key, so one key can hold both an object and a list. Each failure is logged and
 * swallowed: saves do nothing, loadObject gives null and loadListCache gives an empty list.
 */
package com.lorvirel.app.common.save;

import android.content.Context;

import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.MD5Util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对象缓存: 序列化保存在应用私有目录 files/DataInfoCache/ 下, 文件名为键的 MD5
 */
public class DataInfoCache {

	private static final String CACHE_DIR = "DataInfoCache";

	private static File getCacheFile(Context context, String key) {
		File dir = new File(context.getFilesDir(), CACHE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// String.valueOf turns a null key into "null", so a null key shares its file with the
		// literal key "null".
		return new File(dir, MD5Util.getMD5Format(String.valueOf(key)));
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * 保存对象(须可序列化)及其日期标记
	 */
	public static void saveObject(Context context, Object object, String key, String date) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(getCacheFile(context, key));
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(date);
			// A non-Serializable object makes this cast throw; the catch logs it, and the file is
			// left holding only the date tag, which loadObject later reads as a failure and
			// answers with null.
			out.writeObject((Serializable) object);
			// Closing the object stream flushes its buffer into fos; closeQuietly closes fos again
			// on every path, including failures before this line.
			out.close();
		} catch (Exception e) {
			LorviRelLog.logError("DataInfoCache saveObject " + e);
		} finally {
			closeQuietly(fos);
		}
	}

	/**
	 * 读取对象; 没有缓存或日期标记不同时返回 null
	 */
	public static Object loadObject(Context context, String key, String date) {
		File file = getCacheFile(context, key);
		if (!file.exists()) {
			return null;
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ObjectInputStream in = new ObjectInputStream(fis);
			Object savedDate = in.readObject();
			Object object = null;
			// The tags are compared with null-safe equality: two nulls match, while a stored "2"
			// against a requested "3" skips reading the object and returns null.
			if (date == null ? savedDate == null : date.equals(savedDate)) {
				object = in.readObject();
			}
			in.close();
			return object;
		} catch (Exception e) {
			LorviRelLog.logError("DataInfoCache loadObject " + e);
			return null;
		} finally {
			closeQuietly(fis);
		}
	}

	/**
	 * 保存列表(元素须可序列化)
	 */
	public static void saveListCache(Context context, List<?> list, String key) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(getCacheFile(context, "list_" + key));
			ObjectOutputStream out = new ObjectOutputStream(fos);
			// The list is copied into an ArrayList, whatever List type was passed, so
			// loadListCache's ArrayList cast holds; a null list is stored as null.
			out.writeObject(list == null ? null : new ArrayList<Object>(list));
			out.close();
		} catch (Exception e) {
			LorviRelLog.logError("DataInfoCache saveListCache " + e);
		} finally {
			closeQuietly(fos);
		}
	}

	/**
	 * 读取列表; 没有缓存时返回空列表
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> loadListCache(Context context, String key) {
		File file = getCacheFile(context, "list_" + key);
		if (!file.exists()) {
			return new ArrayList<T>();
		}
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ObjectInputStream in = new ObjectInputStream(fis);
			// The cast checks only the ArrayList type, not the element type, so a wrong T fails
			// later at the caller; a stored null list is returned as null, not as an empty list.
			ArrayList<T> list = (ArrayList<T>) in.readObject();
			in.close();
			return list;
		} catch (Exception e) {
			LorviRelLog.logError("DataInfoCache loadListCache " + e);
			return new ArrayList<T>();
		} finally {
			closeQuietly(fis);
		}
	}
}
