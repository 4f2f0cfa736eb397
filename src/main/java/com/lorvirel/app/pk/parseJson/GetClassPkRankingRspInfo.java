/*
 * Builds the class PK ranking reply: code and message come from the "param" object, and the
 * ranking is filled only when param has a non-null totalPkRanking.
 */
package com.lorvirel.app.pk.parseJson;

import com.google.gson.Gson;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.pk.entiry.ClassPkRankingInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetClassPkRankingRspInfo extends JsonRspInfo{

	public  ClassPkRankingInfo classPkRankingInfo;
	
	public static GetClassPkRankingRspInfo parseJson(String json){
		GetClassPkRankingRspInfo rspInfo = new GetClassPkRankingRspInfo();
		JSONObject result;
		try {
			result = new JSONObject(json).getJSONObject("param");
			rspInfo.resultCode = getResultCode(result);
			rspInfo.resultMsg = getResultMsg(result);
			if (!result.isNull("totalPkRanking")) {
				// Gson maps the whole param object, not only totalPkRanking, onto
				// ClassPkRankingInfo.
				rspInfo.classPkRankingInfo = new Gson().fromJson(result.toString(), ClassPkRankingInfo.class);
			}
		
		} catch (JSONException e) {
			// Reached by bad JSON or a missing param; fields set before the failure stay set.
			rspInfo.resultCode= "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
	
	
}
