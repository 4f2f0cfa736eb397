package com.lorvirel.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

	/** The key as an int; def when absent or not a number. */
	public static int integer(JsonObject o, String key, int def) {
		return toInt(str(o, key), def);
	}

	/** The key as a double; 0 when absent or not a number. */
	public static double number(JsonObject o, String key) {
		return toDouble(str(o, key));
	}

	/** A number in text ("12", "3.5%"); 0 when there is none. */
	public static double toDouble(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s.replace("%", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int toInt(String s, int def) {
		try {
			return s == null || s.trim().isEmpty() ? def : (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public static boolean flag(JsonObject o, String key) {
		String s = str(o, key);
		return "Y".equals(s) || "true".equals(s);
	}

	/** The array under the key, created (and stored) when absent. */
	public static JsonArray array(JsonObject o, String key) {
		if (!o.has(key) || !o.get(key).isJsonArray()) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	/** The objects of the array under the key. */
	public static List<JsonObject> objects(JsonObject o, String key) {
		List<JsonObject> out = new ArrayList<>();
		if (o != null && o.has(key) && o.get(key).isJsonArray()) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				if (e.isJsonObject()) {
					out.add(e.getAsJsonObject());
				}
			}
		}
		return out;
	}

	/** Whether the array under the key holds the string. */
	public static boolean contains(JsonObject o, String key, String value) {
		return o.has(key) && o.get(key).isJsonArray() && o.getAsJsonArray(key).contains(new JsonPrimitive(value));
	}

	/** Adds the string to the array under the key unless it is there; false when it was. */
	public static boolean addOnce(JsonObject o, String key, String value) {
		if (contains(o, key, value)) {
			return false;
		}
		array(o, key).add(value);
		return true;
	}

	public static JsonArray arrOf(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		items.forEach(a::add);
		return a;
	}

	/** The items [offset, offset + size) of the list (empty when past the end). */
	public static <T> List<T> page(List<T> list, int offset, int size) {
		int from = Math.max(0, Math.min(offset, list.size()));
		return new ArrayList<>(list.subList(from, Math.max(from, Math.min(list.size(), from + Math.max(0, size)))));
	}

	/** Page pageNum (counted from 1) of size items. */
	public static <T> List<T> pageNo(List<T> list, int pageNum, int size) {
		return page(list, (Math.max(1, pageNum) - 1) * size, size);
	}

	// ---------------------------------------------------------------- dates

	public static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm[:ss]" as epoch millis; -1 when unparsable. */
	public static long millis(String date) {
		if (date == null) {
			return -1;
		}
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMddHHmmss" }) {
			try {
				SimpleDateFormat df = new SimpleDateFormat(f);
				df.setLenient(false);
				return df.parse(date.trim()).getTime();
			} catch (ParseException e) {
				// next format
			}
		}
		return -1;
	}

	/** A date in the clients' Java-Date form {"time": epoch millis}; JSON null when there is none. */
	public static JsonElement time(String date) {
		long t = millis(date);
		return t < 0 ? JsonNull.INSTANCE : obj("time", t);
	}
}
