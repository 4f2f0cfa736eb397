/*
 * Builds a getPointInfo request by hand. The msg object holds the version, type 2, the method name
 * and a param object. The param object is filled from three fixed name and value constant pairs
 * and takes nothing from the instance.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPointInfoReqinfo extends JsonReqInfo {


	public static final String METHOD_NAME = "getPointInfo";
	
	/**
	 * The values are kept as strings, so they are sent as JSON strings; for example operateType
	 * goes out as "02" with its leading zero, not as the number 2.
	 */
	public static final String PARAM_VALUE_activityChannel = "3";

	public static final String PARAM_VALUE_operateType= "02";

	public static final String PARAM_VALUE_eventId= "signSendPoint";

	public static final String PARAM_NAME_activityChannel = "activityChannel";

	public static final String PARAM_NAME_operateType= "operateType";

	public static final String PARAM_NAME_eventId= "eventId";
	
	public static String getJson(Context context,GetPointInfoReqinfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jMsg = new JSONObject();
			jMsg.put("version", getVersion(context));
			jMsg.put("type", 2);
			jMsg.put("method", METHOD_NAME);
			JSONObject param = new JSONObject();
			// Each put pairs a PARAM_NAME constant with the PARAM_VALUE constant of the same
			// suffix. Changing either constant alters the wire format for every caller.
			param.put(PARAM_NAME_activityChannel,PARAM_VALUE_activityChannel);
			param.put(PARAM_NAME_operateType,PARAM_VALUE_operateType);
			param.put(PARAM_NAME_eventId,PARAM_VALUE_eventId);
			jMsg.put("param", param);

			jo.put("msg", jMsg);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
	
}
