package com.lorvirel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Small helpers around Gson's tree model.
 */
public final class Json {
	public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Json() {
	}

	/** Builds an object from key/value pairs; null values are written as "" (clients read most keys as mandatory). */
	public static JsonObject obj(Object... keyValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			o.add(String.valueOf(keyValues[i]), value(keyValues[i + 1]));
		}
		return o;
	}

	public static JsonElement value(Object v) {
		if (v == null) {
			return new JsonPrimitive("");
		}
		if (v instanceof JsonElement) {
			return (JsonElement) v;
		}
		if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		}
		if (v instanceof Boolean) {
			return new JsonPrimitive((Boolean) v);
		}
		return new JsonPrimitive(String.valueOf(v));
	}

	public static JsonArray arr(Iterable<?> items) {
		JsonArray a = new JsonArray();
		for (Object item : items) {
			a.add(value(item));
		}
		return a;
	}

	/** The string value of a key, or null when the key is absent or JSON null. */
	public static String str(JsonObject o, String key) {
		if (o == null || !o.has(key) || o.get(key) instanceof JsonNull) {
			return null;
		}
		JsonElement e = o.get(key);
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	public static String str(JsonObject o, String key, String def) {
		String s = str(o, key);
		return s == null ? def : s;
	}

	public static JsonObject objOrEmpty(JsonObject o, String key) {
		if (o != null && o.has(key) && o.get(key).isJsonObject()) {
			return o.getAsJsonObject(key);
		}
		return new JsonObject();
	}

	/** Adds the key only when the value is not null (for keys the clients read as optional). */
	public static JsonObject opt(JsonObject o, String key, Object value) {
		if (value != null) {
			o.add(key, value(value));
		}
		return o;
	}

	/** Copies every key of src into dst; src's values replace dst's. */
	public static JsonObject merge(JsonObject dst, JsonObject src) {
		if (src != null) {
			for (String k : src.keySet()) {
				dst.add(k, src.get(k));
			}
		}
		return dst;
	}
}
