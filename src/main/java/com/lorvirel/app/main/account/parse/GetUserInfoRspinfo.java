/*
 * Parses the user-profile reply into loose string fields and a User object. "msg" must carry type
 * 2 and method "getUserInfo", otherwise the result is error 3. With error 0, the flag and seven
 * profile fields are required, userId and message are optional, and the strings are then copied
 * into a new User. A nonzero error keeps its code and the optional "errorMsg". Any exception sets
 * error 3.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.User;

import org.json.JSONObject;

/**
 * 获取用户信息
 */
public class GetUserInfoRspinfo extends JsonRspInfo {
	
	public static final int TYPE_VALUE = 2;
	public static final String METHOD_VALUE = "getUserInfo";
	public static final String PARAM_NAME_USERID ="userId";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_NAME_CLIENTNAME = "clientName";
	public static final String PARAM_NAME_IDTYPE = "idType";
	public static final String PARAM_NAME_IDNO = "idNo";
	public static final String PARAM_NAME_SEXCODE = "sexCode";
	public static final String PARAM_NAME_BIRTHDAY = "birthday";
	public static final String PARAM_NAME_EMAIL = "email";
	public static final String PARAM_NAME_MOBILENO = "mobileNo";
	public static final String PARAM_FLAG = "flag";
	
	public String flag;
	public String userId;
	public String message;
	
	public String clientName;
	public String idType;
	public String idNo;
	public String sexCode;
	public String birthday;
	public String mobileNo;
	public String email;
	
	public User user; 
	
	
	public static GetUserInfoRspinfo parseJson(String rep_inf_json) {
		GetUserInfoRspinfo result = new GetUserInfoRspinfo();
		try {
			LorviRelLog.logInfo("响应：" + rep_inf_json);
			
			JSONObject json = new JSONObject(rep_inf_json);
			json = json.getJSONObject("msg");
			result.type = json.getInt("type");
			result.method = json.getString("method");

			if (!(checkType(result.type, TYPE_VALUE)
					&& checkMethod(result.method, METHOD_VALUE))) {
				result.error = 3;
				return result;
			}

			json = json.getJSONObject("param");
			result.error = json.getInt("error");
			if(result.error == 0){
				// Each getString here throws on a missing key, which ends the parse with error 3
				// and leaves user null.
				result.flag = json.getString(PARAM_FLAG);
				if(json.isNull(PARAM_NAME_USERID)) {
					result.userId = null;
				}
				else {
					result.userId =json.getString(PARAM_NAME_USERID);
				}
				
				if(json.isNull(PARAM_MESSAGE))
				{
					result.message = null;
				}
				else {
					result.message =  json.getString(PARAM_MESSAGE);
				}
			
				result.clientName =  json.getString(PARAM_NAME_CLIENTNAME);
				result.idType =  json.getString(PARAM_NAME_IDTYPE);
				result.idNo =  json.getString(PARAM_NAME_IDNO);
				result.sexCode =  json.getString(PARAM_NAME_SEXCODE);
				result.birthday =  json.getString(PARAM_NAME_BIRTHDAY);
				result.email =  json.getString(PARAM_NAME_EMAIL);
				result.mobileNo =  json.getString(PARAM_NAME_MOBILENO);
				
				User user = new User();
				
				// A value equal to the text "null" becomes "". A userId left null by the earlier
				// check stays null, since "null".equals(null) is false.
				user.setUserId("null".equals(result.userId)?"":result.userId);
				user.setClientName("null".equals(result.clientName)?"":result.clientName);
				user.setIdType("null".equals(result.idType)?"":result.idType);
				user.setIdNo("null".equals(result.idNo)?"":result.idNo);
				user.setBirthday("null".equals(result.birthday)?"":result.birthday);
				user.setSexCode("null".equals(result.sexCode)?"":result.sexCode);
				user.setMobileNo("null".equals(result.mobileNo)?"":result.mobileNo);
				user.setEmail("null".equals(result.email)?"":result.email);
				// user is set only on error 0, and only after every field was read.
				result.user = user;
			}else{
				if(json.isNull("errorMsg"))
				{
					result.errorMsg = null;
				}else{
					result.errorMsg =  json.getString("errorMsg");
				}
			}
		} catch (Exception e) {
			// This path keeps no errorMsg; only the exception's message is logged, at info level.
			result.error = 3;
			LorviRelLog.logInfoByClass(GetUserInfoRspinfo.class.getSimpleName(),
					e.getMessage());
		}
		return result;
	}
	

}
