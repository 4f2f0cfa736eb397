/*
 * Process-wide singleton created on the first get; only the cache folder is kept, not the context.
 * String values are stored as UTF-8 bytes through the byte methods, and each key maps to one file
 * named by the URL-encoded key. The byte put and get are synchronized on the instance, so within
 * this instance a read does not overlap a write.
 */
package com.valtato.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 签名流程各界面共用的键值存储(字符串或字节数组)，每个键一个文件，放在应用缓存目录的 MyCon 下，
 * 进程重启后仍在。写入 null 即删除该键；没有的键读出 null。
 */
public class MyCon {

	private static final String DIR_NAME = "MyCon";
	private static MyCon instance;

	private final File dir;

	private MyCon(File dir) {
		this.dir = dir;
	}

	public static synchronized MyCon get(Context context) {
		if (instance == null) {
			File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
			dir.mkdirs();
			instance = new MyCon(dir);
		}
		return instance;
	}

	public void put(String key, String value) {
		try {
			put(key, value == null ? null : value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			ILogger.getInstance().error("MyCon put " + key + ": " + e.getMessage());
		}
	}

	public synchronized void put(String key, byte[] value) {
		File file = file(key);
		if (value == null) {
			// Deleting a key that has no file changes nothing.
			file.delete();
			return;
		}
		// Recreates the folder in case it was removed after get, for example when the cache was
		// cleared.
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(value);
		} catch (IOException e) {
			ILogger.getInstance().error("MyCon put " + key + ": " + e.getMessage());
		} finally {
			close(out);
		}
	}

	public String getAsString(String key) {
		byte[] value = getAsBinary(key);
		if (value == null) {
			return null;
		}
		try {
			return new String(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	public synchronized byte[] getAsBinary(String key) {
		File file = file(key);
		if (!file.isFile()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized from the file length; the loop keeps reading until the buffer is
			// full or the stream ends early.
			byte[] value = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < value.length && (n = in.read(value, off, value.length - off)) != -1) {
				off += n;
			}
			return value;
		} catch (IOException e) {
			ILogger.getInstance().error("MyCon get " + key + ": " + e.getMessage());
			return null;
		} finally {
			close(in);
		}
	}

	private File file(String key) {
		try {
			// URL-encoding keeps keys that contain slashes or other path characters inside the one
			// folder; for example, a/b becomes a%2Fb.
			return new File(dir, URLEncoder.encode(key, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return new File(dir, String.valueOf(key.hashCode()));
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// 忽略关闭失败
			}
		}
	}
}
