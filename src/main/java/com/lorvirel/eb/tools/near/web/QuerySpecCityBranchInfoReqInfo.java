/*
 * Serializes a city name and a keyValue string into the request body for querySpecCityBranchInfo,
 * type 4. It uses the same msg/param envelope as the other near-tool requests.
 */
package com.lorvirel.eb.tools.near.web;

import android.content.Context;

import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QuerySpecCityBranchInfoReqInfo extends JsonReqInfo 
{
	public static final int    TYPE_VALUE  = 4;
	private static final String METHOD_NAME = "querySpecCityBranchInfo";
	
	private static final String PARAM_NAME_CITY_NAME = "cityName";
	private static final String PARAM_NAME_KEY_VALUE = "keyValue";

	private String cityName;
	private String keyValue;
	
	public QuerySpecCityBranchInfoReqInfo(String cityName, String keyValue) 
	{
		this.cityName = cityName;
		this.keyValue = keyValue;
	}
	
	public static String getJson(Context context, QuerySpecCityBranchInfoReqInfo reqInfo) 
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
			// Both strings go in unchanged. With Android's JSONObject a null value drops its key,
			// so a null keyValue leaves only cityName in param.
			param.put(PARAM_NAME_CITY_NAME, reqInfo.cityName);
			param.put(PARAM_NAME_KEY_VALUE, reqInfo.keyValue);
			
			msg.put("param", param);
			
			jsonO.put("msg", msg);
			return jsonO.toString();
		} 
		catch (JSONException ex) 
		{
			// The checked JSONException is rethrown unchecked, so NearHttpPostOp can call getJson
			// without a try block.
			throw new RuntimeException(ex);
		}
	}
}
