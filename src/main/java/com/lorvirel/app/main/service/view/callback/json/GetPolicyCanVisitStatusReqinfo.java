/*
 * Builds the request string for the getPolicyCanVisitStatusV1 call. The constructor stores a
 * policy number and a visit flag. getJson puts both into a param object along with a fixed "type"
 * of "app", passes root, the method name and param to the inherited putJson, and then serialises
 * root.
 */
package com.lorvirel.app.main.service.view.callback.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPolicyCanVisitStatusReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "getPolicyCanVisitStatusV1";
	public static final String PARAM_NAME_policyNo = "policyNo";
	public static final String PARAM_NAME_isCanVisit = "isCanVisit";
	public String policyNo;
	public String isCanVisit;
	
	public GetPolicyCanVisitStatusReqinfo(String policyNo, String isCanVisit){
		this.policyNo = policyNo;
		this.isCanVisit = isCanVisit;
	}
	
	public static String getJson(Context context, GetPolicyCanVisitStatusReqinfo input){
		String json = null;
		try {
			JSONObject root = new JSONObject();
			JSONObject param = new JSONObject();
			param.put("type", "app");
			// JSONObject.put drops a key whose value is null, so a null policyNo or isCanVisit is
			// left out of param rather than sent.
			param.put(PARAM_NAME_policyNo, input.policyNo);
			param.put(PARAM_NAME_isCanVisit, input.isCanVisit);
			putJson(context, root, METHOD_NAME, param);
			json = root.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		
		return json;
	}

}
