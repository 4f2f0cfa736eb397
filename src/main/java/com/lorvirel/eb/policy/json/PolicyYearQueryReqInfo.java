/*
 * Builds the policyYearQuery request for one user and one year; getJson writes both into
 * msg.param, alongside version, type 3 and the method name.
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyYearQueryReqInfo extends JsonReqInfo {
	private static final String METHOD_NAME="policyYearQuery";
	
	private static final String PARAM_NAME_USER_ID = "userId";
	private static final String PARAM_NAME_YEAR = "year";

    public static final int TYPE_VALUE = 3;

	private String userId;
	/**
	 * Held as an int, so "year" is always present in "param" and is written as a JSON number, not
	 * a quoted string.
	 */
	private int year;

	public PolicyYearQueryReqInfo(String useId, int year){
		this.userId = useId;
		this.year = year;
	}

    /**
     * Only the user id can drop out of the output, when it is null; a JSONException is rethrown as
     * a RuntimeException.
     */
    public static String getJson(Context context, PolicyYearQueryReqInfo reqInfo){
        JSONObject jo = new JSONObject();
        try {
            JSONObject msgJo = new JSONObject();
            msgJo.put("version", getVersion(context));
            msgJo.put("type", TYPE_VALUE);
            msgJo.put("method", METHOD_NAME);

            JSONObject paramJo = new JSONObject();
            paramJo.put(PARAM_NAME_USER_ID, reqInfo.userId);
            paramJo.put(PARAM_NAME_YEAR, reqInfo.year);
            msgJo.put("param", paramJo);
            jo.put("msg", msgJo);
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
        return jo.toString();
    }
}
