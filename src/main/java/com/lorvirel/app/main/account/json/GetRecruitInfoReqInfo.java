/*
 * Builds the request string for getRecruitInfo with no parameters. An empty parameter object and
 * the method name go to the inherited putJson, which fills the returned top-level object.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecruitInfoReqInfo extends JsonReqInfo {

	private static final String METHOD_NAME = "getRecruitInfo";

	public static String getJson(Context context, GetRecruitInfoReqInfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();

			putJson(context, jo, METHOD_NAME, jParam);

			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
