/*
 * Builds the JSON body for the checkCodeV7 request. It uses the shared msg envelope with the
 * version from getVersion, type 2 and METHOD_NAME, plus a param object holding mobile number, OTP,
 * employee id and bizType. JSONException is rethrown as RuntimeException, so a string is returned
 * or an exception thrown.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeV7Reqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "checkCodeV7";

	public static final String METHOD_NAMEV8 = "checkCodeV7";

	public static final String PARAM_NAME_OTP_CODE = "otpCode";
	public static final String PARAM_NAME_EMPID = "empId";
	public static final String PARAM_NAME_MOBILENO = "mobileNo";

	public static final String PARAM_NAME_BIZTYPE = "bizType";

	public String otpCode;
	public String empId;
	public String mobileNo;

	public String bizType;

	public CheckCodeV7Reqinfo(String otpCode, String empId, String mobileNo, String bizType) {
		super();
		this.mobileNo = mobileNo;
		this.otpCode = otpCode;
		this.empId = empId;
		this.bizType = bizType;
	}

	public static String getJson(Context context, CheckCodeV7Reqinfo reqInfo) {

		String json = null;

		try {
			JSONObject reqJSON = new JSONObject();
			JSONObject msgJSON = new JSONObject();

			msgJSON.put("version", getVersion(context));
			msgJSON.put("type", 2);
			msgJSON.put("method", METHOD_NAME);

			JSONObject paramJSON = new JSONObject();

			paramJSON.put(PARAM_NAME_MOBILENO, reqInfo.mobileNo);
			paramJSON.put(PARAM_NAME_OTP_CODE, reqInfo.otpCode);
			paramJSON.put(PARAM_NAME_EMPID, reqInfo.empId);
			// bizType is the one param beyond the V6 request; a null bizType drops the key, since
			// org.json put removes keys set to null.
			paramJSON.put(PARAM_NAME_BIZTYPE, reqInfo.bizType);

			msgJSON.put("param", paramJSON);
			reqJSON.put("msg", msgJSON);

			json = reqJSON.toString();
		} catch (JSONException e) {
			// Wrapping keeps the method free of a checked throws clause; callers see an unchecked
			// exception instead of null.
			throw new RuntimeException(e);
		}

		return json;
	}

}
