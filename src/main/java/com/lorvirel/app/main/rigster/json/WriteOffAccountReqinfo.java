/*
 * Builds the JSON body for a writeOffAccount request. The body is a msg object holding the int
 * from getVersion(context), type 2, the method name and an empty param object, serialized with
 * toString. A JSONException is rethrown inside a RuntimeException, so callers handle no checked
 * exception.
 */
package com.lorvirel.app.main.rigster.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteOffAccountReqinfo extends JsonReqInfo
{		
	public static final String METHOD_NAME = "writeOffAccount";

	public WriteOffAccountReqinfo()
	{
		super();
	}
	
	public static String getJson(Context context,WriteOffAccountReqinfo reqinfo)
	{
	    try
	    {
			JSONObject json = new JSONObject();
			
			JSONObject message = new JSONObject();
			int verName = getVersion(context);
			message.put("version", verName);
			message.put("type", 2);
			message.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			message.put("param", param);
			
			json.put("msg", message);
			
		    return json.toString();
	    }
	    catch(JSONException e)
	    {
	    	throw new RuntimeException(e);
	    }
	}

}
