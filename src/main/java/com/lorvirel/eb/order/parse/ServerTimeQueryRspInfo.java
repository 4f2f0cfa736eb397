/*
 * Parses a serverTime reply into a Date taken from param's currentTime text in yyyy-MM-dd HH:mm:ss
 * form. The envelope's type and method are checked before param is read, and a JSONException
 * anywhere sets error 3.
 */
package com.lorvirel.eb.order.parse;

import android.annotation.SuppressLint;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeQueryRspInfo extends JsonRspInfo {

	private static final String CURRENT_TIME = "currentTime";
	private static final int TYPE_VALUE = 1;
	private static final String METHOD_VALUE = "serverTime";
	/**
	 * Starts as the moment this object was created and keeps that value when parsing fails or
	 * error is non-zero.
	 */
	public Date date = new Date();

	@SuppressLint("SimpleDateFormat")
	public static ServerTimeQueryRspInfo parseJson(String rep_info) {
		ServerTimeQueryRspInfo ret = new ServerTimeQueryRspInfo();
		try {
			LorviRelLog.logInfo("rep_info=" + rep_info);

			JSONObject json = new JSONObject(rep_info);

			JSONObject msg_obj = json.getJSONObject("msg");

			ret.type = msg_obj.getInt("type");
			ret.method = msg_obj.getString("method");

			if (!checkType(ret.type, TYPE_VALUE)
					|| !checkMethod(ret.method, METHOD_VALUE)) {
				ret.error = 3;
				return ret;
			}

			JSONObject param_obj = msg_obj.getJSONObject("param");

			ret.error = param_obj.getInt("error");
			if (ret.error == 0) {
				String currentTime = param_obj.getString(CURRENT_TIME);
				try {
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					ret.date = sdf.parse(currentTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				if(param_obj.isNull("errorMsg")){
					ret.errorMsg = null;
				}else{
					ret.errorMsg = param_obj.getString("errorMsg");
				}
			}

		} catch (JSONException e) {
			ret.error = 3;
			e.printStackTrace();
		}

		return ret;
	}
}
