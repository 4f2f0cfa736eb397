/*
 * Turns text into a QR bitmap through QrcodeUtil and writes bitmaps as JPEG files at paths given
 * by QRcodeFileManager. Both public overloads share the private save step, which reports success
 * as a boolean.
 */
package com.lorvirel.eb.more.qrcode.util;

import android.graphics.Bitmap;

import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.QrcodeUtil;
import com.lorvirel.eb.more.qrcode.file.QRcodeFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把二维码保存为图片文件(QRcodeFileManager 的路径), 供显示和分享
 */
public class QRcodeStrGenerateImageUtil {

	/**
	 * 把文本编码为二维码, 保存为该用户的二维码图片; 成功返回 true
	 */
	public static boolean GenerateImage(String imgStr, String userId) {
		Bitmap bitmap = QrcodeUtil.createImage(imgStr);
		// Encoding can fail and return null; nothing is written then.
		if (bitmap == null) {
			return false;
		}
		// The returned path is used as the image file itself, and save creates its parent
		// directory.
		return save(bitmap, QRcodeFileManager.getQRcodeDir(userId));
	}

	/**
	 * 把二维码图片保存为公共的二维码图片, 返回文件路径(保存失败为 null)
	 */
	public static String GenerateImage(Bitmap bitmap) {
		String path = QRcodeFileManager.getQRcodeDir();
		// Null tells the caller nothing was written, so the path must not be opened.
		return save(bitmap, path) ? path : null;
	}

	private static boolean save(Bitmap bitmap, String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			// If mkdirs failed, this throws FileNotFoundException, an IOException, so the method
			// returns false.
			FileOutputStream out = new FileOutputStream(file);
			try {
				// Quality 100 is the highest JPEG setting. If close throws after compress
				// succeeded, the exception reaches the catch and the result becomes false.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LorviRelLog.logError("GenerateImage " + path + " " + e);
			return false;
		}
	}
}
