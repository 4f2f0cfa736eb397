/*
 * Builds a getSaleCount request by hand. The msg object holds the version, type 2, the method name
 * and a param object. The param object has a fixed orderSource string and a JSON array copied in
 * order from the product code list passed to the constructor.
 */
package com.lorvirel.app.main.account.json;

import android.content.Context;

import com.lorvirel.app.common.event.JsonReqInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSaleCountReqinfo extends JsonReqInfo {

	public static final String METHOD_NAME = "getSaleCount";
	
	public  List<String> productCodeList;
 
	
	public static final String PARAM_VALUE_orderSource = "3";
	
	public static final String PARAM_NAME_orderSource = "orderSource";
	/**
	 * The wire key is programeCodeList, spelled exactly as here; the list is sent under this key,
	 * not under the field's name.
	 */
	public static final String PARAM_NAME_productCodeList = "programeCodeList";
	
	public GetSaleCountReqinfo(List<String> productCodeList){
		this.productCodeList = productCodeList;
	}
	
	public static String getJson(Context context,GetSaleCountReqinfo reqInfo){
		try {
			JSONObject jo = new JSONObject();
			JSONObject jMsg = new JSONObject();
			jMsg.put("version", getVersion(context));
			jMsg.put("type", 2);
			jMsg.put("method", METHOD_NAME);
			
			JSONObject jParam = new JSONObject(); 
			jParam.put(PARAM_NAME_orderSource, PARAM_VALUE_orderSource);
			
		
			JSONArray jArray = new JSONArray();
			// Each code is written at its own index, so order is kept. For example, ["A","B"]
			// becomes "programeCodeList":["A","B"], and an empty list yields []. A null list
			// throws NullPointerException, which the JSONException catch does not intercept.
			for(int i=0;i<reqInfo.productCodeList.size();i++){
				
				jArray.put(i,reqInfo.productCodeList.get(i));
			}
			jParam.put(PARAM_NAME_productCodeList, jArray);
			
			jMsg.put("param",jParam);
			jo.put("msg", jMsg);
			
			return jo.toString();
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	
	
}
