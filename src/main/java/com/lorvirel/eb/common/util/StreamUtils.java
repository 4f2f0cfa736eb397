/*
 * Reads an input stream fully into memory in 4 KB chunks and decodes the bytes as UTF-8; the
 * stream is closed even when a read throws.
 */
package com.lorvirel.eb.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具
 */
public class StreamUtils {

	/**
	 * 读完整个流(UTF-8)并关闭它
	 */
	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
