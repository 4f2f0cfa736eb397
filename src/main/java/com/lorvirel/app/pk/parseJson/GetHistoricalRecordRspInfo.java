/*
 * Parses the historical record reply: code and message are read from "param", and
 * historicalRecordInfo stays null unless param holds a non-null historicalRecordList.
 */
package com.lorvirel.app.pk.parseJson;

import com.google.gson.Gson;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.pk.entiry.HistoricalRecordInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHistoricalRecordRspInfo extends JsonRspInfo{

	public HistoricalRecordInfo historicalRecordInfo;
	
	public static GetHistoricalRecordRspInfo parseJson(String json) {
		GetHistoricalRecordRspInfo rspInfo = new GetHistoricalRecordRspInfo();
		JSONObject result;
		try {
			result = new JSONObject(json).getJSONObject("param");
			rspInfo.resultCode = getResultCode(result);
			rspInfo.resultMsg = getResultMsg(result);
			if (!result.isNull("historicalRecordList")) {
				// The full param object is given to Gson, so any matching top-level field of
				// HistoricalRecordInfo is filled too.
				rspInfo.historicalRecordInfo = new Gson().fromJson(result.toString(), HistoricalRecordInfo.class);
			}
		
		} catch (JSONException e) {
			// Only JSONException is caught here; an exception thrown by Gson is not.
			rspInfo.resultCode= "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
	
	
}
