/*
 * Builds the createQrCode request in the msg envelope. msg holds version, type 2 and method, and
 * param holds a fixed platform code and the channel code from ChannelInfo.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.environment.ChannelInfo;
import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeShowReqInfo extends JsonReqInfo{
	private static final String METHOD_NAME = "createQrCode";
	private static final String PARAM_NAME_USER_ID = "userId";
	private static final String PARAM_NAME_PLATFROM = "platform";
	/**
	 * Sent as the string "01", so the leading zero survives, which a number would lose.
	 */
	private static final String PLATFROM_VALUE = "01";
	private static final String PARAM_NAME_PUBLIC_ACCOUNTID = "publicAccountId";
	/**
	 * type is 2 here, where the order requests use 3.
	 */
	public static final int TYPE_VALUE = 2;
	
	private String userId;
	
	public QRCodeShowReqInfo(String userId){
		this.userId = userId;
	}

	public static String getJson(Context context,QRCodeShowReqInfo requestInfo){
		try {
			JSONObject json = new JSONObject();
			JSONObject module = new JSONObject();
			module.put("version",getVersion(context));
			module.put("type",QRCodeShowReqInfo.TYPE_VALUE);
			module.put("method",QRCodeShowReqInfo.METHOD_NAME);
			JSONObject param = new JSONObject();
			// putOpt skips the put only when the key or value is null. With these constants it
			// always writes platform.
			param.putOpt(PARAM_NAME_PLATFROM, PLATFROM_VALUE);
			// The channel code is read on every call. If it is null, put drops publicAccountId
			// from param.
			param.put(PARAM_NAME_PUBLIC_ACCOUNTID, ChannelInfo.getChannelCode());
			module.put("param",param);
			json.put("msg",module);
			return json.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
