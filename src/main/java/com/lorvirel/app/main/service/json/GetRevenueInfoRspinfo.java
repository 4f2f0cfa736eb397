/*
 * Parses the getRevenueInfo reply into one BuyerInfo holding yesterday's revenue, held amount,
 * total revenue and finType as strings. After msg.type and msg.method match 3 and this method,
 * param.error decides the branch: 0 builds the BuyerInfo, and anything else reads errorMsg. A
 * mismatch sets error to 3 with buyerInfo null, and a JSONException also sets error to 3.
 */
package com.lorvirel.app.main.service.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.JSONUtil;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.service.entiry.BuyerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRevenueInfoRspinfo extends JsonRspInfo
{
	//返回的数据
	private final static int TYPE_VALUE = 3;
	private final static String METHOD_VALUE = "getRevenueInfo";
	private final static String PARAM_NAME_HOLD_AMOUNTT = "holdAmount";//持有金额
	private final static String PARAM_NAME_TOTAL_REVENUE = "totalRevenue";//累计收益
	private final static String PARAM_NAME_YESTERDAY_REVENUE = "yesterdayRevenue";//昨日收益
	private final static String PARAM_NAME_FIN_TYPE = "finType";
	
	/**
	 * Set only when error is 0. Each of its four fields is set only when JSONUtil.isEmpty does not
	 * flag the key, so a reply with error 0 and no values still gives a BuyerInfo object.
	 */
	public BuyerInfo buyerInfo;
	
	public GetRevenueInfoRspinfo()
	{

	}
	
	/**
	 * 解析Json串
	 */
	public static GetRevenueInfoRspinfo parseJson(String json)
	{
		GetRevenueInfoRspinfo rspObj = new GetRevenueInfoRspinfo();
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
				if (rspObj.error == 0)
				{
					rspObj.buyerInfo = new BuyerInfo();
					if(!JSONUtil.isEmpty(param, PARAM_NAME_YESTERDAY_REVENUE)){
						// Values are read with getString, so numeric JSON values arrive as their
						// string form; for example, 12.5 becomes "12.5".
						rspObj.buyerInfo.setYesterdayRevenue(param.getString(PARAM_NAME_YESTERDAY_REVENUE));
					}
					
					if(!JSONUtil.isEmpty(param, PARAM_NAME_HOLD_AMOUNTT)){
						rspObj.buyerInfo.setHoldAmount(param.getString(PARAM_NAME_HOLD_AMOUNTT));
					}
					
					if(!JSONUtil.isEmpty(param, PARAM_NAME_TOTAL_REVENUE)){
						rspObj.buyerInfo.setTotalRevenue(param.getString(PARAM_NAME_TOTAL_REVENUE));
					}
					
					if(!JSONUtil.isEmpty(param, PARAM_NAME_FIN_TYPE)){
						rspObj.buyerInfo.setFinType(param.getString(PARAM_NAME_FIN_TYPE));
					}
					
				}else{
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
