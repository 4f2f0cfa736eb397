/*
 * Blocking HTTP GET download that streams the response body into a file in 8 KB chunks, reporting
 * percentage progress to an optional listener and calling downloaded once the streams are closed.
 * Connection setup comes from HttpURLUtils; a non-2xx status throws before any file is touched.
 */
package com.lorvirel.app.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * 文件下载(同步, 须在子线程调用)
 */
public class DownloadUtil {

	public interface DownloadListener {
		/**
		 * 下载中, progress 为百分比 0-100 (长度未知时为 -1)
		 */
		void downloading(File file, String url, int progress);

		/**
		 * 下载完成
		 */
		void downloaded(File file, String url);
	}

	/**
	 * 下载 url 到 destFile
	 *
	 * @param append true: 续写到已有文件末尾; false: 覆盖
	 * @throws Exception 连接失败或返回非 2xx
	 */
	public static void download(String url, File destFile, boolean append, DownloadListener listener) throws Exception {
		HttpURLConnection conn = HttpURLUtils.getHttpURLConnection(url);
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300) {
			conn.disconnect();
			throw new Exception("download failed, http code " + code + ": " + url);
		}
		// -1 when the server sends no length, which makes every progress value -1.
		long total = conn.getContentLength();
		File dir = destFile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			is = conn.getInputStream();
			os = new FileOutputStream(destFile, append);
			byte[] buffer = new byte[8192];
			long count = 0;
			// Starts at -2, a value progress never takes, so the first chunk is always reported,
			// including the -1 unknown-length case.
			int lastProgress = -2;
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
				count += len;
				// Multiplying before dividing keeps the integer percentage exact: 8192 of 20000
				// bytes gives 40. A value is sent only when it differs from the last one sent.
				int progress = total > 0 ? (int) (count * 100 / total) : -1;
				if (listener != null && progress != lastProgress) {
					lastProgress = progress;
					listener.downloading(destFile, url, progress);
				}
			}
			os.flush();
		} finally {
			if (os != null) {
				os.close();
			}
			if (is != null) {
				is.close();
			}
			conn.disconnect();
		}
		// Reached only when the copy finished without an exception.
		if (listener != null) {
			listener.downloaded(destFile, url);
		}
	}
}
