/*
 * Carries six identity fields for the saveUserInfo call and serialises them into the shared
 * envelope. getJson puts the version, type 2 and the method name under "msg". It then copies each
 * field into a nested "param" object, under the matching key constant. Apart from the method name,
 * the JSON has the same layout as the checkUserInfo request.
 */
package com.lorvirel.eb.account.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveUserInfoReqinfo extends JsonReqInfo {
	
	public String userId;

	public String clientName;
	
	public String idType;
	
	public String idNo;
	
	public String sexCode;

	public String birthday;
	
	public static final String METHOD_NAME = "saveUserInfo";
	
	/**
	 * These are the JSON key names inside param; each constant is used once in getJson for the
	 * field it is named after.
	 */
	public static final String PARAM_NAME_USERID = "userId";
	public static final String PARAM_NAME_CLIENTNAME = "clientName";
	public static final String PARAM_NAME_IDTYPE = "idType";
	public static final String PARAM_NAME_IDNO = "idNo";	
	public static final String PARAM_NAME_SEXCODE = "sexCode";
	public static final String PARAM_NAME_BIRTHDAY = "birthday";	
	
	public SaveUserInfoReqinfo(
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
	
	public static String getJson(Context context,SaveUserInfoReqinfo reqInfo){
		
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject msg = new JSONObject(); 
			msg.put("version", getVersion(context));
			msg.put("type", 2);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			// A field left null is omitted from param rather than sent as null, because put with a
			// null value removes the key.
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
			// Any JSONException is rethrown unchecked, so a serialisation failure surfaces as a
			// RuntimeException to the caller.
			throw new RuntimeException(e);
		}
	}
}
