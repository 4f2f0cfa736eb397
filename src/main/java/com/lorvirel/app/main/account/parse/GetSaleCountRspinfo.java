/*
 * Parses the sales-count reply into pairs of programme code and sale count, plus an optional
 * message. The raw text is logged first. "msg" must carry type 2 and method "getSaleCount", and
 * its "param" must report error 0. Any mismatch or exception ends with error 3. The list is read
 * only when flag is "Y", but the message is read whatever the flag.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.entiry.SaleCount;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSaleCountRspinfo extends JsonRspInfo {

	public static final int TYPE_VALUE = 2;
	public static final String PARAM_MESSAGE = "message";
	public static final String METHOD_VALUE = "getSaleCount";
	public static final String PARAM_GET_SELE_COUNT = "saleCountList";
	public static final String PARAM_SALE_COUNT = "SALECOUNT";
	public static final String PARAM_PROGRAMME_CODE = "PROGRAMME_CODE";
	public static final String PARAM_FLAG = "flag";
	
	/**
	 * Starts empty, so callers get an empty list rather than null when the flag is not "Y" or the
	 * list is absent.
	 */
	public Vector<SaleCount> saleCountList = new Vector<SaleCount>();   //产品销量列表
	public String flag;
	public String message;

	private int type;
	private String method;
	
	
	public static GetSaleCountRspinfo parseJson(String rep_inf_json) {
		GetSaleCountRspinfo result = new GetSaleCountRspinfo();
		try {
			LorviRelLog.logInfo(rep_inf_json);			
			JSONObject json = new JSONObject(rep_inf_json);
			json = json.getJSONObject("msg");
			result.type = json.getInt("type");
			result.method = json.getString("method");
			
			if (!(checkType(result.type, TYPE_VALUE)
					&& checkMethod(result.method, METHOD_VALUE))) {
				result.error = 3;
				return result;
			}

			json = json.getJSONObject("param");
			result.error = json.getInt("error");
			// Any nonzero server error is replaced by 3, so the server's own code is not kept.
			if(result.error != 0)
			{
				result.error = 3;
				return result;
			}
			
			result.flag = json.getString(PARAM_FLAG);
			if("Y".equals(result.flag))
			{
				if(!json.isNull(PARAM_GET_SELE_COUNT)){  //产品销量列表
					JSONArray array = json.getJSONArray(PARAM_GET_SELE_COUNT);
					Vector<SaleCount> items = new Vector<SaleCount>();
					for (int i = 0; i < array.length(); i++) {
						SaleCount item = new SaleCount();
						// A missing PROGRAMME_CODE or SALECOUNT, or an element that is not an
						// object, throws and ends the whole parse with error 3.
						String programmeCode = (((JSONObject) array.get(i))
								.getString(PARAM_PROGRAMME_CODE));
						String saleCount = (((JSONObject) array.get(i))
								.getString(PARAM_SALE_COUNT));
						item.setProgrammeCode(programmeCode);
						item.setSaleCount(saleCount);
						items.add(item);
					}
					// The new list is assigned only after every element parses, so a failure
					// part-way leaves the initial empty list.
					result.saleCountList = items;
				}
			}
			
			if(json.isNull(PARAM_MESSAGE))
			{
				result.message = null;
			}else{
				result.message =  json.getString(PARAM_MESSAGE);
			}
			
			return result;
		} catch (Exception e) {
			LorviRelLog.logErrorByClass(GetSaleCountRspinfo.class.getSimpleName(),
					e.getMessage(), e);
			result.error = 3;
		}

		return result;
	}
	
	
}
