/*
 * Builds the policyOnloadUserInfoCheck request, which sends a person's details together with the
 * user id. The constructor stores seven strings and getJson copies each into msg.param under its
 * own key, inside the common envelope of version, type 3 and method name.
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyOnloadUserInfoCheckReqInfo extends JsonReqInfo {
	private static final String METHOD_NAME="policyOnloadUserInfoCheck";
	
	private static final String PARAM_NAME_MOBILE_NO = "mobileNo";
	private static final String PARAM_NAME_CLIENT_NAME = "clientName";
	private static final String PARAM_NAME_ID_TYPE = "idType";
	private static final String PARAM_NAME_ID_NO = "idNo";
	private static final String PARAM_NAME_SEX_CODE = "sexCode";
	private static final String PARAM_NAME_BIRTHDAY = "birthday";
	private static final String PARAM_NAME_USER_ID = "userId";

    public static final int TYPE_VALUE = 3;

	private String mobileNo;
	private String clientName;
	private String idType;
	private String idNo;
	private String sexCode;
	private String birthday;
	private String userId;


	/**
	 * Parameters come in the order mobile number, client name, id type, id number, sex code,
	 * birthday, user id; the assignments below set idNo before idType but still pair each argument
	 * with its own field, so callers must keep this argument order.
	 */
	public PolicyOnloadUserInfoCheckReqInfo(String mobileNo, String clientName, String idType, String idNo, String sexCode, String birthday, String userId){
		this.mobileNo = mobileNo;
		this.clientName = clientName;
		this.idNo = idNo;
		this.idType = idType;
		this.sexCode = sexCode;
		this.birthday = birthday;
		this.userId= userId;
	}

    /**
     * Values are sent as given, with no format checks; any null field is left out of "param"
     * because org.json drops null values, and a JSONException ends as a RuntimeException.
     */
    public static String getJson(Context context, PolicyOnloadUserInfoCheckReqInfo reqInfo){
        JSONObject jo = new JSONObject();
        try {
            JSONObject msgJo = new JSONObject();
            msgJo.put("version", getVersion(context));
            msgJo.put("type", TYPE_VALUE);
            msgJo.put("method", METHOD_NAME);

            JSONObject paramJo = new JSONObject();
            paramJo.put(PARAM_NAME_MOBILE_NO, reqInfo.mobileNo);
            paramJo.put(PARAM_NAME_CLIENT_NAME, reqInfo.clientName);
            paramJo.put(PARAM_NAME_ID_TYPE, reqInfo.idType);
            paramJo.put(PARAM_NAME_ID_NO, reqInfo.idNo);
            paramJo.put(PARAM_NAME_SEX_CODE, reqInfo.sexCode);
            paramJo.put(PARAM_NAME_BIRTHDAY, reqInfo.birthday);
            paramJo.put(PARAM_NAME_USER_ID, reqInfo.userId);
            msgJo.put("param", paramJo);
            jo.put("msg", msgJo);
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
        return jo.toString();
    }
}
