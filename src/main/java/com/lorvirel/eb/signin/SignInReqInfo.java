/*
 * Serializes a sign-in request for one user id into
 * {"msg":{"version":v,"type":2,"method":"signIn","param":{"userId":id}}}, where v comes from the
 * inherited getVersion with the caller's Context.
 */
package com.lorvirel.eb.signin;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInReqInfo extends JsonReqInfo {

	public static final int 	TYPE_VALUE      = 2;
	private static final String METHOD_NAME		= "signIn";

	private static final String PARAM_NAME_USER_ID = "userId";

	private    String userId;

	public SignInReqInfo(String _userId) {
		userId = _userId;
	}
	
	public static String getJson(Context context,SignInReqInfo reqInfo) {
		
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
			param.put(PARAM_NAME_USER_ID, reqInfo.userId);

			msg.put("param", param);

			jsonO.put("msg", msg);
		} catch (JSONException ex) {
			// JSONException is rethrown unchecked, so callers such as SignInHttpPostOp.signIn get
			// either the body string or a RuntimeException, never null.
			throw new RuntimeException(ex);
		}
		return jsonO.toString();
	}
}
