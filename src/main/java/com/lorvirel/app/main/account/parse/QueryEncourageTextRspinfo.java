/*
 * Extracts the encouragement text into a QueryEncourageTextRspinfo, taking the whole "param" value
 * as one string.
 */
package com.lorvirel.app.main.account.parse;

import com.lorvirel.app.common.event.JsonRspInfo;

import org.json.JSONObject;

/**
 * 查询激励语解析类
 */
public class QueryEncourageTextRspinfo extends JsonRspInfo{

	public String EncourageText;
	
	public static QueryEncourageTextRspinfo parseJson(String rsp_info) {
		QueryEncourageTextRspinfo ret = new QueryEncourageTextRspinfo();

		try {
			JSONObject jObject = new JSONObject(rsp_info);
			
			// resultCode is not set on success; it becomes "N" only when parsing throws.
			ret.EncourageText = jObject.getString("param");

		} catch (Exception e) {
			ret.resultCode = "N";
			e.printStackTrace();

			return ret;
		}

		return ret;

	}
	
	
}
