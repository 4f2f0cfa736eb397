/*
 * Builds a getLiveLinkUser request carrying one mobile parameter. The mobile is set by the
 * constructor and can be changed afterwards through the public field. The parameter object and
 * method name then go to the inherited putJson.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLiveLinkUserReqInfo extends JsonReqInfo {

	private static final String METHOD_NAME = "getLiveLinkUser";
	
	public String mobile;
	
	public GetLiveLinkUserReqInfo(String mobile){
		this.mobile = mobile;
	}
	
	public static String getJson(Context context, GetLiveLinkUserReqInfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();
			
			// The field is read at serialization time, so the value sent is whatever mobile holds
			// when getJson runs.
			jParam.put("mobile", reqInfo.mobile);
			
			putJson(context, jo, METHOD_NAME, jParam);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
}
