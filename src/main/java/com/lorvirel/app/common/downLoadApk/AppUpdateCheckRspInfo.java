/*
 * Parses the server's reply to the "appUpdate" request into public fields. parseJson first checks
 * that the envelope's type is 1 and its method is "appUpdate". It then reads error and, on
 * success, the update flag, version, URL, content and version name. An error of 3 marks a reply
 * that could not be read or did not match.
 */
package com.lorvirel.app.common.downLoadApk;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateCheckRspInfo extends JsonRspInfo
{
	public static final String METHOD_VALUE = "appUpdate";
	public static final int TYPE_VALUE = 1;

	public static final String FLAG      = "flag";
	public static final String VERSION   = "version";
	public static final String URL       = "url";
	public static final String CONTENT   = "content";
	public static final String VERSIONNAME   = "versionName";
	public static final int NO_NEED_UPDATE_FLAG = 0;
	public static final int NEED_UPDATE_FLAG = 1;
	public static final int FORCE_UPDATE_FLAG = 2;
	
	public int flag;
	public int version = 0;
	public String url = null;
	public String content;
	public String versionName;

	public static AppUpdateCheckRspInfo parseJson(String rspJson) {
		AppUpdateCheckRspInfo rspInfo = new AppUpdateCheckRspInfo();
		JSONObject json;
		JSONObject msg;
		JSONObject param;
		try
		{
			LorviRelLog.logInfo(rspJson);
			json = new JSONObject(rspJson);
			msg = json.getJSONObject("msg");

			rspInfo.type = msg.getInt("type");
			rspInfo.method = msg.getString("method");

			// A reply for another type or method is not read any further and gets error 3.
			if ( ! checkType(rspInfo.type, TYPE_VALUE)
					|| ! checkMethod(rspInfo.method, METHOD_VALUE))
			{
				rspInfo.error = 3;
				return rspInfo;
			}

			param = msg.getJSONObject("param");

			rspInfo.error = param.getInt("error");

			if (rspInfo.error == 0)
			{
				// flag is required: if it is missing, getInt throws and the catch sets error 3.
				// The other fields are optional and fall back to 0 or null. Example: param
				// {"error":0,"flag":1,"version":12} gives flag 1, version 12, and null url,
				// content and versionName.
				rspInfo.flag = param.getInt(FLAG);

				if (param.isNull(VERSION))
					rspInfo.version = 0;
				else
					rspInfo.version = param.getInt(VERSION);

				if (param.isNull(URL))
					rspInfo.url = null;
				else
					rspInfo.url = param.getString(URL);
				
				if (param.isNull(CONTENT))
					rspInfo.content = null;
				else
					rspInfo.content = param.getString(CONTENT);
				
				if (param.isNull(VERSIONNAME))
					rspInfo.versionName = null;
				else
					rspInfo.versionName = param.getString(VERSIONNAME);

			}
			else
			{
				// Error replies carry only errorMsg, which may be absent or null.
				if (param.isNull("errorMsg"))
					rspInfo.errorMsg = null;
				else
					rspInfo.errorMsg = param.getString("errorMsg");
			}
		}
		catch (JSONException e)
		{
			// Any parse failure, including a body that is not JSON, ends with error 3. Fields set
			// before the failure keep their values.
			rspInfo.error = 3;
			e.printStackTrace();
		}

		return rspInfo;
	}
}
