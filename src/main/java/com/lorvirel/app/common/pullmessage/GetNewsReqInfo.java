/*
 * Builds the request asking the server for one news item by id: getJson nests version, type 4,
 * method getNews and a param object holding newsId under a top-level msg key, and returns the
 * text. GetNewsRspInfo parses the matching reply.
 */
package com.lorvirel.app.common.pullmessage;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsReqInfo extends JsonReqInfo {
	public GetNewsReqInfo(String newsId) {
		this.newsId = newsId;
	}

	private String newsId;

	public static final int TYPE_VALUE = 4;

	private static final String METHOD_NAME = "getNews";

	private static final String PARAM_NAME_NEWS_ID = "newsId";

	public static String getJson(Context context, GetNewsReqInfo info) {
		String jsonString = "";
		try {
			JSONObject jsonObject = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();

			// When newsId is null, JSONObject.put removes the key instead of storing JSON null, so
			// param goes out as an empty object.
			param.put(PARAM_NAME_NEWS_ID, info.newsId);

			msg.put("param", param);
			jsonObject.put("msg", msg);

			jsonString = jsonObject.toString();
		} catch (JSONException e) {
			// The JSONException is rethrown unchecked, so a caller gets either a complete string
			// or an exception, never the empty default.
			throw new RuntimeException(e);
		}
		return jsonString;
	}

}
