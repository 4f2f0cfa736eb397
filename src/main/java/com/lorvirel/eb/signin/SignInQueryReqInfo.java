/*
 * Builds the JSON request body for the sign-in status query in the shape
 * {"msg":{"version":v,"type":2,"method":"signInQuery","param":{"userId":id}}}, where v comes from
 * the inherited getVersion for the given Context.
 */
package com.lorvirel.eb.signin;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInQueryReqInfo extends JsonReqInfo {

	public static final int 	TYPE_VALUE      = 2;
	private static final String METHOD_NAME		= "signInQuery";

	private static final String PARAM_NAME_USER_ID = "userId";

	private    String userId;

	public SignInQueryReqInfo(String _userId) {
		userId = _userId;
	}
	
	public static String getJson(Context context,SignInQueryReqInfo reqInfo) {
		
		JSONObject jsonO = null;
		JSONObject msg = null;
		JSONObject param = null;

		try {
			jsonO = new JSONObject();
			msg = new JSONObject();

			msg.put("version", JsonReqInfo.getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);

			param = new JSONObject();
			// org.json drops a key whose value is null, so a null userId yields an empty param
			// object.
			param.put(PARAM_NAME_USER_ID, reqInfo.userId);

			msg.put("param", param);

			jsonO.put("msg", msg);
		} catch (JSONException ex) {
			throw new RuntimeException(ex);
		}
		return jsonO.toString();
	}
}
