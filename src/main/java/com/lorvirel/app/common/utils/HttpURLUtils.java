/*
 * Prepares an HTTP GET connection with 15-second connect and read timeouts and an app-specific
 * User-Agent; the server is not contacted until the caller asks for the response.
 */
package com.lorvirel.app.common.utils;

import com.lorvirel.app.common.save.ApplicationSharedPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 连接
 */
public class HttpURLUtils {

	private static final int TIME_OUT = 15 * 1000;

	/**
	 * 打开到 url 的 GET 连接 (调用者读取 getInputStream)
	 */
	public static HttpURLConnection getHttpURLConnection(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(TIME_OUT);
		conn.setReadTimeout(TIME_OUT);
		conn.setInstanceFollowRedirects(true);
		// The header value is the stored system info followed directly by the package name, with
		// no separator.
		conn.setRequestProperty("User-Agent", ApplicationSharedPreferences.getSystemInfo() + "com.lorvirel.app");
		return conn;
	}
}
