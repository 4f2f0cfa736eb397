/*
 * Reads the result code, the message and an optional hasJoinLottery value from the reply's
 * "param"; a JSONException sets the code to "N".
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HasJoinLotteryRspInfo  extends JsonRspInfo
{
	/**
	 * Stays null when the key is absent or null, and is filled whatever the result code is.
	 */
	public String hasJoinLottery = null;

	public static HasJoinLotteryRspInfo parseJson(String rep_inf_json){
		HasJoinLotteryRspInfo result=new HasJoinLotteryRspInfo();
		try {
			JSONObject json=new JSONObject(rep_inf_json);
			JSONObject param=json.getJSONObject("param");
			result.resultCode=getResultCode(param);
			result.resultMsg = getResultMsg(param);
			if(null != param && !param.isNull("hasJoinLottery")){
				result.hasJoinLottery = param.getString("hasJoinLottery");
			}
		}catch (JSONException e) {
			result.resultCode="N";
			e.printStackTrace();
		}
		
		return result;
	}
	
}
