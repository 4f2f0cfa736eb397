/*
 * Lazily builds one Apache HttpClient backed by a pooled connection manager, with fixed connect
 * and read timeouts, and hands the same instance to every caller.
 */
package com.lorvirel.eb.common.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 所有请求线程共用的 HttpClient: 连接池管理连接, 可以在多个线程里同时使用;
 * 自带的 cookie 存储会回放服务器下发的 Set-Cookie
 */
@SuppressWarnings("deprecation")
public class ThreadSafeHttpClient {
	private static final int CONNECTION_TIMEOUT = 20 * 1000;
	/**
	 * Socket read timeout in milliseconds, beside the 20-second connect timeout.
	 */
	private static final int SO_TIMEOUT = 30 * 1000;
	private static final int MAX_CONNECTIONS = 20;

	private static HttpClient httpClient = null;

	private ThreadSafeHttpClient() {
	}

	/**
	 * Synchronized so threads calling at the same moment on first use still get a single client.
	 */
	public static synchronized HttpClient getHttpClient() {
		if (null == httpClient) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
			PoolingClientConnectionManager connectionManager = new PoolingClientConnectionManager();
			connectionManager.setMaxTotal(MAX_CONNECTIONS);
			// The per-route limit equals the total, so all 20 connections may go to one host.
			connectionManager.setDefaultMaxPerRoute(MAX_CONNECTIONS);
			httpClient = new DefaultHttpClient(connectionManager, params);
		}
		return httpClient;
	}
}
