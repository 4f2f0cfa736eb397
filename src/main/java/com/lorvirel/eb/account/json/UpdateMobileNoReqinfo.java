/*
 * Packs a new mobile number, the userId and an OTP code into the updateMobileNo request. getJson
 * builds the msg envelope with the version, type 2 and the method, puts the three values into
 * param, and returns the JSON string.
 */
package com.lorvirel.eb.account.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMobileNoReqinfo extends JsonReqInfo {

	public String mobleNo;
	
	public String userId;
	
	public String otpCode;
	
	public static final String METHOD_NAME = "updateMobileNo";
	
	public static final String PARAM_NAME_MOBILENO = "mobileNo";
	public static final String PARAM_NAME_USERID = "userId";
	public static final String PARAM_NAME_OTPCODE = "otpCode";
		
	public UpdateMobileNoReqinfo(String mobleNo,String userId,String otpCode){	 
		this.mobleNo = mobleNo;
		this.userId = userId;
		this.otpCode = otpCode;
	}
	
	public static String getJson(Context context,UpdateMobileNoReqinfo reqInfo){
		
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject(); 
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			// The field is spelled mobleNo, but the JSON key comes only from PARAM_NAME_MOBILENO,
			// so renaming the field does not change the wire name "mobileNo".
			param.put(PARAM_NAME_MOBILENO, reqInfo.mobleNo);
			param.put(PARAM_NAME_USERID, reqInfo.userId);			
			param.put(PARAM_NAME_OTPCODE, reqInfo.otpCode);
			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException e) {
			// The checked JSONException is wrapped so that callers are not forced to catch it.
			throw new RuntimeException(e);
		}
	}
}
