/*
 * Parses the getMyInfo reply and copies the returned profile onto the User the caller passes in,
 * changing that object in place. parseJson reads the "msg" envelope and checks its type and method
 * with the inherited checks. It then reads "param": error 0 leads to flag, the profile fields and
 * message, and any other error leads to errorMsg. Any exception while parsing sets error to 3.
 */
package com.lorvirel.app.main.account.parse;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.JSONUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.User;

import org.json.JSONObject;

/**
 * getMyInfo JsonRSPInfo解析类
 *
 */
public class GetMyInfoRspinfo extends JsonRspInfo {

	/**
	 * 返回类型码
	 */
	public static final int TYPE_VALUE = 2;
	/**
	 * 调用方式码
	 */
	public static final String METHOD_VALUE = "getMyInfo";

	public static final String PARAM_NAME_clientName = "clientName";
	public static final String PARAM_NAME_idType = "idType";
	public static final String PARAM_NAME_idNo = "idNo";
	public static final String PARAM_NAME_sexCode = "sexCode";
	public static final String PARAM_NAME_birthday = "birthday";
	public static final String PARAM_NAME_email = "email";
	public static final String PARAM_NAME_mobileNo = "mobileNo";
	public static final String PARAM_NAME_balancePoint = "balancePoint";
	public static final String PARAM_NAME_policyFlag = "policyFlag";
	public static final String PARAM_NAME_signInFlag = "signInFlag";

	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_FLAG = "flag";

	public User user;
	public String flag;
	public String message;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public static GetMyInfoRspinfo parseJson(String jsoncontent,User user) {
		GetMyInfoRspinfo myrspInfo = new GetMyInfoRspinfo();
		try {
			LorviRelLog.logError(jsoncontent);
			JSONObject jTop = new JSONObject(jsoncontent);
			JSONObject jsonObject = jTop.getJSONObject("msg");
			// 获取type值
			myrspInfo.type = jsonObject.getInt("type");
			// 获取method值
			myrspInfo.method = jsonObject.getString("method");
			myrspInfo.user = user;
			// On a type or method mismatch "param" is never read, so the User is untouched and
			// error, flag and message keep the values a new object starts with.
			if (!checkType(myrspInfo.type, TYPE_VALUE)
					|| !checkMethod(myrspInfo.method, METHOD_VALUE)) {
				return myrspInfo;
			}

			JSONObject jsonP = jsonObject.getJSONObject("param");
			myrspInfo.error = jsonP.getInt("error");
			if (myrspInfo.error == 0) {
				myrspInfo.flag = jsonP.getString(PARAM_FLAG);
				// Profile fields are copied only when flag is "Y"; with flag "N" the User stays as
				// it was, but message is still read below.
				if ("Y".equals(myrspInfo.flag)) {
					
					// Each string field follows one pattern: a missing key or JSON null skips the
					// update, the text "null" sets the field to Java null, and anything else is
					// copied. Example: {"email":"null"} clears email, while {} keeps the old
					// email.
					if (!jsonP.isNull(PARAM_NAME_clientName)) {
						if (jsonP.getString(PARAM_NAME_clientName).equals("null")) {
							myrspInfo.user.setClientName(null);
						}else {
							myrspInfo.user.setClientName(jsonP.getString(PARAM_NAME_clientName));
						}
					}
					
					if (!jsonP.isNull(PARAM_NAME_idType)) {
						if (jsonP.getString(PARAM_NAME_idType).equals("null")) {
							myrspInfo.user.setIdType(null);
						}else {
							myrspInfo.user.setIdType(jsonP.getString(PARAM_NAME_idType));							
						}						
					}
					
					if (!jsonP.isNull(PARAM_NAME_idNo)) {
						if (jsonP.getString(PARAM_NAME_idNo).equals("null")) {
							myrspInfo.user.setIdNo(null);
						}else {
							myrspInfo.user.setIdNo(jsonP.getString(PARAM_NAME_idNo));
						}	
					}
					
					if (!jsonP.isNull(PARAM_NAME_sexCode)) {
						if (jsonP.getString(PARAM_NAME_sexCode).equals("null")) {
							myrspInfo.user.setSexCode(null);
						}else {
							myrspInfo.user.setSexCode(jsonP.getString(PARAM_NAME_sexCode));
						}	
					}
					
					if (!jsonP.isNull(PARAM_NAME_birthday)) {
						if (jsonP.getString(PARAM_NAME_birthday).equals("null")) {
							myrspInfo.user.setBirthday(null);
						}else {
							myrspInfo.user.setBirthday(jsonP.getString(PARAM_NAME_birthday));
						}	
					}
					
					if (!jsonP.isNull(PARAM_NAME_email)) {
						if (jsonP.getString(PARAM_NAME_email).equals("null")) {
							myrspInfo.user.setEmail(null);
						}else {
							myrspInfo.user.setEmail(jsonP.getString(PARAM_NAME_email));
						}	
					}
					
					// Unlike the fields around it, balancePoint is not left with an old value:
					// whenever JSONUtil.isEmpty reports the key empty, it is reset to an empty
					// string.
					if (!JSONUtil.isEmpty(jsonP, PARAM_NAME_balancePoint)) {
						myrspInfo.user.setBalancePoint(jsonP.getString(PARAM_NAME_balancePoint));
					} else {
						myrspInfo.user.setBalancePoint("");
					}
					
					if (!jsonP.isNull(PARAM_NAME_mobileNo)) {
						if (jsonP.getString(PARAM_NAME_mobileNo).equals("null")) {
							myrspInfo.user.setMobileNo(null);
						}else {
							myrspInfo.user.setMobileNo(jsonP.getString(PARAM_NAME_mobileNo));
						}	
					}
					
					// policyFlag and signInFlag become booleans: only the exact string "Y" gives
					// true, and a missing key or any other value, including "y", gives false.
					if (!jsonP.isNull(PARAM_NAME_policyFlag)) {
						if ("Y".equals(jsonP.getString(PARAM_NAME_policyFlag))) {
							myrspInfo.user.setUserPolicyOnloadState(true);
						} else {
							myrspInfo.user.setUserPolicyOnloadState(false);
						}						
					} else {
						myrspInfo.user.setUserPolicyOnloadState(false);
					}
					
					if (!jsonP.isNull(PARAM_NAME_signInFlag)) {
						if ("Y".equals(jsonP.getString(PARAM_NAME_signInFlag))) {
							myrspInfo.user.setSignInState(true);
						} else {
							myrspInfo.user.setSignInState(false);
						}						
					} else {
						myrspInfo.user.setSignInState(false);
					}
										
				}

				if (jsonP.isNull(PARAM_MESSAGE)) {
					myrspInfo.message = null;
				} else {
					myrspInfo.message = jsonP.getString(PARAM_MESSAGE);
				}
			} else {
				if (jsonP.isNull("errorMsg")) {
					myrspInfo.errorMsg = null;
				} else {
					myrspInfo.errorMsg = jsonP.getString("errorMsg");
				}
			}
		} catch (Exception e) {
			// Failures end here with error 3, including a missing type, method, param, error or
			// flag, or a null User reaching a setter. Setters applied before the failure are not
			// undone, so the caller's User may be partly updated.
			myrspInfo.error = 3;
			Log.e("GetMyInfoRspinfo", e.getMessage(), e);
		}

		return myrspInfo;
	}

}
