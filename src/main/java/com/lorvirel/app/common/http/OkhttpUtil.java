/*
 * Lazily builds one shared OkHttpClient with 30-second connect, read and write timeouts, a logging
 * interceptor, and a cookie jar backed by the static sharedPrefsCookiePersistor. The jar stores
 * every response cookie. For each request it sends the stored cookies that match the URL, deletes
 * expired ones as it reads, and then adds name=value pairs from CookieUtil whose names were not
 * already sent.
 */
package com.lorvirel.app.common.http;

import com.lorvirel.app.common.environment.MainApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 全局唯一的 OkHttpClient
 * cookie: 服务器返回的 Set-Cookie 保存在 sharedPrefsCookiePersistor; 请求时带上其中与地址匹配且未过期的,
 * 再加上网关登录返回并由 CookieUtil 保存的 cookie (同名时以 Set-Cookie 的为准)
 */
public class OkhttpUtil {

	/**
	 * In seconds; applied separately to connect, read and write.
	 */
	private static final int TIME_OUT = 30;

	/**
	 * Public and static, so cleanCookies, the jar and outside code all share one store.
	 */
	public static SharedPrefsCookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor();

	private static OkhttpUtil instance;

	private OkHttpClient okHttpClient;

	private OkhttpUtil() {
		okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
				.readTimeout(TIME_OUT, TimeUnit.SECONDS)
				.writeTimeout(TIME_OUT, TimeUnit.SECONDS)
				.cookieJar(new PersistentCookieJar())
				.addInterceptor(new LoggingInterceptor())
				.build();
	}

	/**
	 * Synchronized, so concurrent first calls still build only one client.
	 */
	public static synchronized OkhttpUtil getInstance() {
		if (instance == null) {
			instance = new OkhttpUtil();
		}
		return instance;
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	/**
	 * 清除保存的全部 cookie
	 */
	public static void cleanCookies() {
		sharedPrefsCookiePersistor.clear();
	}

	private static class PersistentCookieJar implements CookieJar {

		@Override
		public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
			// Every cookie is stored whatever the url; the store keys it by the cookie's own
			// scheme, domain, path and name.
			sharedPrefsCookiePersistor.saveAll(cookies);
		}

		@Override
		public synchronized List<Cookie> loadForRequest(HttpUrl url) {
			List<Cookie> result = new ArrayList<Cookie>();
			List<Cookie> expired = new ArrayList<Cookie>();
			Set<String> names = new HashSet<String>();
			long now = System.currentTimeMillis();
			for (Cookie cookie : sharedPrefsCookiePersistor.loadAll()) {
				// Expiry is checked before matching, so an expired cookie is never sent, even for
				// a matching URL.
				if (cookie.expiresAt() < now) {
					expired.add(cookie);
				} else if (cookie.matches(url)) {
					result.add(cookie);
					names.add(cookie.name());
				}
			}
			// The store is only written when something expired, which avoids an empty commit on
			// every request.
			if (!expired.isEmpty()) {
				sharedPrefsCookiePersistor.removeAll(expired);
			}
			Vector<String> loginCookies = CookieUtil.getCookies(MainApplication.context);
			if (loginCookies != null) {
				for (String pair : loginCookies) {
					int index = pair.indexOf('=');
					// Skips entries with no '=' or an empty name, such as "abc" or "=abc".
					if (index <= 0) {
						continue;
					}
					String name = pair.substring(0, index);
					// The names set lets a stored Set-Cookie value win over a login cookie of the
					// same name, and sends duplicate login names only once.
					if (names.contains(name)) {
						continue;
					}
					// The value is everything after the first '=', so "a=b=c" gives name a and
					// value "b=c". The cookie is host-only for the request host, so it is valid
					// for this URL.
					Cookie cookie = new Cookie.Builder().name(name).value(pair.substring(index + 1))
							.hostOnlyDomain(url.host()).build();
					result.add(cookie);
					names.add(name);
				}
			}
			return result;
		}
	}
}
