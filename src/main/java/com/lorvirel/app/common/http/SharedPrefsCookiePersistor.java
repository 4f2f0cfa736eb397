/*
 * Persists cookies in a private SharedPreferences file, one entry per cookie. Each key is built
 * from scheme, domain, path and name, and each value is the cookie's Set-Cookie text. loadAll
 * rebuilds a cookie by parsing the key's URL part and then parsing the stored text against that
 * URL. saveAll and removeAll compute the same key, so a cookie with equal scheme, domain, path and
 * name overwrites or removes the earlier entry.
 */
package com.lorvirel.app.common.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvirel.app.common.environment.MainApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * OkHttp 返回的 cookie 保存在 SharedPreferences "CookiePersistence" 中
 * 键: 协议://域名路径|名称, 值: Set-Cookie 格式的文本
 */
public class SharedPrefsCookiePersistor {

	private static final String PREFS_NAME = "CookiePersistence";

	private SharedPreferences getPreferences() {
		// Depends on MainApplication.context being set before any cookie is read or written.
		return MainApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static String createCookieKey(Cookie cookie) {
		return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
	}

	/**
	 * 读取保存的全部 cookie (含已过期的)
	 */
	public List<Cookie> loadAll() {
		List<Cookie> cookies = new ArrayList<Cookie>();
		for (Map.Entry<String, ?> entry : getPreferences().getAll().entrySet()) {
			String key = entry.getKey();
			// Splits at the last '|': everything before it is the URL used to parse the stored
			// text.
			int index = key.lastIndexOf('|');
			// Keys without '|' and non-string values are skipped and left in the file.
			if (index < 0 || !(entry.getValue() instanceof String)) {
				continue;
			}
			HttpUrl url = HttpUrl.parse(key.substring(0, index));
			if (url == null) {
				continue;
			}
			// Cookie.parse returns null for text it rejects for that URL; such entries are skipped
			// but not deleted.
			Cookie cookie = Cookie.parse(url, (String) entry.getValue());
			if (cookie != null) {
				cookies.add(cookie);
			}
		}
		return cookies;
	}

	public void saveAll(Collection<Cookie> cookies) {
		SharedPreferences.Editor editor = getPreferences().edit();
		for (Cookie cookie : cookies) {
			editor.putString(createCookieKey(cookie), cookie.toString());
		}
		// commit writes synchronously before returning, so a following loadAll sees the change.
		editor.commit();
	}

	public void removeAll(Collection<Cookie> cookies) {
		SharedPreferences.Editor editor = getPreferences().edit();
		for (Cookie cookie : cookies) {
			editor.remove(createCookieKey(cookie));
		}
		editor.commit();
	}

	public void clear() {
		getPreferences().edit().clear().commit();
	}
}
