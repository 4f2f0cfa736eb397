/*
 * Produces the "getGraphicCode" request, which carries no arguments. The instance passed to
 * getJson is never read, so it may be null.
 */
package com.lorvirel.eb.register.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGraphicCodeReqinfo extends JsonReqInfo {
	public static final String METHOD_NAME = "getGraphicCode";

	public static String getJson(Context context,
			GetGraphicCodeReqinfo reqinfo) {
		try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 2);
            msg.put("method",METHOD_NAME);
            // An empty param object is still attached, so the envelope keeps the same msg.param
            // shape as calls that send values.
            JSONObject param = new JSONObject();
            msg.put("param",param);
            jsonO.put("msg",msg);
            return jsonO.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
	}
}
