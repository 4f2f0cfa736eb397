/*
 * Reads only resultCode and resultMsg from the response's param object. Any exception, such as a
 * missing param, prints its trace and sets resultCode to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

public class RecordLogInfoRspinfo extends JsonRspInfo {

	public static RecordLogInfoRspinfo parseJson(String rsp_info) {
		RecordLogInfoRspinfo pushInfoRspInfo = new RecordLogInfoRspinfo();
		try {
			 JSONObject obj = new JSONObject(rsp_info).getJSONObject("param");
		 
			 pushInfoRspInfo.resultCode = getResultCode(obj);//true=Y;false=N
			 pushInfoRspInfo.resultMsg	 = getResultMsg(obj);
		
		}catch (Exception e) {
			pushInfoRspInfo.resultCode = "N";
			e.printStackTrace();
		}
		return pushInfoRspInfo;
	}
}
