/*
 * Parses the rival search reply, mapping the whole "param" object onto PkRivalInfo and logging the
 * result.
 */
package com.lorvirel.app.pk.parseJson;

import com.google.gson.Gson;
import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.pk.entiry.PkRivalInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPkRivalRspInfo extends JsonRspInfo{

	public  PkRivalInfo pkRivalInfo;
	
	public static SearchPkRivalRspInfo parseJson(String json){
		
		SearchPkRivalRspInfo rspInfo = new SearchPkRivalRspInfo();
		JSONObject result;
		try {
			result = new JSONObject(json).getJSONObject("param");
			rspInfo.resultCode = getResultCode(result);
			rspInfo.resultMsg = getResultMsg(result);
			// Unlike the other parsers here, no key is checked first, so pkRivalInfo is set
			// whenever param parses, and the log line below can call toString on it.
			rspInfo.pkRivalInfo = new Gson().fromJson(result.toString(), PkRivalInfo.class);
			LorviRelLog.logInfoByClass("SearchPkRivalRspInfo", rspInfo.pkRivalInfo.toString());
		
		} catch (JSONException e) {
			rspInfo.resultCode= "N";
			e.printStackTrace();
		}
		return rspInfo;
	}
	
}
