/*
 * Converts the policyFinancingListQuery response string into a PolicyValueListQueryRspInfo whose
 * policyValueList holds one PolicyValue per element of param.list. parseJson checks msg.type 3 and
 * the method, then on error 0 reads each list entry's text and numeric-string fields; on other
 * errors it records errorMsg. Both JSON and number-format failures set error to 3.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.policy.entity.PolicyValue;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyValueListQueryRspInfo extends JsonRspInfo
{
	private static final int TYPE_VALUE = 3;
	private static final String METHOD_VALUE = "policyFinancingListQuery";
	
	private static final String LIST = "list";
	private static final String EFFECT_DATE = "effectDate";
	private static final String ACCOUNTVAL = "accountVal";
	private static final String NO = "policyNo";
	private static final String FREM = "policyPrem";
	private static final String PRODUCT_NAME = "productName";
	
	/**
	 * Created with each instance, so callers get an empty list rather than null when nothing was
	 * parsed.
	 */
	public Vector<PolicyValue> policyValueList = new Vector<PolicyValue>();
	
	public static PolicyValueListQueryRspInfo parseJson(String repInfo)
	{
		PolicyValueListQueryRspInfo info = new PolicyValueListQueryRspInfo();
		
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
						String effectDate = jasonArray.getJSONObject(i).getString(EFFECT_DATE);
						// accountVal and policyPrem arrive as strings and are parsed with
						// Float.valueOf, e.g. "1200.50" gives 1200.5; a non-numeric value throws
						// NumberFormatException, caught below.
						float  accountVal = Float.valueOf(jasonArray.getJSONObject(i).getString(ACCOUNTVAL));
						String no 		  = jasonArray.getJSONObject(i).getString(NO);
						float Policyprem  = Float.valueOf(jasonArray.getJSONObject(i).getString(FREM));
						String productname= jasonArray.getJSONObject(i).getString(PRODUCT_NAME);
						
						PolicyValue policyValue = new PolicyValue(no,accountVal,effectDate,Policyprem,productname);

						info.policyValueList.add(policyValue);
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
		} catch (NumberFormatException e) {
			info.error =  3;
			e.printStackTrace();
		}
		return info;
	}
}
