/*
 * Parses the outsiderCheck reply and writes the returned binding and level details onto the User
 * passed in, changing that object in place. "msg" supplies type and method, and a mismatch returns
 * before "param" is read. "param" then gives either flag and the user fields when error is 0, or
 * errorMsg otherwise. The fields are copied only when flag is "Y", and any exception sets error to
 * 3.
 */
package com.lorvirel.app.main.account.parse;

import android.util.Log;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.User;

import org.json.JSONObject;

/**
 * getOutsiderInfo JsonRSPInfo解析类
 *
 */
public class GetOutsiderInfoRspinfo extends JsonRspInfo {

	/**
	 * 返回类型码
	 */
	public static final int TYPE_VALUE = 2;
	/**
	 * 调用方式码
	 */
	public static final String METHOD_VALUE = "outsiderCheck";

	public static final String PARAM_NAME_isBinded = "isBinded";
	public static final String PARAM_NAME_empName = "empName";
	public static final String PARAM_NAME_empNo = "empNo";
	public static final String PARAM_NAME_userType = "userType";
	public static final String PARAM_NAME_mobile = "mobile";
	public static final String PARAM_NAME_instdpremSum = "instdpremSum";
	public static final String PARAM_NAME_emblemLevel = "emblemLevel";
	public static final String PARAM_NAME_phoenixLevel = "phoenixLevel";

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

	public static GetOutsiderInfoRspinfo parseJson(String jsoncontent,User user) {
		GetOutsiderInfoRspinfo myrspInfo = new GetOutsiderInfoRspinfo();
		try {
			LorviRelLog.logError(jsoncontent);
			JSONObject jTop = new JSONObject(jsoncontent);
			JSONObject jsonObject = jTop.getJSONObject("msg");
			// 获取type值
			myrspInfo.type = jsonObject.getInt("type");
			// 获取method值
			myrspInfo.method = jsonObject.getString("method");
			myrspInfo.user = user;
			if (!checkType(myrspInfo.type, TYPE_VALUE)
					|| !checkMethod(myrspInfo.method, METHOD_VALUE)) {
				return myrspInfo;
			}
			
			JSONObject jsonP = jsonObject.getJSONObject("param");
			myrspInfo.error = jsonP.getInt("error");
			if (myrspInfo.error == 0) {
				myrspInfo.flag = jsonP.getString(PARAM_FLAG);
				if ("Y".equals(myrspInfo.flag)) {
					if (!jsonP.isNull(PARAM_NAME_userType)) {
						if (jsonP.getString(PARAM_NAME_userType).equals("null")) {
							myrspInfo.user.setUserType(null);
						}else {
							myrspInfo.user.setUserType(jsonP.getString(PARAM_NAME_userType));
						}
					}
					
					// For isBinded the text "null" becomes "N" rather than Java null, so the User
					// sees a not-bound value; a missing key leaves the previous value.
					if (!jsonP.isNull(PARAM_NAME_isBinded)) {
						
						if (jsonP.getString(PARAM_NAME_isBinded).equals("null")) {
							myrspInfo.user.setIsBinded("N");
						}else {
							myrspInfo.user.setIsBinded(jsonP.getString(PARAM_NAME_isBinded));						
						}						
					}
					// isBinded is read again; a missing isBinded is treated as not bound. When it
					// is "Y", empName and empNo are required too.
					if ("Y".equals(jsonP.optString(PARAM_NAME_isBinded))) {
						// getString throws when empName or empNo is absent, which sends the parse
						// to the catch block with error 3 after userType and isBinded were already
						// written to the User.
						myrspInfo.user.setEmpName(jsonP.getString(PARAM_NAME_empName));
						myrspInfo.user.setEmpNo(jsonP.getString(PARAM_NAME_empNo));
					}
					if (!jsonP.isNull(PARAM_NAME_mobile)) {
						
						if (jsonP.getString(PARAM_NAME_mobile).equals("null")) {
							myrspInfo.user.setMobile(null);
						}else {
							myrspInfo.user.setMobile(jsonP.getString(PARAM_NAME_mobile));
						}						
					}						
					
					if (!jsonP.isNull(PARAM_NAME_emblemLevel)) {
						
						if (jsonP.getString(PARAM_NAME_emblemLevel).equals("null")) {
							myrspInfo.user.setEmblemLevel(null);
						}else {
							myrspInfo.user.setEmblemLevel(jsonP.getString(PARAM_NAME_emblemLevel));
						}						
					}
					
					if (!jsonP.isNull(PARAM_NAME_phoenixLevel)) {
						
						if (jsonP.getString(PARAM_NAME_phoenixLevel).equals("null")) {
							myrspInfo.user.setPhoenixLevel(null);
						}else {
							myrspInfo.user.setPhoenixLevel(jsonP.getString(PARAM_NAME_phoenixLevel));
						}						
					}
					
					// instdpremSum is read with getInt, so it must be a number or numeric text;
					// other text throws and ends the parse with error 3.
					if (!jsonP.isNull(PARAM_NAME_instdpremSum)) {
						myrspInfo.user.setInstdpremSum(jsonP.getInt(PARAM_NAME_instdpremSum));
					}
					
					// isValidRecruit is reset to an empty string when missing or JSON null, while
					// outsiderBranchCode below keeps its previous value in that case.
					if (!jsonP.isNull("isValidRecruit")) {
						myrspInfo.user.setIsValidRecruit(jsonP.getString("isValidRecruit"));
					} else {
						myrspInfo.user.setIsValidRecruit("");
					}
					
					if ( !jsonP.isNull("outsiderBranchCode") ) {
						myrspInfo.user.setOutsiderBranchCode(jsonP.getString("outsiderBranchCode"));
					}
					
				}
				
				// message is read for every error 0 reply, even when flag is not "Y".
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
			// Changes made to the User before the failure stay in place, so the caller sees error
			// 3 together with a partly updated object.
			myrspInfo.error = 3;
			Log.e("GetOutsiderInfoRspinfo", e.getMessage(), e);
		}

		return myrspInfo;
	}

}
