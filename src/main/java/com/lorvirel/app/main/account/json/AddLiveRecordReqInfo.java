/*
 * Builds the JSON request for "addLiveRecord" from a name, channel id, video type, watch source
 * and remark. getJson copies the five public fields into a parameter object and lets the inherited
 * putJson place it in the outer object together with the method name.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AddLiveRecordReqInfo extends JsonReqInfo {
	public String liveName;
	public String channelId;
	public String videoType;
	public String watchSource;
	public String remark;
	
	private static final String METHOD_NAME = "addLiveRecord";
	

	public AddLiveRecordReqInfo(String liveName,String channelId,String videoType,String watchSource,String remark) {
		super();
		this.liveName = liveName;
		this.channelId=channelId;
		this.videoType=videoType;
		this.watchSource=watchSource;
		this.remark=remark;
		
	}

	public static String getJson(Context context, AddLiveRecordReqInfo req) {
		try {
			JSONObject jsonReq = new JSONObject();
			JSONObject jsonrequestParam = new JSONObject();
			jsonrequestParam.put("liveName", req.liveName);
			jsonrequestParam.put("channelId", req.channelId);
			jsonrequestParam.put("videoType", req.videoType);
			jsonrequestParam.put("watchSource", req.watchSource);
			// org.json drops a key whose value is null, so a null remark, or any other null field,
			// is simply absent from the request.
			jsonrequestParam.put("remark", req.remark);
			
			putJson(context, jsonReq, METHOD_NAME, jsonrequestParam);
			return jsonReq.toString();
			
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
