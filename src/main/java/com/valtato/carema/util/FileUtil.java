/*
 * Gathers this session's encrypted photos from the photo directory into one zip whose name starts
 * with the session id, which is the pattern signpad FileUtil.zipSignPic looks for when it bundles
 * the signature package.
 */
package com.valtato.carema.util;

import com.valtato.signpad.util.ZipUtil;

import java.io.File;
import java.io.FileFilter;

/**
 * 照片的文件工具，目录和读写同签名板的 com.valtato.signpad.util.FileUtil
 */
public class FileUtil extends com.valtato.signpad.util.FileUtil {

	/**
	 * 把照片目录里本次(文件名含 sessionId)加密过的照片(-ef.jpg)压缩成
	 * 照片目录下的 &lt;sessionId&gt;_&lt;signType&gt;.zip，签名数据包会带上它
	 */
	public static File zipPhotos(final String sessionId, String signType) {
		String photoDir = autoPhotoPathChoose();
		File[] photos = new File(photoDir).listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				String name = file.getName();
				return name.indexOf("-ef.jpg") != -1 && name.indexOf(sessionId) != -1;
			}
		});
		File zipfile = new File(photoDir, sessionId + "_" + signType + ".zip");
		// listFiles returns null when the directory cannot be listed; an empty array is zipped
		// instead.
		ZipUtil.zipFiles(photos == null ? new File[0] : photos, zipfile);
		return zipfile;
	}
}
