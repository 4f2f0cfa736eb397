/*
 * Builds the sendCallCodeV5 request body, which carries one mobile number under param.mobileNo
 * along with the version, type 2 and method header.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCallCodeReqinfo extends JsonReqInfo {

	public String mobleNo;
	
	public static final String METHOD_NAME = "sendCallCodeV5";
	public static final String PARAM_NAME_MOBILENO = "mobileNo";
	
	public SendCallCodeReqinfo(String mobleNo){
		this.mobleNo = mobleNo;
	}
	public static String getJson(Context context, SendCallCodeReqinfo reqinfo) {

		JSONObject jsonObj = new JSONObject();
		JSONObject jsonObjMsg = new JSONObject();

		try{

			jsonObjMsg.put("version", getVersion(context));
			jsonObjMsg.put("type", 2);
			jsonObjMsg.put("method", METHOD_NAME);

			JSONObject paramsObj = new JSONObject();
			// The value is sent under the key "mobileNo". With org.json, a null value removes the
			// key, so a null number yields an empty param object.
			paramsObj.put(PARAM_NAME_MOBILENO, reqinfo.mobleNo);
			jsonObjMsg.put("param", paramsObj);

			jsonObj.put("msg", jsonObjMsg);

			return jsonObj.toString();

		}catch(JSONException e){
			// JSONException is rethrown unchecked, so the method returns a string or throws, never
			// null.
			throw new RuntimeException(e);
		}

	}
}
