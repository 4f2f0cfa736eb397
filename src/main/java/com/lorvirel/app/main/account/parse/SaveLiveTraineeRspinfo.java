/*
 * Reads the top-level param object into resultCode, resultMsg and liveTraineePk. Any key that is
 * absent or null gets a default: a fixed server-error message, "N" or an empty string.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveLiveTraineeRspinfo extends JsonRspInfo {

	public String liveTraineePk;
	
	public static SaveLiveTraineeRspinfo parseJson(String jsonStr) {
		SaveLiveTraineeRspinfo repInfo = new SaveLiveTraineeRspinfo();
		
		try {
			LorviRelLog.logInfo("响应：" + jsonStr);
			JSONObject pRoot = new JSONObject(jsonStr);
			
			JSONObject pParam = pRoot.getJSONObject("param");
			repInfo.resultMsg = (pParam != null && !pParam.isNull("resultMsg"))? pParam.getString("resultMsg") : "服务器数据错误";
			repInfo.resultCode = (pParam != null && !pParam.isNull("resultCode"))? pParam.getString("resultCode") : "N";
			repInfo.liveTraineePk = (pParam != null && !pParam.isNull("liveTraineePk"))? pParam.getString("liveTraineePk") : "";
			
		} catch (JSONException e) {
			// getJSONObject throws for a missing param rather than returning null, so unparsable
			// text and a missing param both end here with code N.
			repInfo.resultCode = "N";
			e.printStackTrace();
		}
		
		return repInfo;
	}
}
