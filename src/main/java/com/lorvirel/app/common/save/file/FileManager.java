/*
 * Builds path strings inside the app's private storage from MainApplication.context, and creates
 * the download and image folders when their paths are first asked for. Its folder getters end in
 * "/" (except the external one), so callers append file names directly. getImageStr reads a whole
 * file into Base64. copyFile and copyFolder copy byte for byte and create the target folders.
 * delete removes a tree depth first. The read and copy helpers log their failures and return null
 * or false instead of throwing.
 */
package com.lorvirel.app.common.save.file;

import android.content.Context;
import android.util.Base64;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.utils.LorviRelLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用自己的存储目录(均以 / 结尾)
 * 安装目录: files/; 数据库: databases/; 下载: files/download/; 图片: files/image/
 */
public class FileManager {

	private static final String DOWNLOAD_DIR = "download/";

	private static final String IMAGE_DIR = "image/";

	private static final String APP_FILE_NAME = "LorvirelApp.apk";

	private static final String PDF_FILE_NAME = "read.pdf";

	/**
	 * Every path here needs MainApplication.context to be set before the first call.
	 */
	private static Context getContext() {
		return MainApplication.context;
	}

	/**
	 * 应用文件目录, 图片、modules/ 等放在这里
	 */
	public static String getPackageInstallPath() {
		return getContext().getFilesDir().getPath() + "/";
	}

	/**
	 * 应用在外部存储上的目录(不以 / 结尾); 外部存储不可用时为应用文件目录
	 */
	public static String getExternalStorageDirectoryPath() {
		// getExternalFilesDir returns null when shared storage is not available, so the internal
		// files folder is used instead.
		File dir = getContext().getExternalFilesDir(null);
		if (dir == null) {
			dir = getContext().getFilesDir();
		}
		return dir.getPath();
	}

	/**
	 * 数据库目录
	 */
	public static String getDataDBPath() {
		// Only the parent folder of the database file is used, and the file itself need not exist
		// yet.
		return getContext().getDatabasePath("LorvirelApp.db").getParent() + "/";
	}

	/**
	 * 下载目录(安装包、PDF、办公文件)
	 */
	public static String getDownloadPath() {
		String path = getPackageInstallPath() + DOWNLOAD_DIR;
		mkdirs(path);
		return path;
	}

	/**
	 * 安装包文件
	 */
	public static String getDownLoadAppFilePath() {
		return getDownloadPath() + APP_FILE_NAME;
	}

	/**
	 * PDF 文件
	 */
	public static String getPdfFilePath() {
		return getDownloadPath() + PDF_FILE_NAME;
	}

	/**
	 * 办公文件, 文件名取地址最后一段(去掉参数)
	 */
	public static String getOfficeFilePath(String url) {
		// Example: "a/b/report.docx?v=2" is cut at '?' to "a/b/report.docx", then after the last
		// '/' to "report.docx"; with no '/', lastIndexOf gives -1 and the whole name stays. A null
		// url throws.
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		// A url ending in '/' leaves an empty name, so a name built from the current time in
		// milliseconds is used instead.
		if (name.length() == 0) {
			name = "office_" + System.currentTimeMillis();
		}
		return getDownloadPath() + name;
	}

	/**
	 * 图片目录(拍照、压缩后的图片)
	 */
	public static String getChangeImgPath() {
		String path = getPackageInstallPath() + IMAGE_DIR;
		mkdirs(path);
		return path;
	}

	/**
	 * 读取文件为 Base64 文本, 失败返回 null
	 */
	public static String getImageStr(String filePath) {
		try {
			try (InputStream in = new FileInputStream(filePath)) {
				// available() is taken as the file length; the loop then reads until the buffer is
				// full or the stream ends, because a single read may return fewer bytes.
				byte[] data = new byte[in.available()];
				int off = 0;
				int len;
				while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
					off += len;
				}
				return Base64.encodeToString(data, Base64.NO_WRAP);
			}
		} catch (Exception e) {
			LorviRelLog.logError("getImageStr " + e);
			return null;
		}
	}

	/**
	 * 复制文件; 目标目录不存在时创建
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		try {
			File oldFile = new File(oldPath);
			// Folders and missing paths are rejected before anything is created.
			if (!oldFile.isFile()) {
				return false;
			}
			File newFile = new File(newPath);
			if (newFile.getParentFile() != null) {
				newFile.getParentFile().mkdirs();
			}
			// try-with-resources closes both streams even when a write fails; the exception then
			// reaches the outer catch, which returns false.
			try (InputStream in = new FileInputStream(oldFile);
				 OutputStream out = new FileOutputStream(newFile)) {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.flush();
			}
			return true;
		} catch (Exception e) {
			LorviRelLog.logError("copyFile " + e);
			return false;
		}
	}

	/**
	 * 复制目录及其下所有文件
	 */
	public static void copyFolder(String oldPath, String newPath) {
		File oldDir = new File(oldPath);
		File[] files = oldDir.listFiles();
		// The target folder is created even when the source is missing or is not a folder;
		// listFiles then gives null and nothing is copied.
		new File(newPath).mkdirs();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String target = newPath + File.separator + file.getName();
			if (file.isDirectory()) {
				copyFolder(file.getPath(), target);
			} else {
				// The result of copyFile is not checked, so one failed file does not stop the rest
				// from copying.
				copyFile(file.getPath(), target);
			}
		}
	}

	/**
	 * 删除文件或目录(递归)
	 */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because File.delete removes only empty folders.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		file.delete();
	}

	private static void mkdirs(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
