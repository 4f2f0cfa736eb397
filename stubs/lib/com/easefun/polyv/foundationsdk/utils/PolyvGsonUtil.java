// Stand-in for com.easefun.polyv.foundationsdk.utils.PolyvGsonUtil of the Polyv live SDK: JSON to
// objects with Gson.
package com.easefun.polyv.foundationsdk.utils;

import com.google.gson.Gson;

public class PolyvGsonUtil {

	private static final Gson GSON = new Gson();

	/** Throws com.google.gson.JsonSyntaxException when json is not a type. */
	public static <T> T fromJson(Class<T> type, String json) {
		return GSON.fromJson(json, type);
	}
}
