/*
 * Resolves the storage directories for signatures, photos and upload data, reads and writes whole
 * files, and packs a session's signature data into one zip. The SD card check runs on every
 * directory lookup, so the root can change between calls when the card's state does. zipSignPic
 * relies on names made elsewhere: the encrypted PDF <sessionId>-ef.pdf in the sign directory, and
 * photo zips starting with the session id, as carema FileUtil.zipPhotos writes them.
 */
package com.valtato.signpad.util;

import android.os.Environment;

import com.valtato.base.ILogger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名数据的文件工具：目录选择、文件读写和签名数据打包。
 * 有 SD 卡时目录在 SD 卡根目录的 insurance 下，否则在 /data/data/com/valtato/insurance 下
 * (与 SignPdfMainActivity 放 PDF 的 indigo_pdf 同级)：
 * indigo_sign 签名图片和加密的签名 PDF，indigo_photo 照片，indigo_json 上传的数据文件。
 */
public class FileUtil {

	public static final String SDCARD_DIR = "/insurance";
	public static final String NOSDCARD_DIR = "/data/data/com/valtato/insurance";

	public static boolean isHasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 签名图片目录(不存在时建立)
	 */
	public static String autoSignPicPathChoose() {
		return autoPathChoose("/indigo_sign");
	}

	/**
	 * 照片目录(不存在时建立)
	 */
	public static String autoPhotoPathChoose() {
		return autoPathChoose("/indigo_photo");
	}

	/**
	 * 上传数据文件目录(不存在时建立)
	 */
	public static String autoJsonPathChoose() {
		return autoPathChoose("/indigo_json");
	}

	/**
	 * Builds the path from the storage root, SDCARD_DIR and name, creates it when absent, and
	 * returns the path whether or not mkdirs succeeded.
	 */
	private static String autoPathChoose(String name) {
		String sDir;
		if (isHasSdcard()) {
			sDir = Environment.getExternalStorageDirectory().getAbsolutePath() + SDCARD_DIR + name;
		} else {
			sDir = NOSDCARD_DIR + name;
		}
		File dir = new File(sDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return sDir;
	}

	/**
	 * 读出整个文件，失败时返回 null
	 */
	public static byte[] getBytes(String filePath) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(filePath));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			// Reads in 1024-byte chunks: a 2500-byte file takes reads of 1024, 1024 and 452 bytes
			// before read returns -1.
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			return bos.toByteArray();
		} catch (IOException e) {
			ILogger.getInstance().error("FileUtil getBytes " + filePath + ": " + e.getMessage());
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					// 忽略关闭失败
				}
			}
		}
	}

	/**
	 * 把 bfile 写到 filePath 目录下的 fileName 文件(目录不存在时建立)；bfile 为 null 时不写
	 */
	public static void getFile(byte[] bfile, String filePath, String fileName) {
		if (bfile == null) {
			ILogger.getInstance().error("FileUtil getFile: no data for " + fileName);
			return;
		}
		BufferedOutputStream bos = null;
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// FileOutputStream without append replaces any existing file of that name.
			bos = new BufferedOutputStream(new FileOutputStream(new File(dir, fileName)));
			bos.write(bfile);
		} catch (IOException e) {
			ILogger.getInstance().error("FileUtil getFile " + fileName + ": " + e.getMessage());
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					// 忽略关闭失败
				}
			}
		}
	}

	/**
	 * 签名数据包：签名目录下的 &lt;sessionId&gt;-ef.pdf(加密的已签名 PDF)，photos 里有 "true"
	 * (有人拍了照)时再加上照片目录里本次的照片包(以 sessionId 开头的 .zip)，
	 * 压缩到签名目录的 &lt;sessionId&gt;.zip
	 */
	public static File zipSignPic(final String sessionId, String photos) {
		List<File> files = new ArrayList<File>();
		File pdf = new File(autoSignPicPathChoose(), sessionId + "-ef.pdf");
		if (pdf.isFile()) {
			files.add(pdf);
		}
		// Any occurrence of "true" counts, so "false,true" includes the photos.
		if (photos != null && photos.indexOf("true") != -1) {
			File[] photoZips = new File(autoPhotoPathChoose()).listFiles(new FileFilter() {
				@Override
				public boolean accept(File file) {
					return file.isFile() && file.getName().startsWith(sessionId) && file.getName().endsWith(".zip");
				}
			});
			if (photoZips != null) {
				for (File f : photoZips) {
					files.add(f);
				}
			}
		}
		// The package goes to the sign directory, outside the photo directory being scanned, so it
		// is not picked up as a photo zip. With no PDF and no photo zips, an empty array is
		// passed.
		File zipfile = new File(autoSignPicPathChoose(), sessionId + ".zip");
		ZipUtil.zipFiles(files.toArray(new File[files.size()]), zipfile);
		return zipfile;
	}
}
