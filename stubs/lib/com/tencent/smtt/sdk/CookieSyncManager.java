// Stand-in for the Tencent X5 (TBS) SDK class com.tencent.smtt.sdk.CookieSyncManager. Syncing writes the
// android.webkit.CookieManager store to disk (CookieManager.flush).
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {

	private static CookieSyncManager instance;

	private CookieSyncManager() {
	}

	public static synchronized CookieSyncManager createInstance(Context context) {
		if (instance == null) {
			instance = new CookieSyncManager();
		}
		return instance;
	}

	/** createInstance must have run first. */
	public static synchronized CookieSyncManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("CookieSyncManager.createInstance must be called before getInstance");
		}
		return instance;
	}

	public void sync() {
		android.webkit.CookieManager.getInstance().flush();
	}

	/** The store is written at each sync(); nothing runs in between. */
	public void startSync() {
		sync();
	}
}
