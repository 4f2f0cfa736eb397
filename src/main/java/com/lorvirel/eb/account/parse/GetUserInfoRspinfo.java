/*
 * Parses the getUserInfo reply into flat string fields and a User entity. After the envelope
 * checks, error 0 reads flag, an optional userId and message, and seven required profile fields,
 * then copies them into a new User, mapping the literal text "null" to an empty string. A nonzero
 * error reads only errorMsg. A mismatch or an exception sets error to 3, and the exception is
 * logged at info level rather than as an error.
 */
package com.lorvirel.eb.account.parse;

import com.lorvirel.eb.account.entity.User;
import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import org.json.JSONObject;

/**
 * 获取用户信息
 * 
 * userId	用户编号
 * flag	标识位
 * clientName	姓名
 * idType	证件类型
 * idNo	证件号
 * sexCode	性别
 * birthday	生日
 * email	邮箱
 * mobileNo	手机号
 */
public class GetUserInfoRspinfo extends JsonRspInfo {
	public final static int TYPE_VALUE = 2;
	public final static String METHOD_VALUE = "getUserInfo";
	public final static String PARAM_NAME_BIRTHDAY = "birthday";
	public final static String PARAM_NAME_CLIENTNAME = "clientName";
	public final static String PARAM_NAME_EMAIL = "email";
	public final static String PARAM_NAME_IDNO = "idNo";
	public final static String PARAM_NAME_IDTYPE = "idType";
	public final static String PARAM_NAME_MOBILENO = "mobileNo";
	public final static String PARAM_NAME_SEXCODE = "sexCode";
	public final static String PARAM_NAME_USERID = "userId";
	public final static String PARAM_FLAG = "flag";
	public final static String PARAM_MESSAGE = "message";

	/**
	 * These are the raw values as read from param. Unlike user, they keep the literal text "null"
	 * if the server sent it.
	 */
	public String userId;
	public String flag;
	public String message;
	public String clientName;
	public String idType;
	public String idNo;
	public String sexCode;
	public String birthday;
	public String email;
	public String mobileNo;
	/**
	 * Assigned only on error 0, after every required field was read; it stays null otherwise.
	 */
	public User user;

	public static GetUserInfoRspinfo parseJson(String content) {
		GetUserInfoRspinfo rspInfo = new GetUserInfoRspinfo();
		try {
			LorviRelLog.logInfo("响应："+ content);
			JSONObject forEnvelope = new JSONObject(content);
			JSONObject msg_obj = forEnvelope.getJSONObject("msg");
			// type and method are not declared in this class, so these assignments land on
			// inherited members.
			rspInfo.type = msg_obj.getInt("type");
			rspInfo.method = msg_obj.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param_obj = msg_obj.getJSONObject("param");
				rspInfo.error = param_obj.getInt("error");
				if (rspInfo.error == 0) {// 成功
					rspInfo.flag = param_obj.getString("flag");
					if (param_obj.isNull(PARAM_NAME_USERID)) {
						rspInfo.userId = null;
					} else {
						rspInfo.userId = param_obj.getString(PARAM_NAME_USERID);
					}
					if (param_obj.isNull(PARAM_MESSAGE)) {
						rspInfo.message = null;
					} else {
						rspInfo.message = param_obj.getString(PARAM_MESSAGE);
					}
					// These seven reads use getString without an isNull guard. A missing key
					// throws, so the whole parse ends with error 3 and user left null.
					rspInfo.clientName = param_obj.getString(PARAM_NAME_CLIENTNAME);
					rspInfo.idType = param_obj.getString(PARAM_NAME_IDTYPE);
					rspInfo.idNo = param_obj.getString(PARAM_NAME_IDNO);
					rspInfo.sexCode = param_obj.getString(PARAM_NAME_SEXCODE);
					rspInfo.birthday = param_obj.getString(PARAM_NAME_BIRTHDAY);
					rspInfo.email = param_obj.getString(PARAM_NAME_EMAIL);
					rspInfo.mobileNo = param_obj.getString(PARAM_NAME_MOBILENO);

					User user = new User();
					// userId differs from the other fields. An absent or JSON-null userId was
					// already stored as null, and since "null".equals(null) is false, the User
					// gets null rather than an empty string. The text value "null" becomes "".
					user.setUserId("null".equals(rspInfo.userId) ? "" : rspInfo.userId);// 用户编号
					user.setClientName("null".equals(rspInfo.clientName) ? "" : rspInfo.clientName);// 姓名
					user.setIdType("null".equals(rspInfo.idType) ? "" : rspInfo.idType);// 证件类型
					user.setIdNo("null".equals(rspInfo.idNo) ? "" : rspInfo.idNo);// 证件号

					user.setBirthday("null".equals(rspInfo.birthday) ? "" : rspInfo.birthday);// 生日
					user.setSexCode("null".equals(rspInfo.sexCode) ? "" : rspInfo.sexCode);// 性别
					user.setMobileNo("null".equals(rspInfo.mobileNo) ? "" : rspInfo.mobileNo);// 手机号
					user.setEmail("null".equals(rspInfo.email) ? "" : rspInfo.email);// 邮箱

					rspInfo.user = user;
				} else {
					if (param_obj.isNull("errorMsg")) {
						rspInfo.errorMsg = null;
					} else {
						rspInfo.errorMsg = param_obj.getString("errorMsg");
					}
				}
			}else {
				rspInfo.error = 3;
			}
		} catch (Exception e) {
			rspInfo.error = 3;
			LorviRelLog.logInfoByClass("GetUserInfoRspinfo", e.getMessage());
		}
		return rspInfo;
	}
}
