/*
 * Serialises a request whose method is "policyFinancingListQuery", built from one user id; getJson
 * places the id under msg.param.userId with version and type 3 in the same envelope.
 */
package com.lorvirel.eb.policy.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyValueListQueryReqInfo extends JsonReqInfo {
	private static final String METHOD_NAME="policyFinancingListQuery";
	
	private static final String PARAM_NAME_USER_ID = "userId";

    public static final int TYPE_VALUE = 3;

	private String userId;

	public PolicyValueListQueryReqInfo(String useId){
		this.userId = useId;
	}

    /**
     * The method string sent comes from METHOD_NAME, not from the class name, so changing which
     * call is made means editing that constant only; a null id leaves "param" empty.
     */
    public static String getJson(Context context, PolicyValueListQueryReqInfo reqInfo){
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
