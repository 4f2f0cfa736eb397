/*
 * Builds the JSON request body for the OTP code check in two forms. Both nest a param object
 * inside msg along with the version from getVersion, type 2 and a method name. getJson sends
 * checkCodeV6 with mobile number, OTP and employee id, while getJsonV8 sends checkCodeV8 without
 * the employee id. JSONException is rethrown unchecked, so each method returns a string or throws.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCodeReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "checkCodeV6";

	public static final String METHOD_NAMEV8 = "checkCodeV8";

	public static final String PARAM_NAME_OTP_CODE = "otpCode";
	public static final String PARAM_NAME_EMPID = "empId";
	public static final String PARAM_NAME_MOBILENO = "mobileNo";

	public String otpCode;
	public String empId;
	public String mobileNo;

	public CheckCodeReqinfo(String otpCode, String empId, String mobileNo) {
		super();
		this.mobileNo = mobileNo;
		this.otpCode = otpCode;
		this.empId = empId;
	}

	public static String getJson(Context context, CheckCodeReqinfo reqInfo) {

		String json = null;

		try {
			JSONObject reqJSON = new JSONObject();
			JSONObject msgJSON = new JSONObject();

			msgJSON.put("version", getVersion(context));
			msgJSON.put("type", 2);
			msgJSON.put("method", METHOD_NAME);

			JSONObject paramJSON = new JSONObject();

			// org.json put with a null value removes the key, so a null field is left out of the
			// request instead of being sent as null.
			paramJSON.put(PARAM_NAME_MOBILENO, reqInfo.mobileNo);
			paramJSON.put(PARAM_NAME_OTP_CODE, reqInfo.otpCode);
			paramJSON.put(PARAM_NAME_EMPID, reqInfo.empId);

			msgJSON.put("param", paramJSON);
			reqJSON.put("msg", msgJSON);

			// Example result:
			// {"msg":{"version":...,"type":2,"method":"checkCodeV6","param":{"mobileNo":...,"otpCode":...,"empId":...}}}.
			json = reqJSON.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

		return json;
	}

	public static String getJsonV8(Context context, CheckCodeReqinfo reqInfo) {

		String json = null;

		try {
			JSONObject reqJSON = new JSONObject();
			JSONObject msgJSON = new JSONObject();

			// Same envelope as getJson; only the method name and the param contents differ.
			msgJSON.put("version", getVersion(context));
			msgJSON.put("type", 2);

			msgJSON.put("method", METHOD_NAMEV8);

			// the V8 request carries no empId
			JSONObject paramJSON = new JSONObject();
			paramJSON.put(PARAM_NAME_MOBILENO, reqInfo.mobileNo);
			paramJSON.put(PARAM_NAME_OTP_CODE, reqInfo.otpCode);

			msgJSON.put("param", paramJSON);
			reqJSON.put("msg", msgJSON);

			json = reqJSON.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

		return json;
	}

}
