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
	/** Named tables: the seed's lists (orders, policies ...) and the ones calls fill (shows, pkMatches ...). */
	private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
	/** fileId → stored bytes (uploads, seed placeholder images). */
	private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
	private final Map<String, Integer> counters = new ConcurrentHashMap<>();

	/** An uploaded (or seeded) file. */
	public static final class StoredFile {
		public final byte[] bytes;
		public final String contentType;

		StoredFile(byte[] bytes, String contentType) {
			this.bytes = bytes;
			this.contentType = contentType;
		}
	}

	/** Outcome of checking an SMS code. */
	public enum SmsCheck { OK, WRONG, EXPIRED }

	/** Wrong entries a code survives before it is void. */
	public static final int SMS_CODE_TRIES = 5;

	public static final class SmsCode {
		public final String mobile;
		public final String code;
		public final String bizType;
		public final String useType;
		public final long sentAt;
		public volatile boolean used;
		public volatile int wrongTries;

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
		tables.put("orders", seed.orders);
		tables.put("staff", seed.staff);
		tables.put("policies", seed.policies);
		tables.put("branches", seed.branches);
		tables.put("trainings", seed.trainings);
		for (JsonObject t : seed.trainings) {
			// a class seeded to start "today" starts on the day the server starts (its trainee show's vote runs from then)
			if ("today".equals(Json.str(t, "startDate"))) {
				t.addProperty("startDate", Json.today());
			}
		}
		tables.put("news", seed.news);
		tables.put("banners", seed.banners);
		tables.put("lives", seed.lives);
		tables.put("products", seed.products);
		tables.put("shows", seed.shows);
		tables.put("pkSubjects", seed.pkSubjects);
		tables.put("visitQuestions", seed.visitQuestions);
		tables.put("chatAnswers", seed.chatAnswers);
		for (JsonObject f : seed.files) {
			List<String> lines = new ArrayList<>();
			Json.array(f, "pdfLines").forEach(l -> lines.add(l.getAsString()));
			files.put(Json.str(f, "fileId"), lines.isEmpty() ? new StoredFile(Png.solid(Json.integer(f, "width", 200),
					Json.integer(f, "height", 200), Json.str(f, "color", "9E9E9E")), "image/png")
					: new StoredFile(Pdf.lines(lines), "application/pdf"));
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

	public void removeUser(User u) {
		usersById.remove(u.userId);
		endSessionsOf(u.userId);
	}

	/** The account registered with this mobile number, or null. */
	public User userByMobile(String mobile) {
		for (User u : usersById.values()) {
			if (mobile != null && mobile.equals(u.mobileNo)) {
				return u;
			}
		}
		return null;
	}

	/** A user id one above the highest numeric id in use. */
	public String newUserId() {
		long max = 100000;
		for (String id : usersById.keySet()) {
			try {
				max = Math.max(max, Long.parseLong(id));
			} catch (NumberFormatException e) {
				// not numeric
			}
		}
		return String.valueOf(max + 1);
	}

	/** The staff record (agent or employee) with this number, or null. */
	public JsonObject staff(String empNo) {
		return empNo == null || empNo.isEmpty() ? null : find("staff", "empNo", empNo);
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

	/** Whether the user has signed in again (a newer signed-in session) since the session s began. */
	public boolean signedInSince(Session s) {
		return s != null && s.userId != null && sessions.values().stream().anyMatch(o -> s.userId.equals(o.userId) && o.createdAt > s.createdAt);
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

	/** Checks and uses up a code sent to the mobile (see {@link #checkSmsCode}). */
	public boolean useSmsCode(String mobile, String code, String useType) {
		return checkSmsCode(mobile, code, useType) == SmsCheck.OK;
	}

	/**
	 * Checks a code sent to the mobile and uses it up when it matches. useType null accepts any
	 * use; otherwise the code must have been sent for that use. Only the newest code of that use
	 * counts: EXPIRED when there is none, it is used, older than the TTL or has had
	 * SMS_CODE_TRIES wrong entries; WRONG when it differs.
	 */
	public SmsCheck checkSmsCode(String mobile, String code, String useType) {
		List<SmsCode> list = mobile == null ? null : smsCodes.get(mobile);
		if (list == null) {
			return SmsCheck.EXPIRED;
		}
		synchronized (list) {
			for (int i = list.size() - 1; i >= 0; i--) {
				SmsCode s = list.get(i);
				if (useType != null && !useType.equals(s.useType)) {
					continue;
				}
				if (s.used || s.wrongTries >= SMS_CODE_TRIES || System.currentTimeMillis() - s.sentAt > SMS_CODE_TTL_MS) {
					return SmsCheck.EXPIRED;
				}
				if (!s.code.equals(code)) {
					s.wrongTries++;
					return SmsCheck.WRONG;
				}
				s.used = true;
				return SmsCheck.OK;
			}
		}
		return SmsCheck.EXPIRED;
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

	// ---------------------------------------------------------------- tables and files

	/** The live (mutable) list of a table; tables no seed section names start empty. */
	public List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
	}

	/** The first row of the table whose key holds the value, or null. */
	public JsonObject find(String table, String key, String value) {
		for (JsonObject o : table(table)) {
			if (value != null && value.equals(Json.str(o, key))) {
				return o;
			}
		}
		return null;
	}

	/** Adds a row and returns it. */
	public JsonObject insert(String table, JsonObject row) {
		table(table).add(row);
		return row;
	}

	/** prefix + a number counting up per prefix (F1, F2 ... / PK1 ...). */
	public String nextId(String prefix) {
		return prefix + counters.merge(prefix, 1, Integer::sum);
	}

	/** Stores bytes under a new fileId, their type sniffed from the first bytes. */
	public String putFile(byte[] bytes) {
		String id = nextId("F");
		files.put(id, new StoredFile(bytes, sniff(bytes)));
		return id;
	}

	public StoredFile file(String fileId) {
		return fileId == null ? null : files.get(fileId);
	}

	static String sniff(byte[] b) {
		if (starts(b, 0x89, 'P', 'N', 'G')) {
			return "image/png";
		}
		if (starts(b, 0xFF, 0xD8)) {
			return "image/jpeg";
		}
		if (starts(b, 'G', 'I', 'F')) {
			return "image/gif";
		}
		if (starts(b, '%', 'P', 'D', 'F')) {
			return "application/pdf";
		}
		if (starts(b, 'I', 'D', '3') || (b.length > 1 && (b[0] & 0xFF) == 0xFF && (b[1] & 0xE0) == 0xE0)) {
			return "audio/mpeg";
		}
		if (starts(b, '#', '!', 'A', 'M', 'R')) {
			return "audio/amr";
		}
		return "application/octet-stream";
	}

	private static boolean starts(byte[] b, int... head) {
		if (b.length < head.length) {
			return false;
		}
		for (int i = 0; i < head.length; i++) {
			if ((b[i] & 0xFF) != head[i]) {
				return false;
			}
		}
		return true;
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
