/*
 * Parses the personal PK ranking reply: resultCode and resultMsg come from "param", and
 * personalPkInfo is mapped only if personalPkRanking is present and non-null.
 */
package com.lorvirel.app.pk.parseJson;

import com.google.gson.Gson;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.pk.entiry.PersonalPkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPersonalPkRankingRspInfo extends JsonRspInfo{

	public  PersonalPkInfo personalPkInfo;
	
public static GetPersonalPkRankingRspInfo parseJson(String json) {
		
		GetPersonalPkRankingRspInfo rspInfo = new GetPersonalPkRankingRspInfo();
		JSONObject result;
		try {
			result = new JSONObject(json).getJSONObject("param");
			rspInfo.resultCode = getResultCode(result);
			rspInfo.resultMsg = getResultMsg(result);
			if (!result.isNull("personalPkRanking")) {
				// PersonalPkInfo is filled from the whole param object by Gson.
				rspInfo.personalPkInfo = new Gson().fromJson(result.toString(), PersonalPkInfo.class);
			}
			
		} catch (JSONException e) {
			// Any JSONException, such as a missing param, yields "N"; a code already read is
			// overwritten.
			rspInfo.resultCode= "N";
			e.printStackTrace();
		}
		return rspInfo;
	}

	
}
