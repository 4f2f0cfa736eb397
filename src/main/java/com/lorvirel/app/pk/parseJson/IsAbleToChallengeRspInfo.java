/*
 * Reads whether a challenge is allowed, copying code and message from "param" and turning its
 * remainingTimes string into an int.
 */
package com.lorvirel.app.pk.parseJson;

import android.text.TextUtils;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class IsAbleToChallengeRspInfo extends JsonRspInfo{

	public  int remainingTimes;

	public static IsAbleToChallengeRspInfo parseJson(String json){
		IsAbleToChallengeRspInfo rspInfo = new IsAbleToChallengeRspInfo();
		JSONObject result;
		try {
			result = new JSONObject(json).getJSONObject("param");
			rspInfo.resultCode = getResultCode(result);
			rspInfo.resultMsg = getResultMsg(result);
			// An absent or JSON-null key leaves remainingTimes at its default 0; "" also gives 0,
			// and "3" gives 3.
			if (!result.isNull("remainingTimes")) {
				String remainingtimes = result.getString("remainingTimes");
				if(!TextUtils.isEmpty(remainingtimes)){
					// A non-numeric string throws NumberFormatException, which the catch below
					// does not take because it handles only JSONException.
					rspInfo.remainingTimes = Integer.valueOf(remainingtimes);
				}else{
					rspInfo.remainingTimes = 0;
				}
			}
		
		} catch (JSONException e) {
			rspInfo.resultCode= "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
	
	
	
}
