/*
 * Parses the getMyIntegral reply only for its status. After the type 3 and method check, it reads
 * param.error, and reads errorMsg as well when error is nonzero; no other param field is read.
 */
package com.lorvirel.app.main.service.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyIntegralRspinfo extends JsonRspInfo
{
	//返回的数据
	private final static int TYPE_VALUE = 3;
	private final static String METHOD_VALUE = "getMyIntegral";
	private final static String PARAM_NAME_MY_MONEY_LIST = "myMoneyList";
	
	/**
	 * 解析Json串
	 */
	public static GetMyIntegralRspinfo parseJson(String json)
	{
		GetMyIntegralRspinfo rspObj = new GetMyIntegralRspinfo();
		try
		{
			LorviRelLog.logInfo("rsp_info="+json);
			JSONObject jsonObj = new JSONObject(json);

			JSONObject msgObj = jsonObj.getJSONObject("msg");

			rspObj.type = msgObj.getInt("type");
			rspObj.method = msgObj.getString("method");

			if (checkType(rspObj.type, TYPE_VALUE) && checkMethod(rspObj.method, METHOD_VALUE))
			{
				JSONObject param = msgObj.getJSONObject("param");
				rspObj.error = param.getInt("error");
				if (rspObj.error != 0)
				{
					// isNull is true for both a missing key and JSON null, so either case leaves
					// errorMsg null instead of throwing.
					if(param.isNull("errorMsg")){
						rspObj.errorMsg = null;
					}else{
						rspObj.errorMsg = param.getString("errorMsg");
					}
				}

				return rspObj;
			}
			else
			{
				// A type or method mismatch and any JSONException both end with error 3, so
				// callers see one value for a reply they cannot use.
				rspObj.error = 3;
			}

		}
		catch (JSONException e)
		{
			rspObj.error = 3;
			e.printStackTrace();
		}
		return rspObj;
	}

}
