/*
 * Serializes a graphic code and a mobile number for the "checkGraphicCode" call into the same msg
 * envelope the other request classes use, with a type of 2. The fields are private and set only by
 * the constructor, so the static getJson reads them straight from the instance it is given.
 */
package com.lorvirel.eb.register.json;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckGraphicCodeReqinfo extends JsonReqInfo{
	
	private String graphicCode;
	private String mobileNo;
	
	public CheckGraphicCodeReqinfo(String graphicCode, String mobileNo) {
		this.graphicCode = graphicCode;
		this.mobileNo = mobileNo;
	}

	public static final String METHOD_NAME = "checkGraphicCode";
	public static final String PARAM_NAME_GRAPHIC_CODE = "graphicCode";
	public static final String PARAM_NAME_MOBILENO = "mobileNo";

	public static String getJson(Context context,CheckGraphicCodeReqinfo reqinfo){
        try {
            JSONObject jsonO = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("version", getVersion(context));
            msg.put("type", 2);
            msg.put("method",METHOD_NAME);
            JSONObject param = new JSONObject();
            param.put(PARAM_NAME_GRAPHIC_CODE,reqinfo.graphicCode);
            param.put(PARAM_NAME_MOBILENO,reqinfo.mobileNo);
            msg.put("param",param);
            jsonO.put("msg",msg);
            return jsonO.toString();
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers of getJson need no
            // throws clause.
            throw new RuntimeException(e);
        }
    }
}
