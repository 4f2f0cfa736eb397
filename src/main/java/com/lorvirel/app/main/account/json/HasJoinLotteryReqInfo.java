/*
 * Builds a hasJoinLottery request carrying one eventId. Before putJson fills the object, the
 * top-level object gets a service entry naming recruitLiveInteractionServiceImpl. putJson then
 * receives that object with the method name and the parameters.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HasJoinLotteryReqInfo extends JsonReqInfo{
	
	private static final String METHOD_NAME = "hasJoinLottery";
	
	public String eventId ;
	
	public HasJoinLotteryReqInfo(String eventId){
		this.eventId = eventId;
	}
	
	public static String getJson(Context context, HasJoinLotteryReqInfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jParam = new JSONObject();
			// eventId comes from the public field at call time, and a null value drops the key.
			jParam.put("eventId", reqInfo.eventId);
			jo.put("service", "recruitLiveInteractionServiceImpl");
			putJson(context, jo, METHOD_NAME, jParam);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

}
