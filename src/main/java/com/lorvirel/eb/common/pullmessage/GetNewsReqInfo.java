/*
 * Builds the JSON request for the getNews call, which asks the server for the title and content of
 * one news item by id; GetNewsRspInfo checks the reply against the same type 4 and method name.
 */
package com.lorvirel.eb.common.pullmessage;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewsReqInfo extends JsonReqInfo{

	private static final String METHOD_NAME = "getNews";
	private static final String PARAM_NAME_NEWS_ID = "newsId";

	private String newsId;
	public static final int TYPE_VALUE = 4;

	public GetNewsReqInfo(String newsId){
		this.newsId = newsId;
	}

	public static String getJson(Context context,GetNewsReqInfo reqInfo) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject();

			msg.put("version", JsonReqInfo.getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_NEWS_ID, reqInfo.newsId);
			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException ex) {
			// JSONException is rethrown unchecked, so getJson callers see no checked exception.
			throw new RuntimeException(ex);
		}

	}
}
