/*
 * Parses the policyYearQuery response into a PolicyYearQueryRspInfo holding a Vector of Policy
 * objects, one per element of param.list. parseJson requires msg.type 3 and the matching method,
 * then on error 0 builds each Policy from five string fields, two of them converted to numbers; on
 * other errors it stores errorMsg. JSON or number-format failures set error to 3.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.policy.entity.Policy;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyYearQueryRspInfo extends JsonRspInfo
{
	private static final int TYPE_VALUE = 3;
	private static final String METHOD_VALUE = "policyYearQuery";
	
	private static final String LIST = "list";
	private static final String NO   = "policyNo";
	private static final String STATUS = "policyStatus";
	private static final String PREM = "policyPrem";
	private static final String EFFECT_DATE = "effectDate";
	private static final String PRODUCT_NAME = "mainProductName";
	
	public Vector<Policy> policyList = new Vector<Policy>();
	
	public static PolicyYearQueryRspInfo parseJson(String repInfo)
	{
		PolicyYearQueryRspInfo info = new PolicyYearQueryRspInfo();
		
		try 
		{		
			LorviRelLog.logInfo("rsp_info=" + repInfo);
			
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
					
					// An empty list array gives error 0 with an empty policyList.
					for(int i=0; i<jasonArray.length(); i++)
				  	{
						String policyno 		= jasonArray.getJSONObject(i).getString(EFFECT_DATE);
						String name 	= jasonArray.getJSONObject(i).getString(PRODUCT_NAME);
						// policyPrem goes through Float.valueOf and policyStatus through
						// Integer.valueOf, so a status of "2" becomes 2 while "2.0" throws
						// NumberFormatException and turns the whole result into error 3.
						float  prem  	  	= Float.valueOf(jasonArray.getJSONObject(i).getString(PREM));
						int    state      	= Integer.valueOf(jasonArray.getJSONObject(i).getString(STATUS));
						String effectdate 	= jasonArray.getJSONObject(i).getString(NO);
						
						Policy policy = new Policy(effectdate, name, prem, policyno, state);
						
						info.policyList.add(policy);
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
