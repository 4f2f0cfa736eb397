/*
 * Carries six identity fields for the checkUserInfo call and serialises them into the shared
 * envelope. getJson puts the version, type 2 and the method name under "msg". It then copies each
 * field into a nested "param" object, under the key constant named after that field. The resulting
 * string is what AccountHttpPostOp posts.
 */
package com.lorvirel.eb.account.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUserInfoReqinfo extends JsonReqInfo {
	
	public String userId;

	public String clientName;
	
	public String idType;
	
	public String idNo;
	
	public String sexCode;

	public String birthday;
	
	public static final String METHOD_NAME = "checkUserInfo";
	
	/**
	 * These are the JSON key names inside param; each one is paired with the public field of the
	 * same name when getJson fills param.
	 */
	public static final String PARAM_NAME_USERID = "userId";
	public static final String PARAM_NAME_CLIENTNAME = "clientName";
	public static final String PARAM_NAME_IDTYPE = "idType";
	public static final String PARAM_NAME_IDNO = "idNo";
	public static final String PARAM_NAME_SEXCODE = "sexCode";
	public static final String PARAM_NAME_BIRTHDAY = "birthday";	
		
	public CheckUserInfoReqinfo(
			String userId,
			String clientName,
			String idType,
			String idNo,
			String sexCode,
			String birthday){
		
		this.userId = userId;
		this.clientName = clientName;
		this.idType = idType;
		this.idNo = idNo;
		this.sexCode = sexCode;
		this.birthday = birthday;
	}
	
	public static String getJson(Context context,CheckUserInfoReqinfo reqInfo){
		
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject(); 
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			param.put(PARAM_NAME_USERID, reqInfo.userId);
			param.put(PARAM_NAME_CLIENTNAME, reqInfo.clientName);
			param.put(PARAM_NAME_IDTYPE, reqInfo.idType);
			param.put(PARAM_NAME_IDNO, reqInfo.idNo);
			param.put(PARAM_NAME_SEXCODE, reqInfo.sexCode);
			param.put(PARAM_NAME_BIRTHDAY, reqInfo.birthday);
			msg.put("param", param);
			jsonO.put("msg", msg);
			return jsonO.toString();
		} catch (JSONException e) {
			// JSONException is a checked exception, so it is rethrown unchecked; callers of
			// getJson therefore need no try block.
			throw new RuntimeException(e);
		}
	}
}
