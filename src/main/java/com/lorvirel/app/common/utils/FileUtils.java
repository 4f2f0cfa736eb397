/*
 * Helpers for image files under external storage: saving a bitmap or a Base64 text into the SDPATH
 * directory, creating the camera directory, and reading a file fully into memory. Failures are
 * logged and swallowed rather than thrown.
 */
package com.lorvirel.app.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 外部存储上的图片文件(分享、保存)
 */
public class FileUtils {

	/**
	 * 分享图片目录
	 */
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/LorvirelApp/images/";

	/**
	 * 保存图片为 SDPATH/name.JPEG
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		if (bm == null) {
			LorviRelLog.logError("saveBitmap: bitmap is null, " + picName);
			return;
		}
		// The file is picName plus ".JPEG" inside SDPATH; the write itself is done by
		// BitmapUtil.saveBitmapFile.
		BitmapUtil.saveBitmapFile(bm, new File(SDPATH, picName + ".JPEG"));
	}

	/**
	 * 拍照、预览图片保存目录
	 */
	public static String getCameraPath() {
		String path = Environment.getExternalStorageDirectory().getPath() + "/LorvirelApp/camera/";
		File dir = new File(path);
		if (!dir.exists()) {
			// Created on each call if missing, so callers can write into the returned path
			// directly.
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * 读取文件内容, 失败返回 null
	 */
	public static byte[] readFile(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1, so the whole file ends up in memory.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			LorviRelLog.logError("readFile " + e);
			return null;
		}
	}

	/**
	 * 保存 Base64 文本为 SDPATH/name.txt
	 */
	public static void saveBase64file(String base64, String fileName) {
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream out = new FileOutputStream(new File(dir, fileName + ".txt"));
			// A null string writes an empty file; the text is stored as UTF-8 and an existing file
			// of that name is overwritten.
			out.write((base64 == null ? "" : base64).getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			LorviRelLog.logError("saveBase64file " + e);
		}
	}
}
