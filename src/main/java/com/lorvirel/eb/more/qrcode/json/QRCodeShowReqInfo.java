/*
 * Builds the JSON body for the QR-code creation call. Its msg envelope carries version, type 2 and
 * method createQrCode, which are the same values QRCodeShowRepInfo checks in the reply. Its param
 * object holds the fixed platform code and the channel code from ChannelInfo under
 * publicAccountId.
 */
package com.lorvirel.eb.more.qrcode.json;

import android.content.Context;

import com.lorvirel.eb.application.ChannelInfo;
import com.lorvirel.eb.common.json.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeShowReqInfo extends JsonReqInfo{
	
	public static final int TYPE_VALUE = 2;
	private static final String METHOD_NAME = "createQrCode";
	
	private static final String PARAM_NAME_USER_ID = "userId";
	private static final String PARAM_NAME_PLATFROM = "platform";
	private static final String PARAM_NAME_PUBLIC_ACCOUNTID = "publicAccountId";
	private static final String PLATFROM_VALUE = "01";
	
	
	private String userId;	
	
	public QRCodeShowReqInfo(String userId){
		this.userId=userId;
		
	}
	
	public static String getJson(Context context,QRCodeShowReqInfo reqInfo){
		JSONObject jsonO;
		try {
			jsonO = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("version", getVersion(context));
			msg.put("type", TYPE_VALUE);
			msg.put("method", METHOD_NAME);
			
			JSONObject param = new JSONObject();
			param.putOpt(PARAM_NAME_PLATFROM,PLATFROM_VALUE);
			// The channel code is read from ChannelInfo at build time, so the body reflects
			// whatever channel is current when getJson runs.
			param.put(PARAM_NAME_PUBLIC_ACCOUNTID, ChannelInfo.getChannelCode());
			msg.put("param", param);
			jsonO.put("msg", msg);
			
			return jsonO.toString();
		} catch (JSONException e) {
			// Wrapping keeps the signature free of checked exceptions, so a build failure surfaces
			// as a RuntimeException rather than a null body.
			throw new RuntimeException(e);
		}

		
	}

}
