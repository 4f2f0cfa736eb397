/*
 * Serializes a latitude and longitude into the request body for queryNearCityBranchInfo, type 4.
 * The layout matches the address request; only the method name differs.
 */
package com.lorvirel.eb.tools.near.web;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryNearCityBranchInfoReqInfo extends JsonReqInfo 
{
	public static final int    TYPE_VALUE  = 4;
	private static final String METHOD_NAME = "queryNearCityBranchInfo";
	
	private static final String PARAM_NAME_LATITUDE = "latitude";
	private static final String PARAM_NAME_LONGITUDE = "longitude";

	private double latitude;
	private double longitude;
	
	public QueryNearCityBranchInfoReqInfo(double latitude, double longitude) 
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static String getJson(Context context, QueryNearCityBranchInfoReqInfo reqInfo) 
	{
		try 
		{
			JSONObject	jsonO = new JSONObject();
			JSONObject	msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			
//			params
			JSONObject	param = new JSONObject();
			// Coordinates go in as JSON numbers: latitude 39.9 and longitude 116.4 give param
			// {"latitude":39.9,"longitude":116.4}.
			param.put(PARAM_NAME_LATITUDE, reqInfo.latitude);
			param.put(PARAM_NAME_LONGITUDE, reqInfo.longitude);
			
			msg.put("param", param);
			
			jsonO.put("msg", msg);
			return jsonO.toString();
		} 
		catch (JSONException ex) 
		{
			// Raised when JSONObject rejects a NaN or infinite coordinate; the checked
			// JSONException is wrapped so callers need no try block.
			throw new RuntimeException(ex);
		}
	}
}
