/*
 * Provides static helpers for app file paths and for writing, copying and deleting files. Paths
 * come from MainApplication.context's private, database and external directories, and most
 * failures are logged rather than thrown. Copying goes through copyStream, which closes both
 * streams, and module installation copies a zip out of assets, unpacks it with ZipUtil and deletes
 * the copy.
 */
package com.lorvirel.eb.common.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorvirel.app.R;
import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.common.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用文件的路径和文件操作(各模块的 *FileManager 继承它)
 */
public class FileManager {

	// 打包在 assets 里的动态模块文件, 解压到 getPackageInstallPath()/modules
	private static final String ASSETS_MODULES_ZIP = "modules.zip";
	/**
	 * Subdirectory of the external storage directory that holds downloads.
	 */
	private static final String DOWNLOAD_DIR = "download";
	private static final String DOWNLOAD_APP_FILE = "app.apk";
	private static final String SHARE_ICON_FILE = "share_icon.png";

	/**
	 * 应用的私有目录(/data/data/包名/), 以 "/" 结尾
	 */
	public static String getPackageInstallPath() {
		// The parent of the files directory is the app's private data directory.
		return MainApplication.context.getFilesDir().getParent() + "/";
	}

	/**
	 * 应用的数据库目录, 以 "/" 结尾
	 */
	public static String getDataDBPath() {
		// getDatabasePath is used only to locate the database directory; the name need not exist.
		return MainApplication.context.getDatabasePath("x").getParent() + "/";
	}

	/**
	 * 应用在外部存储上的目录(不以 "/" 结尾); 外部存储不可用时为私有目录
	 */
	public static String getExternalStorageDirectoryPath() {
		// getExternalFilesDir returns null when external storage is unavailable, hence the
		// fallback to internal storage.
		File dir = MainApplication.context.getExternalFilesDir(null);
		if (dir == null) {
			dir = MainApplication.context.getFilesDir();
		}
		return dir.getPath();
	}

	/**
	 * 下载目录
	 */
	public static String getDownloadPath() {
		return getExternalStorageDirectoryPath() + "/" + DOWNLOAD_DIR;
	}

	/**
	 * 下载的安装包
	 */
	public static String getDownLoadAppFilePath() {
		return getDownloadPath() + "/" + DOWNLOAD_APP_FILE;
	}

	/**
	 * 分享用的图标文件; 不存在时由应用图标生成
	 */
	public static String getShareIconPath() {
		String path = getPackageInstallPath() + SHARE_ICON_FILE;
		File file = new File(path);
		// The icon is generated once and reused after that; the path is returned whether or not it
		// could be written.
		if (!file.exists()) {
			Bitmap icon = BitmapFactory.decodeResource(MainApplication.context.getResources(), R.drawable.ic_launcher);
			if (icon != null) {
				try {
					OutputStream out = new FileOutputStream(file);
					// PNG is lossless, so the quality value has no effect.
					icon.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
				} catch (IOException e) {
					LorviRelLog.logFileError("getShareIconPath " + e);
				}
			}
		}
		return path;
	}

	/**
	 * 文件的上级目录不存在时创建
	 */
	public static void createFileParentDirIfNeed(String fileName) {
		File parent = new File(fileName).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}

	/**
	 * 在文件末尾追加文本
	 */
	public static void writeFile(String fileName, String content) {
		try {
			// The true flag opens in append mode; a missing file is created.
			FileWriter writer = new FileWriter(fileName, true);
			try {
				writer.write(content);
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			LorviRelLog.logFileError("writeFile " + fileName + " " + e);
		}
	}

	/**
	 * 复制文件(覆盖目标), 成功返回 true
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		File oldFile = new File(oldPath);
		if (!oldFile.isFile()) {
			return false;
		}
		// Creates the target directory first so a copy into a new folder does not fail.
		createFileParentDirIfNeed(newPath);
		try {
			InputStream in = new FileInputStream(oldFile);
			try {
				// copyStream closes the output stream as well as the input.
				copyStream(in, new FileOutputStream(newPath));
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			LorviRelLog.logFileError("copyFile " + oldPath + " " + e);
			return false;
		}
	}

	/**
	 * 复制整个目录(含子目录)
	 */
	public static void copyFolder(String oldPath, String newPath) {
		File oldDir = new File(oldPath);
		File[] files = oldDir.listFiles();
		// listFiles returns null when the path is not a readable directory, so nothing is copied
		// and no target folder is made.
		if (files == null) {
			return;
		}
		new File(newPath).mkdirs();
		for (File f : files) {
			String target = newPath + "/" + f.getName();
			if (f.isDirectory()) {
				// Subdirectories are copied recursively; a failed file copy is logged and the loop
				// goes on.
				copyFolder(f.getPath(), target);
			} else {
				copyFile(f.getPath(), target);
			}
		}
	}

	/**
	 * 把 assets 里的 modules.zip 解压到 getPackageInstallPath()/modules
	 */
	public static void copyFileFromAssetsAndUnZip() throws IOException {
		String modulesDir = getPackageInstallPath() + "modules";
		// The directory must exist before the zip copy is written into it.
		new File(modulesDir).mkdirs();
		String zipPath = modulesDir + "/" + ASSETS_MODULES_ZIP;
		InputStream in = MainApplication.context.getAssets().open(ASSETS_MODULES_ZIP);
		try {
			copyStream(in, new FileOutputStream(zipPath));
		} finally {
			in.close();
		}
		ZipUtil.unZipFile(zipPath, modulesDir);
		// Removes the temporary zip once its contents are unpacked.
		new File(zipPath).delete();
	}

	/**
	 * 删除文件或整个目录(同 app 的 FileManager)
	 */
	public static void delete(File file) {
		com.lorvirel.app.common.save.file.FileManager.delete(file);
	}

	/**
	 * Copies in 8 KB blocks and closes both streams even when a read or write fails.
	 */
	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			in.close();
			out.close();
		}
	}
}
