package com.lorvirel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed request as the two clients build it:
 * <ul>
 * <li>form body {@code body=<urlencoded json>} (app OkHttp FormBody, eb UrlEncodedFormEntity);</li>
 * <li>raw JSON (app {@code application/json}, eb {@code text/plain});</li>
 * </ul>
 * and JSON of one of the shapes: MAS {@code {"msg":{type,method,param}}}, EFS
 * {@code {method,param,...}}, gateway {@code {"action","params"}} or a bare object.
 */
public final class Call {
	public enum Kind { MAS, EFS, GATEWAY, RAW, EMPTY }

	public final StubServer server;
	public final State state;
	public final String httpMethod;
	public final String path;
	public final Map<String, String> query;
	public final Map<String, List<String>> headers;
	public final String rawBody;
	/** The JSON text: the decoded form field "body", or the raw body. */
	public final String jsonText;
	public final JsonObject json;
	public final Kind kind;
	/** msg.method (MAS) or method (EFS); null otherwise. */
	public final String method;
	/** msg.type as sent (number or string); null for non-MAS calls. */
	public final JsonElement type;
	/** msg.param / param / params; never null. */
	public final JsonObject param;

	private Session session;
	private boolean sessionLooked;
	private final List<String> setCookies = new ArrayList<>();

	Call(StubServer server, String httpMethod, String path, String rawQuery, Map<String, List<String>> headers, String rawBody) {
		this.server = server;
		this.state = server.state();
		this.httpMethod = httpMethod;
		this.path = path;
		this.query = parseForm(rawQuery);
		this.headers = headers;
		this.rawBody = rawBody == null ? "" : rawBody;
		this.jsonText = extractJsonText(this.rawBody, header("Content-Type"));
		this.json = parseObject(jsonText);
		if (json == null) {
			kind = jsonText.trim().isEmpty() ? Kind.EMPTY : Kind.RAW;
			method = null;
			type = null;
			param = new JsonObject();
		} else if (json.has("msg") && json.get("msg").isJsonObject()) {
			JsonObject msg = json.getAsJsonObject("msg");
			kind = Kind.MAS;
			method = Json.str(msg, "method");
			type = msg.has("type") ? msg.get("type") : null;
			param = Json.objOrEmpty(msg, "param");
		} else if (json.has("method")) {
			kind = Kind.EFS;
			method = Json.str(json, "method");
			type = json.has("type") ? json.get("type") : null;
			param = Json.objOrEmpty(json, "param");
		} else if (json.has("action")) {
			kind = Kind.GATEWAY;
			method = null;
			type = null;
			param = Json.objOrEmpty(json, "params");
		} else {
			kind = Kind.RAW;
			method = null;
			type = null;
			param = json;
		}
	}

	public String header(String name) {
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	/** All values of the Cookie headers, as name/value pairs in the order sent. */
	public List<String[]> cookies() {
		List<String[]> out = new ArrayList<>();
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey() == null || !e.getKey().equalsIgnoreCase("Cookie")) {
				continue;
			}
			for (String line : e.getValue()) {
				for (String part : line.split(";")) {
					int eq = part.indexOf('=');
					if (eq > 0) {
						out.add(new String[] { part.substring(0, eq).trim(), part.substring(eq + 1).trim() });
					}
				}
			}
		}
		return out;
	}

	/** The http://host:port this request was addressed to, for absolute URLs in replies. */
	public String root() {
		String host = header("Host");
		return host == null ? server.url() : "http://" + host;
	}

	/** A request parameter (param / params / bare object) as a string, or null. */
	public String p(String key) {
		return Json.str(param, key);
	}

	public String p(String key, String def) {
		return Json.str(param, key, def);
	}

	/** A request parameter as an int (def when absent or not a number). */
	public int pi(String key, int def) {
		return Json.integer(param, key, def);
	}

	/** A parameter of the URL's query string, or null. */
	public String q(String key) {
		return query.get(key);
	}

	// ---------------------------------------------------------------- session

	/** The live session named by the request's cookies (the logged-in one first), or null. */
	public Session session() {
		if (!sessionLooked) {
			sessionLooked = true;
			session = state.findSession(cookies());
		}
		return session;
	}

	/** The session, created (and sent with Set-Cookie) when the request has none. */
	public Session session(boolean create) {
		Session s = session();
		if (s == null && create) {
			s = state.newSession(null);
			useSession(s);
		}
		return s;
	}

	/** Makes s the session of this call and of the client from now on. */
	public void useSession(Session s) {
		session = s;
		sessionLooked = true;
		setCookies.add(State.SESSION_COOKIE + "=" + s.id + "; Path=/");
	}

	public void dropSessionCookie() {
		setCookies.add(State.SESSION_COOKIE + "=; Path=/; Max-Age=0");
	}

	/** The logged-in user of this call's session, or null. */
	public User user() {
		Session s = session();
		return s == null || s.userId == null ? null : state.user(s.userId);
	}

	// ---------------------------------------------------------------- replies

	/** MAS reply echoing type and method; "error":0 is added unless param carries one. */
	public Reply mas(JsonObject p) {
		return masTyped(type, p);
	}

	/** MAS reply with an explicit type (for parsers that expect another type than the request's). */
	public Reply masTyped(JsonElement replyType, JsonObject p) {
		JsonObject param = new JsonObject();
		param.addProperty("error", 0);
		Json.merge(param, p);
		JsonObject msg = new JsonObject();
		msg.add("type", echoType(replyType));
		msg.addProperty("method", method == null ? "" : method);
		msg.add("param", param);
		JsonObject top = new JsonObject();
		top.add("msg", msg);
		return finish(Reply.json(top));
	}

	/** MAS business failure: error 0 with flag N and the message the client shows. */
	public Reply masFail(String message) {
		return mas(Json.obj("flag", "N", "message", message, "errorMsg", message));
	}

	/** MAS technical failure: a non-zero error with errorMsg. */
	public Reply masError(int error, String errorMsg) {
		return mas(Json.obj("error", error, "errorMsg", errorMsg, "message", errorMsg, "flag", "N"));
	}

	/** EFS reply {"param":{"resultCode":"Y",...}}; p may override resultCode. */
	public Reply efs(JsonObject p) {
		JsonObject param = new JsonObject();
		param.addProperty("resultCode", "Y");
		param.addProperty("resultMsg", "");
		Json.merge(param, p);
		JsonObject top = new JsonObject();
		top.add("param", param);
		return finish(Reply.json(top));
	}

	public Reply efsFail(String message) {
		return efs(Json.obj("resultCode", "N", "resultMsg", message));
	}

	/** EFS success with the given keys. */
	public Reply efsOk(Object... keyValues) {
		return efs(Json.obj(keyValues));
	}

	/**
	 * A MAS reply that also carries its param at the top level with resultCode "Y", for calls
	 * whose request is MAS but whose parser reads {"param":{...}} (the app's orderListQuery).
	 */
	public Reply masAndEfs(JsonObject p) {
		Reply mas = mas(p);
		JsonObject top = JsonParser.parseString(mas.text()).getAsJsonObject();
		JsonObject efsParam = Json.obj("resultCode", "Y", "resultMsg", "");
		top.add("param", Json.merge(efsParam, top.getAsJsonObject("msg").getAsJsonObject("param")));
		return finish(Reply.json(top));
	}

	/** A top-level (RT) reply: resultCode "Y" and resultMsg "" unless the keys say otherwise. */
	public Reply rt(Object... keyValues) {
		return top(Json.merge(Json.obj("resultCode", "Y", "resultMsg", ""), Json.obj(keyValues)));
	}

	public Reply rtFail(String message) {
		return rt("resultCode", "N", "resultMsg", message);
	}

	/** A reply whose JSON is read at the top level (gateway, key endpoints, passport, pageSwtich ...). */
	public Reply top(JsonObject top) {
		return finish(Reply.json(top));
	}

	public Reply finish(Reply r) {
		for (String c : setCookies) {
			if (!r.setCookies.contains(c)) {
				r.cookie(c);
			}
		}
		return r;
	}

	private static JsonElement echoType(JsonElement t) {
		if (t == null || t.isJsonNull()) {
			return new JsonPrimitive(0);
		}
		if (t.isJsonPrimitive()) {
			String s = t.getAsString();
			try {
				return new JsonPrimitive(Integer.parseInt(s));
			} catch (NumberFormatException e) {
				return new JsonPrimitive(s);
			}
		}
		return t;
	}

	// ---------------------------------------------------------------- parsing

	private static String extractJsonText(String body, String contentType) {
		String ct = contentType == null ? "" : contentType.toLowerCase();
		boolean form = ct.contains("x-www-form-urlencoded") || body.startsWith("body=");
		if (form) {
			Map<String, String> fields = parseForm(body);
			if (fields.containsKey("body")) {
				return fields.get("body");
			}
		}
		return body;
	}

	static Map<String, String> parseForm(String raw) {
		if (raw == null || raw.isEmpty()) {
			return Collections.emptyMap();
		}
		Map<String, String> out = new LinkedHashMap<>();
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return out;
	}

	private static JsonObject parseObject(String text) {
		String t = text == null ? "" : text.trim();
		if (!t.startsWith("{")) {
			return null;
		}
		try {
			JsonElement e = JsonParser.parseString(t);
			return e.isJsonObject() ? e.getAsJsonObject() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(httpMethod).append(' ').append(path);
		if (method != null) {
			sb.append(" ").append(kind.name().toLowerCase()).append(':').append(method);
			if (type != null) {
				sb.append('(').append(type.isJsonPrimitive() ? type.getAsString() : type.toString()).append(')');
			}
		} else if (kind == Kind.GATEWAY) {
			sb.append(" action:").append(Json.str(json, "action"));
		}
		return sb.toString();
	}
}
