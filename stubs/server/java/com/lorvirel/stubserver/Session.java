package com.lorvirel.stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cookie session. Anonymous sessions (userId null) carry pre-login state such as a captcha
 * answer or a verified mobile; the gateway login gives a new session bound to the user.
 */
public final class Session {
	public final String id;
	public final long createdAt;
	public volatile String userId;
	/** The SSO sign issued with the login (getLoginInfo.loginSign). */
	public volatile String loginSign;
	/** The device named by cacheUserDevice for this login. */
	public volatile String deviceName;
	/** Free per-session state for feature handlers (captcha, verified mobile ...). */
	public final Map<String, Object> attrs = new ConcurrentHashMap<>();

	Session(String id, String userId, long createdAt) {
		this.id = id;
		this.userId = userId;
		this.createdAt = createdAt;
	}
}
