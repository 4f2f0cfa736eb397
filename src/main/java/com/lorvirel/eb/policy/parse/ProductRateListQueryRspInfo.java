/*
 * Parses the productRateListQuery response into a ProductRateListQueryRspInfo whose
 * monthInterestRateList has one MonthInterestRate per element of param.list, built from its month
 * and interestRate strings. parseJson checks msg.type 3 and the method name before touching param,
 * and stores errorMsg when error is nonzero.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.policy.entity.MonthInterestRate;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductRateListQueryRspInfo extends JsonRspInfo {
	private static final int TYPE_VALUE = 3;
	private static final String METHOD_VALUE = "productRateListQuery";
	
	private static final String LIST = "list";
	private static final String MONTH = "month";
	private static final String INTERESTRATE = "interestRate";
	
	/**
	 * Allocated per instance, so it is non-null even when parsing fails; after a JSONException
	 * partway through the list it keeps the entries parsed before it.
	 */
	public Vector<MonthInterestRate> monthInterestRateList = new Vector<MonthInterestRate>();
	
	public static ProductRateListQueryRspInfo parseJson(String repInfo)
	{
		ProductRateListQueryRspInfo info = new ProductRateListQueryRspInfo();
		
		try 
		{		
			LorviRelLog.logInfo("rep_info=" + repInfo);
			
			JSONObject jsonObject = new JSONObject(repInfo);
			JSONObject msgObject = jsonObject.getJSONObject("msg");

			info.type = msgObject.getInt("type");
			info.method = msgObject.getString("method");

			if(checkType(info.type, TYPE_VALUE) && checkMethod(info.method, METHOD_VALUE))
			{	
				JSONObject paramObject = msgObject.getJSONObject("param");

				info.error = paramObject.getInt("error");
				if(info.error == 0)
				{		
					JSONArray jasonArray = paramObject.getJSONArray(LIST);
					
					for(int i=0; i<jasonArray.length(); i++)
				  	{
						// Both values are kept as strings with no numeric parsing, so there is no
						// NumberFormatException to catch here; a missing month or interestRate
						// raises JSONException and error becomes 3.
						String month = jasonArray.getJSONObject(i).getString(MONTH);
						String interestrate  = jasonArray.getJSONObject(i).getString(INTERESTRATE);

						
						MonthInterestRate monthinterestrate = new MonthInterestRate(month, interestrate);
						
						info.monthInterestRateList.add(monthinterestrate);
				  	}
				}
				else
				{
					if(paramObject.isNull("errorMsg"))
						info.errorMsg = null;
					else
						info.errorMsg = paramObject.getString("errorMsg");
				}
			}
			else {
				info.error = 3;
			}
		} catch (JSONException e) {
			info.error =  3;
			e.printStackTrace();
		}
		return info;
	}
}
