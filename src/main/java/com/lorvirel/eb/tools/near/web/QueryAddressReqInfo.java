/*
 * Holds a coordinate pair and serializes it into the request body for the queryAddress method,
 * type 4. The body is wrapped as msg with version, type, method and param fields.
 */
package com.lorvirel.eb.tools.near.web;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAddressReqInfo extends JsonReqInfo 
{
	public static final int    TYPE_VALUE  = 4;
	private static final String METHOD_NAME = "queryAddress";
	
	private static final String PARAM_NAME_LATITUDE = "latitude";
	private static final String PARAM_NAME_LONGITUDE = "longitude";

	private double latitude;
	private double longitude;
	
	public QueryAddressReqInfo(double latitude, double longitude) 
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static String getJson(Context context, QueryAddressReqInfo reqInfo) 
	{
		try 
		{
			// For latitude 31.2 and longitude 121.5 the output is
			// {"msg":{"version":...,"type":4,"method":"queryAddress","param":{"latitude":31.2,"longitude":121.5}}},
			// key order aside.
			JSONObject	jsonO = new JSONObject();
			JSONObject	msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			
//			params
			JSONObject	param = new JSONObject();
			param.put(PARAM_NAME_LATITUDE, reqInfo.latitude);
			param.put(PARAM_NAME_LONGITUDE, reqInfo.longitude);
			
			msg.put("param", param);
			
			jsonO.put("msg", msg);
			return jsonO.toString();
		} 
		catch (JSONException ex) 
		{
			// JSONObject rejects NaN or infinite doubles, so a non-finite coordinate reaches the
			// caller as an unchecked exception.
			throw new RuntimeException(ex);
		}
	}
}
