/*
 * Keeps the session cookies as one JSON object string (cookie name to value) in shared preferences
 * and copies them into OkHttp request headers, the platform WebView and the X5 WebView. Every read
 * reparses that stored string. setCookies writes it and pushes it to the platform WebView, while
 * clearCookie empties it, clears the OkHttp cookie store and removes X5 session cookies.
 * isNeedrefresh lets callers push to X5 only when the stored string has changed.
 */
package com.lorvirel.app.common.http;

import android.content.Context;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.save.ApplicationSharedPreferences;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import okhttp3.Cookie;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieUtil {
	
	/**
	 * Sets each stored pair as a cookie for PROXY_IP_HEAD in the X5 cookie manager, then syncs;
	 * does nothing when nothing is stored or the JSON fails to parse.
	 */
	public static void setX5WebViewCookie(Context context) {
		Vector<String> cookies = getCookies(context);

		if (cookies != null) {
			com.tencent.smtt.sdk.CookieSyncManager.createInstance(context);

			com.tencent.smtt.sdk.CookieManager cookieManager = 
					com.tencent.smtt.sdk.CookieManager.getInstance();

			cookieManager.setAcceptCookie(true);
			if (cookies != null) {
                for (int i = 0; i < cookies.size(); i++) {
                	cookieManager.setCookie(HttpPostOp.PROXY_IP_HEAD, cookies.get(i));
                }
            }

			com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
		}
    }

	public static void setCookies(String remoteCookeis) {
		ApplicationSharedPreferences.setCookies(MainApplication.context, remoteCookeis);
		setWebViewCookie(MainApplication.context);
	}
	
	public static String getCookies() {
		return ApplicationSharedPreferences.getCookies(MainApplication.context);
	}

	/**
	 * Returns "name=value" strings, e.g. {"a":"1","b":"2"} gives [a=1, b=2]; returns null for an
	 * absent or empty string or invalid JSON, but an empty vector for {}.
	 */
	public static Vector<String> getCookies(Context context) {
		Vector<String> cookies = new Vector<String>();

		String localCookies = ApplicationSharedPreferences.getCookies(context);
		if (localCookies != null && localCookies.length() > 0) { // 本地cookie以json对象保存，键为cookie名
			try {
				JSONObject localCookiejsonObject = new JSONObject(localCookies);
				Iterator<String> keys = localCookiejsonObject.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					String value = localCookiejsonObject.getString(key);
					String cookie = key + "=" + value;
					cookies.add(cookie);
				}
				return cookies;
			} catch (JSONException e) {
				e.printStackTrace();
			}


		}
		return null;
	}
	
	/**
	 * 把本地保存的cookie转换成Cookie列表
	 * @return
	 */
	public static List<Cookie> getCookiesList() {
		List<Cookie> cookies = new ArrayList<>();
		String localCookies = ApplicationSharedPreferences.getCookies(MainApplication.context);
		LorviRelLog.logError("localCookies length=" + (localCookies == null ? 0 : localCookies.length()));
		if (localCookies != null && localCookies.length() > 0) { // 本地cookie以json对象保存，键为cookie名
			try {
				JSONObject localCookiejsonObject = new JSONObject(localCookies);
				Iterator<String> keys = localCookiejsonObject.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					String value = localCookiejsonObject.getString(key);
					LorviRelLog.logInfo("cookie name="+key);
					// Every cookie gets the same fixed domain, whatever host set it.
					cookies.add(new Cookie.Builder().name(key).value(value).domain("sino-life.com").build());
				}
                return cookies;
			} catch (JSONException e) {
				LorviRelLog.logError("getCookiesList"+e);
				e.printStackTrace();
			}


		}
		return null;
	}

	/**
	 * These are the X5 classes from the imports, so only X5 session cookies are removed, not those
	 * in the platform WebView.
	 */
	private static void clearWebViewCookie(Context context) {
		CookieSyncManager.createInstance(context);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
	}

	/**
	 * Same steps as setX5WebViewCookie but against the platform android.webkit cookie store; a
	 * null context returns at once.
	 */
	public static void setWebViewCookie(Context context) {
		if (null == context) {
			return;
		}

		Vector<String> cookies = getCookies(context);

		if (cookies != null) {
			android.webkit.CookieSyncManager.createInstance(context);

			android.webkit.CookieManager cookieManager = 
					android.webkit.CookieManager.getInstance();

			cookieManager.setAcceptCookie(true);
			if (cookies != null) {
                for (int i = 0; i < cookies.size(); i++) {
                	cookieManager.setCookie(HttpPostOp.PROXY_IP_HEAD, cookies.elementAt(i));
                }
            }

			android.webkit.CookieSyncManager.getInstance().sync();


		}
	}
	
	public static void clearCookie() {
		// An empty string makes every later getCookies call return null.
		String localCookies = "";
		
		ApplicationSharedPreferences.setCookies(MainApplication.context, localCookies);

        OkhttpUtil.getInstance();
        OkhttpUtil.cleanCookies();
		
		clearWebViewCookie(MainApplication.context);
	}
	
	public static void setHttpPostCookie(Request.Builder httpRequest) {
		if (httpRequest != null) {
			Vector<String> cookies = getCookies(MainApplication.context);
            // One Cookie header is added per stored pair; when none are stored a single empty
            // Cookie header is still added.
            if (cookies != null && cookies.size() > 0) {
                for (int i=0; i<cookies.size(); i++) {
                	httpRequest.addHeader("Cookie", cookies.elementAt(i));
                }
            } else {
            	httpRequest.addHeader("Cookie", "");
            }
		}
	}

	/**
	 * 保存的 cookie 与上次写入 X5 时不同(登录后)时返回 true, 调用者随后调用 setX5WebViewCookie
	 */
	private static String x5RefreshedCookies;

	/**
	 * Returns true once per distinct non-empty stored value: the value is recorded as refreshed
	 * before the caller pushes it, so a repeat call with no change returns false. The field starts
	 * null, so the first non-empty value after process start returns true.
	 */
	public static boolean isNeedrefresh(Context context) {
		String localCookies = ApplicationSharedPreferences.getCookies(context);
		if (localCookies == null || localCookies.length() == 0 || localCookies.equals(x5RefreshedCookies)) {
			return false;
		}
		x5RefreshedCookies = localCookies;
		return true;
	}

	public static Request getRequest(Request.Builder requestBuilder) {
		Request mRequest = null;
		if (requestBuilder != null) {
			// Cookies held by the OkHttp persistor are loaded and then cleared, so each is
			// attached to this one request only and a later call sees none of them.
			Vector<String> cookies = getCookies(MainApplication.context);
			//获取登录返回的其他cookie
            List<Cookie> dynamicCookie = OkhttpUtil.sharedPrefsCookiePersistor.loadAll();
            //清除持久化的cookie
            OkhttpUtil.sharedPrefsCookiePersistor.clear();

			if (cookies != null && cookies.size() > 0) {
				for (int i=0; i<cookies.size(); i++) {
					requestBuilder.addHeader("Cookie", cookies.elementAt(i));
				}
			} else {
				requestBuilder.addHeader("Cookie", "");
			}

			//设置登录返回的其他cookie
            for (Cookie cookie : dynamicCookie) {
                // Persisted cookies follow the stored ones, each as its own Cookie header.
                requestBuilder.addHeader("Cookie", cookie.name()+"="+cookie.value());
			}

			mRequest = requestBuilder.build();
		}
		return mRequest;
	}

}
