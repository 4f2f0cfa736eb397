/*
 * Downloads a URL into a file over HttpURLConnection, optionally resuming an existing partial file
 * with a Range request. Progress is reported as whole percentages when the length is known, and
 * the completion callback fires only after the stream is fully written.
 */
package com.lorvirel.eb.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载(GET), 在调用线程里阻塞执行
 */
public class DownloadUtil {

	private static final int CONNECT_TIMEOUT = 20 * 1000;
	private static final int READ_TIMEOUT = 30 * 1000;

	/**
	 * 下载进度监听
	 */
	public interface DownloadListener {
		// 进度变化时回调, percentage 为 0-100
		public void downloading(File downloadedFile, String url, int percentage);

		// 下载完成
		public void downloaded(File downloadedFile, String url);
	}

	/**
	 * 把 url 的内容写入 dest(上级目录不存在时创建)。append 为 true 且 dest 已有内容时从断点续传。
	 * 返回 dest 的最终长度; HTTP 状态不是 200/206 时抛出 IOException
	 */
	public static long download(String url, File dest, boolean append, DownloadListener listener) throws IOException {
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// Resumes from the bytes already on disk only when append is requested.
		long startPos = (append && dest.exists()) ? dest.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		if (startPos > 0) {
			conn.setRequestProperty("Range", "bytes=" + startPos + "-");
		}
		InputStream in = null;
		FileOutputStream out = null;
		try {
			int code = conn.getResponseCode();
			// A 200 means the server sent the whole body, so the file is rewritten from the start.
			if (code == HttpURLConnection.HTTP_OK) {
				// 服务器不支持续传, 从头写
				startPos = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("download " + url + " http code " + code);
			}
			long contentLength = conn.getContentLength();
			// Total is the bytes already kept plus the remaining length, e.g. 400 + 600 = 1000; an
			// unknown length gives −1 and no progress.
			long total = contentLength > 0 ? startPos + contentLength : -1;
			in = conn.getInputStream();
			// Appends only when resuming with a 206; otherwise the file is truncated.
			out = new FileOutputStream(dest, startPos > 0);
			byte[] buffer = new byte[8192];
			long done = startPos;
			int lastPercent = -1;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				if (listener != null && total > 0) {
					int percent = (int) (done * 100 / total);
					// Reports only when the whole percentage changes, e.g. 500 of 1000 bytes
					// reports 50 once.
					if (percent != lastPercent) {
						lastPercent = percent;
						listener.downloading(dest, url, percent);
					}
				}
			}
			out.flush();
		} finally {
			if (out != null) {
				out.close();
			}
			if (in != null) {
				in.close();
			}
			// Closes the streams and connection on both success and failure.
			conn.disconnect();
		}
		if (listener != null) {
			listener.downloaded(dest, url);
		}
		// Returns the size now on disk, including any resumed part.
		return dest.length();
	}
}
