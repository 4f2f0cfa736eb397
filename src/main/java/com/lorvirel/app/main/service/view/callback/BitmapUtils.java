/*
 * Static helpers for the return-visit screens. saveBefore first decodes only an image's bounds,
 * then picks a power-of-two sample size and decodes the pixels. savePDF writes decoded Base64
 * bytes to a file, creating parent directories first.
 */
package com.lorvirel.app.main.service.view.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lorvirel.app.common.utils.LorviRelLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 回访用的图片/文件工具：读取拍照图片（按尺寸缩小）、把 Base64 的 PDF 写成文件。
 */
public class BitmapUtils {

	/** 读取图片时长边不超过此像素 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 从路径读出图片，长边超过 MAX_SIDE 时按 2 的倍数缩小。路径为空或读取失败返回 null。
	 */
	public static Bitmap saveBefore(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With bounds only, decodeFile fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		int inSampleSize = 1;
		// For example, a 4000-pixel long side gives 4000 > 1280, so the size becomes 2; 2000 >
		// 1280, so it becomes 4; 1000 ≤ 1280 stops the loop at inSampleSize 4. If the file can't
		// be read, the sides stay -1, the loop is skipped and the second decode returns null.
		while (side / inSampleSize > MAX_SIDE) {
			inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 把 Base64 编码的 PDF 内容解码后写到 path（已存在则覆盖）。
	 */
	public static void savePDF(Context context, String base64, String path) {
		if (base64 == null || path == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			// Malformed Base64 throws IllegalArgumentException. The catch below logs it, and no
			// file is created.
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(bytes);
			out.flush();
		} catch (Exception e) {
			LorviRelLog.logError("savePDF error:" + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
