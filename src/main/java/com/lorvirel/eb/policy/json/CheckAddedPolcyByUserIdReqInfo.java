/*
 * Builds the JSON request text for the checkAddedPolcyByUserId call: an instance only holds a user
 * id, and the static getJson wraps it in a "msg" envelope with version, type, method and a "param"
 * object holding "userId".
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAddedPolcyByUserIdReqInfo extends JsonReqInfo {
	private static final String METHOD_NAME="checkAddedPolcyByUserId";
	
	private static final String PARAM_NAME_USER_ID = "userId";

    public static final int TYPE_VALUE = 3;

	private String userId;

	public CheckAddedPolcyByUserIdReqInfo(String userId){
		this.userId = userId;
	}

    /**
     * A checked JSONException is rethrown unchecked, so callers need no try block; a null userId
     * leaves "param" empty, since org.json drops null values.
     */
    public static String getJson(Context context, CheckAddedPolcyByUserIdReqInfo reqInfo){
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
