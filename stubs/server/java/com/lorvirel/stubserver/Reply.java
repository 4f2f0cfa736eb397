package com.lorvirel.stubserver;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP answer. The clients expect status 200 for every handled call (the app toasts on any
 * other status, eb drops the body), so 200 is the default.
 */
public final class Reply {
	final int status;
	final String contentType;
	final byte[] body;
	final List<String> setCookies = new ArrayList<>();

	public Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	public static Reply json(JsonElement json) {
		return new Reply(200, "application/json;charset=UTF-8", Json.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
	}

	public static Reply xml(String xml) {
		return new Reply(200, "text/xml;charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	public static Reply bytes(String contentType, byte[] body) {
		return new Reply(200, contentType, body);
	}

	public static Reply notFound(String what) {
		return new Reply(404, "text/plain;charset=UTF-8", ("not found: " + what).getBytes(StandardCharsets.UTF_8));
	}

	public Reply cookie(String setCookieValue) {
		setCookies.add(setCookieValue);
		return this;
	}

	public String text() {
		return new String(body, StandardCharsets.UTF_8);
	}
}
