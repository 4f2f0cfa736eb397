/*
 * Produces the request string for the policyAccidentalValueQuery call; the constructor stores one
 * user id and the static getJson nests it as msg.param.userId beside the version, the fixed type 3
 * and the method name.
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyAccidentalValueQueryReqInfo extends JsonReqInfo {
	private static final String METHOD_NAME="policyAccidentalValueQuery";
	
	private static final String PARAM_NAME_USER_ID = "userId";

    public static final int TYPE_VALUE = 3;

	private String userId;

	public PolicyAccidentalValueQueryReqInfo(String userId){
		this.userId = userId;
	}

    /**
     * Reads the private field straight from reqInfo, so a null reqInfo fails with a
     * NullPointerException, which the JSONException handler below does not catch.
     */
    public static String getJson(Context context, PolicyAccidentalValueQueryReqInfo reqInfo){
        JSONObject jo = new JSONObject();
        try {
            JSONObject msgJo = new JSONObject();
            msgJo.put("version", getVersion(context));
            msgJo.put("type", TYPE_VALUE);
            msgJo.put("method", METHOD_NAME);

            JSONObject paramJo = new JSONObject();
            paramJo.put(PARAM_NAME_USER_ID, reqInfo.userId);
            msgJo.put("param", paramJo);
            jo.put("msg", msgJo);
        }catch (JSONException e){
            throw new RuntimeException(e);
        }
        return jo.toString();
    }
}
