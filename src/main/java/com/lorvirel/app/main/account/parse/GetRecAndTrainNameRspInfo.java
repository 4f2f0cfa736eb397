/*
 * Parses a reply carrying recruit, training and branch names from the top-level "param" object,
 * giving every field a fallback so none is left null after a successful parse.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRecAndTrainNameRspInfo extends JsonRspInfo
{
	/**
	 * 返回类型码
	 */
	public static final String TYPE_VALUE = "O1";
	
	public String recruitName ;
	public String trainName ;
	public String branchName;
	
	public static GetRecAndTrainNameRspInfo parseJson(String jsoncontent)
	{
		GetRecAndTrainNameRspInfo recAndTrainNameRspInfo = new GetRecAndTrainNameRspInfo() ;
		
		try
		{
			JSONObject jTop = new JSONObject(jsoncontent);
			JSONObject jsonObject = jTop.getJSONObject("param");
			
			// When resultMsg is absent the fallback is a generic server data error message, and a
			// missing resultCode counts as "N"; the three name fields fall back to empty strings.
			recAndTrainNameRspInfo.resultMsg = jsonObject != null && !jsonObject.isNull("resultMsg") ? jsonObject.getString("resultMsg") : "服务器数据错误" ;
			recAndTrainNameRspInfo.resultCode = jsonObject != null && !jsonObject.isNull("resultCode") ? jsonObject.getString("resultCode") : "N" ;
			recAndTrainNameRspInfo.branchName = jsonObject != null && !jsonObject.isNull("branchName") ? jsonObject.getString("branchName") : "" ;
			recAndTrainNameRspInfo.recruitName = jsonObject != null && !jsonObject.isNull("recruitName") ? jsonObject.getString("recruitName") : "" ;
			recAndTrainNameRspInfo.trainName = jsonObject != null && !jsonObject.isNull("trainName") ? jsonObject.getString("trainName") : "" ;
		}
		catch (JSONException e)
		{
			// If "param" itself is missing or not an object, only resultCode is set, and the names
			// and message stay unset.
			recAndTrainNameRspInfo.resultCode = "N" ;
			e.printStackTrace();
		}
		return recAndTrainNameRspInfo ;
	}
}
