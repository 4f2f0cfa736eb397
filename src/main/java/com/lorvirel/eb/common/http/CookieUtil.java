/*
 * Keeps cookies as one JSON object string in shared preferences and copies them into WebView,
 * HttpPost and HttpURLConnection requests. getCookies turns the stored object into "name=value"
 * strings; for example, {"SID":"a1"} becomes "SID=a1". Storage that is missing or empty gives an
 * empty vector. Storage that cannot be parsed gives null, and each caller returns early on null.
 * setCookies writes to storage and pushes the result into the WebView store straight away. Every
 * public method except setWebViewCookie uses MainApplication.context.
 */
package com.lorvirel.eb.common.http;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorvirel.eb.application.MainApplication;
import com.lorvirel.eb.common.preference.ApplicationSharedPreferences;

import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class CookieUtil {

    public static void setCookies(String value) {
        ApplicationSharedPreferences.setCookies(MainApplication.context, value);
        //设置WebView中的 cookie
        setWebViewCookie(MainApplication.context);
    }

    private static Vector<String> getCookies(Context context) {
        Vector<String> cookies = new Vector<String>();
        String value = ApplicationSharedPreferences.getCookies(context);
        // An empty or missing value is not an error. It returns an empty vector, so callers add no
        // cookies.
        if (value != null && value.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                Iterator<?> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    value = jsonObject.getString(key);
                    key = key + "=" + value;
                    cookies.add(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure, any entries already added are discarded, and null tells
                // callers to skip setting cookies.
                cookies = null;
            }
        }
        return cookies;
    }

    private static void clearWebViewCookie(Context context) {

        // 清除 WebView 中的 cookie
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        // Only session cookies are removed. Persistent cookies stay in the WebView store.
        CookieManager.getInstance().removeSessionCookie();
    }

    public static void setWebViewCookie(Context context) {
        Vector<String> cookies = getCookies(context);
        if (cookies == null) {
            return;
        }

        // 直接设置 WebView 中的 cookie
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookies != null) {
            for (int i = 0; i < cookies.size(); i++) {
                Log.i("sino", "cookie " + i + " set");
                // Every stored cookie is attached to the PROXY_IP_HEAD host, whatever page the
                // WebView later loads.
                cookieManager.setCookie(HttpPostOp.PROXY_IP_HEAD, cookies.elementAt(i));
            }
        }

        // Flushes the cookies set above to the WebView's persistent store.
        CookieSyncManager.getInstance().sync();
    }

    public static void clearCookie() {
        // Storing "" makes getCookies return an empty vector. The WebView push inside setCookies
        // therefore adds nothing before session cookies are removed below.
        setCookies("");
        // 清空 WebView 中的 cookie
        clearWebViewCookie(MainApplication.context);
    }


    public static void setHttpPostCookie(HttpPost request) {
        Vector<String> cookies = getCookies(MainApplication.context);
        if (cookies == null) {
            return;
        }
        for (int i = 0; i < cookies.size(); i++) {
            // Each cookie goes on as its own Cookie header, not joined into a single header.
            request.addHeader("Cookie", cookies.elementAt(i));
        }
        return;
    }

    public static void setHttpURLConnectionCookie(HttpURLConnection conn) {
        Vector<String> cookies = getCookies(MainApplication.context);
        if (cookies == null) {
            return;
        }
        for (int i = 0; i < cookies.size(); i++) {
            conn.addRequestProperty("Cookie", cookies.elementAt(i));
        }
        return;
    }
}
