/*
 * Writes a QR image to a path from QRcodeFileManager, either by JPEG-compressing a Bitmap to the
 * shared path or by Base64-decoding a string into a per-user path. Both go through createFile for
 * the parent directory and through close for the stream, and both log any failure before returning
 * null or false.
 */
package com.lorvirel.app.main.account.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.third.filemanager.QRcodeFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 二维码图片保存工具：把二维码写入 QRcodeFileManager 指定的文件，供展示和分享使用
 */
public class QRcodeStrGenerateImageUtil {

	/**
	 * 把二维码图片保存为 QRcode.jpg（不分用户），返回文件路径；保存失败返回null
	 */
	public static String GenerateImage(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		String path = QRcodeFileManager.getQRcodeDir();
		OutputStream out = null;
		try {
			out = new FileOutputStream(createFile(path));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return path;
		} catch (IOException e) {
			LorviRelLog.logError("二维码图片保存失败：" + e.getMessage());
			return null;
		} finally {
			close(out);
		}
	}

	/**
	 * 把 Base64 编码的二维码图片保存到该用户的 QRcode.jpg
	 * @param imgStr Base64 图片数据
	 * @param userId 用户ID
	 * @return 是否保存成功
	 */
	public static boolean GenerateImage(String imgStr, String userId) {
		if (imgStr == null) {
			return false;
		}
		OutputStream out = null;
		try {
			// Decoding comes before the file is opened, so malformed Base64 leaves any existing
			// image untouched.
			byte[] bytes = Base64.decode(imgStr, Base64.DEFAULT);
			out = new FileOutputStream(createFile(QRcodeFileManager.getQRcodeDir(userId)));
			out.write(bytes);
			out.flush();
			return true;
		} catch (IllegalArgumentException e) {
			LorviRelLog.logError("二维码数据无法解码：" + e.getMessage());
			return false;
		} catch (IOException e) {
			LorviRelLog.logError("二维码图片保存失败：" + e.getMessage());
			return false;
		} finally {
			close(out);
		}
	}

	/**
	 * Only creates missing parent directories; the file itself is created or truncated by
	 * FileOutputStream.
	 */
	private static File createFile(String path) throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("无法创建目录 " + dir);
		}
		return file;
	}

	/**
	 * Close errors are logged, not thrown, so they never change the result already returned.
	 */
	private static void close(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				LorviRelLog.logError("关闭文件失败：" + e.getMessage());
			}
		}
	}
}
