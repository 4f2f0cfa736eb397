/*
 * Extracts a zip file entry by entry into a folder, creating the folder and any parent directories
 * as needed and copying each file entry through one shared 8 KB buffer.
 */
package com.lorvirel.eb.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 解压
 */
public class ZipUtil {

	/**
	 * 把 zipFile 解压到 folderPath 下(保留目录结构, 已有文件被覆盖)。
	 * 指向 folderPath 之外的条目被拒绝
	 */
	public static void unZipFile(String zipFile, String folderPath) throws IOException {
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// The trailing separator makes the prefix test exact: with root /data/out, a sibling path
		// such as /data/outside would otherwise pass startsWith.
		String rootPath = folder.getCanonicalPath() + File.separator;
		InputStream fis = new FileInputStream(zipFile);
		ZipInputStream zis = new ZipInputStream(fis);
		try {
			ZipEntry entry;
			byte[] buffer = new byte[8192];
			while ((entry = zis.getNextEntry()) != null) {
				File target = new File(folder, entry.getName());
				// Canonical paths resolve .. segments, so an entry named ../x ends up outside
				// rootPath and aborts the whole extraction with an IOException; files already
				// written stay on disk.
				if (!target.getCanonicalPath().startsWith(rootPath)) {
					throw new IOException("zip entry outside target dir: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				File parent = target.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				OutputStream out = new FileOutputStream(target);
				try {
					int len;
					while ((len = zis.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
				}
			}
		} finally {
			zis.close();
		}
	}
}
