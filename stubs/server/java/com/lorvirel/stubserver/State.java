package com.lorvirel.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Everything the server knows, in memory, seeded from seed.json: users, sessions, SMS codes,
 * AES login keys, access tokens, device bindings, CMS modules, app version and the write-only
 * logs (reports). Every reply is computed from this state and the request.
 */
public final class State {
	public static final String SESSION_COOKIE = "LVSESSIONID";

	private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

	public final Seed seed;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> usersById = new ConcurrentHashMap<>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<>();
	/** account name → AES key handed out by the AES key endpoint. */
	private final Map<String, String> aesKeys = new ConcurrentHashMap<>();
	/** passport access token / short code → userId. */
	private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
	/** mobile → codes sent, newest last. */
	private final Map<String, List<SmsCode>> smsCodes = new ConcurrentHashMap<>();
	/** report kind (method name) → records received. */
	private final Map<String, List<JsonObject>> reports = new ConcurrentHashMap<>();

	public static final class SmsCode {
		public final String mobile;
		public final String code;
		public final String bizType;
		public final String useType;
		public final long sentAt;
		public volatile boolean used;

		SmsCode(String mobile, String code, String bizType, String useType, long sentAt) {
			this.mobile = mobile;
			this.code = code;
			this.bizType = bizType;
			this.useType = useType;
			this.sentAt = sentAt;
		}
	}

	/** SMS codes stay valid this long. */
	public static final long SMS_CODE_TTL_MS = 5 * 60 * 1000L;

	public State(Seed seed) {
		this.seed = seed;
		for (User u : seed.users) {
			if (u.passwordMd5 == null && u.password != null) {
				u.passwordMd5 = Crypto.md5Hex(u.password);
			}
			u.password = null;
			usersById.put(u.userId, u);
		}
	}

	public static State load(Path seedFile) throws IOException {
		try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
			Seed seed = Json.GSON.fromJson(r, Seed.class);
			return new State(seed == null ? new Seed() : seed);
		}
	}

	// ---------------------------------------------------------------- users

	public User user(String userId) {
		return userId == null ? null : usersById.get(userId);
	}

	public List<User> users() {
		return new ArrayList<>(usersById.values());
	}

	/** The user signing in with this name: login name, mobile number or user id. */
	public User findUserByLogin(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (User u : usersById.values()) {
			if (name.equals(u.loginName) || name.equals(u.mobileNo) || name.equals(u.userId)) {
				return u;
			}
		}
		return null;
	}

	public void addUser(User u) {
		usersById.put(u.userId, u);
	}

	// ---------------------------------------------------------------- sessions

	public Session newSession(String userId) {
		Session s = new Session(randomString(32), userId, System.currentTimeMillis());
		sessions.put(s.id, s);
		return s;
	}

	public Session session(String id) {
		return id == null ? null : sessions.get(id);
	}

	public void endSession(Session s) {
		if (s != null) {
			sessions.remove(s.id);
		}
	}

	/** Ends every session of the user (used when the account signs out). */
	public void endSessionsOf(String userId) {
		sessions.values().removeIf(s -> userId != null && userId.equals(s.userId));
	}

	/**
	 * The live session among the request's cookies. Clients may send stale ids next to the fresh
	 * one (eb replays its cookie store and the stored login cookie), so a signed-in session wins,
	 * then the newest.
	 */
	public Session findSession(List<String[]> cookies) {
		Session best = null;
		for (String[] c : cookies) {
			Session s = sessions.get(c[1]);
			if (s == null) {
				continue;
			}
			if (best == null || better(s, best)) {
				best = s;
			}
		}
		return best;
	}

	private static boolean better(Session a, Session b) {
		if ((a.userId != null) != (b.userId != null)) {
			return a.userId != null;
		}
		return a.createdAt >= b.createdAt;
	}

	// ---------------------------------------------------------------- login keys and tokens

	/** A fresh AES key for the account (16 characters, one AES-128 key as UTF-8 bytes). */
	public String issueAesKey(String account) {
		String key = randomString(16);
		aesKeys.put(account == null ? "" : account, key);
		return key;
	}

	public String aesKey(String account) {
		return account == null ? null : aesKeys.get(account);
	}

	public String issueAccessToken(String userId, int length) {
		String token = randomString(length);
		accessTokens.put(token, userId);
		return token;
	}

	public String userOfAccessToken(String token) {
		return token == null ? null : accessTokens.get(token);
	}

	public String newLoginSign() {
		return randomString(24);
	}

	// ---------------------------------------------------------------- SMS codes

	/** Makes a 6-digit code for the mobile and "sends" it (prints it to stdout). */
	public SmsCode sendSmsCode(String mobile, String bizType, String useType) {
		String code = String.format("%06d", random.nextInt(1000000));
		SmsCode sms = new SmsCode(mobile, code, bizType, useType, System.currentTimeMillis());
		smsCodes.computeIfAbsent(mobile, k -> Collections.synchronizedList(new ArrayList<>())).add(sms);
		StubServer.log("SMS to " + mobile + ": code " + code + " (bizType " + bizType + ", useType " + useType + ")");
		return sms;
	}

	/** The newest code sent to the mobile, or null. */
	public String lastSmsCode(String mobile) {
		List<SmsCode> list = smsCodes.get(mobile);
		if (list == null) {
			return null;
		}
		synchronized (list) {
			return list.isEmpty() ? null : list.get(list.size() - 1).code;
		}
	}

	/**
	 * Checks and uses up a code sent to the mobile. useType null accepts any use; otherwise the
	 * code must have been sent for that use. Only the newest unexpired code of that use counts.
	 */
	public boolean useSmsCode(String mobile, String code, String useType) {
		List<SmsCode> list = smsCodes.get(mobile);
		if (list == null || code == null) {
			return false;
		}
		synchronized (list) {
			for (int i = list.size() - 1; i >= 0; i--) {
				SmsCode s = list.get(i);
				if (useType != null && !useType.equals(s.useType)) {
					continue;
				}
				boolean ok = !s.used && s.code.equals(code) && System.currentTimeMillis() - s.sentAt <= SMS_CODE_TTL_MS;
				if (ok) {
					s.used = true;
				}
				return ok;
			}
		}
		return false;
	}

	// ---------------------------------------------------------------- reports (write-only logs)

	public void report(String kind, JsonObject record) {
		reports.computeIfAbsent(kind, k -> Collections.synchronizedList(new ArrayList<>())).add(record);
	}

	public List<JsonObject> reports(String kind) {
		List<JsonObject> list = reports.get(kind);
		if (list == null) {
			return Collections.emptyList();
		}
		synchronized (list) {
			return new ArrayList<>(list);
		}
	}

	// ---------------------------------------------------------------- content

	public Seed.ModuleType module(String moduleType) {
		return seed.modules.get(moduleType);
	}

	/** A module type has a version only while it holds at least one module. */
	public String moduleVersion(String moduleType) {
		Seed.ModuleType m = module(moduleType);
		if (m == null || m.version == null) {
			return null;
		}
		for (Seed.SubType st : m.subTypes) {
			if (!st.content.isEmpty()) {
				return m.version;
			}
		}
		return null;
	}

	public String config(String key, String def) {
		String v = seed.config.get(key);
		return v == null ? def : v;
	}

	String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
		}
		return sb.toString();
	}
}
