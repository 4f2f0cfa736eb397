/*
 * Builds the "checkUserInfo" request, submitting a user's name, identity document type and number,
 * sex code and birthday along with the user id. getJson writes its own envelope instead of calling
 * putJson: a "msg" object with version, type 2, method and a "param" object whose keys come from
 * the PARAM_NAME_ constants.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUserInfoReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "checkUserInfo";
	// 请求参数
	public static final String PARAM_NAME_USERID = "userId";
	/**
	 * Each constant is the JSON key under which the matching public field is sent, so changing one
	 * changes the request format.
	 */
	public static final String PARAM_NAME_CLIENTNAME = "clientName";
	public static final String PARAM_NAME_IDTYPE = "idType";
	public static final String PARAM_NAME_IDNO = "idNo";
	public static final String PARAM_NAME_SEXCODE = "sexCode";
	public static final String PARAM_NAME_BIRTHDAY = "birthday";

    // 请求字段
	public String userId;
	public String clientName;
	public String idType;
	public String idNo;
	public String sexCode;
	public String birthday;    //出生日期

	public CheckUserInfoReqinfo(String userId, String clientName,
			String idType, String idNo, String sexCode, String birthday) {
		super();
		this.userId = userId;
		this.clientName = clientName;
		this.idType = idType;
		this.idNo = idNo;
		this.sexCode = sexCode;
		this.birthday = birthday;
	}

	public static String getJson(Context context, CheckUserInfoReqinfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonparam = new JSONObject();
			jsonparam.put("version", getVersion(context));
			jsonparam.put("type", 2);
			jsonparam.put("method", METHOD_NAME);

			JSONObject jsonrequestparam = new JSONObject();
			jsonrequestparam.put(PARAM_NAME_USERID, req.userId);
			jsonrequestparam.put(PARAM_NAME_CLIENTNAME, req.clientName);
			jsonrequestparam.put(PARAM_NAME_IDTYPE, req.idType);
			jsonrequestparam.put(PARAM_NAME_IDNO, req.idNo);
			jsonrequestparam.put(PARAM_NAME_SEXCODE, req.sexCode);
			// All values are passed through as given; a null field leaves its key out of the param
			// object.
			jsonrequestparam.put(PARAM_NAME_BIRTHDAY, req.birthday);

			jsonparam.put("param", jsonrequestparam);
			jsonReq.put("msg", jsonparam);

			return jsonReq.toString();

		} catch (JSONException e) {
			throw new RuntimeException(e);
		}

	}
}
