/*
 * Parses the reply to the can-visit status query into a list of PolicyDetailVisit entries. The
 * result code and message are read from the nested "param" object, not from the top level.
 * Policies are collected only when that code is "Y" and a non-null policyList is present. Any
 * exception sets resultCode to "N", and entries parsed before the failure stay in vistedPolic.
 */
package com.lorvirel.app.main.service.view.callback.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.service.entiry.PolicyDetailVisit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPolicyCanVisitStatusRspinfo extends JsonRspInfo {
	public static final String PARAM_NAME_policyList = "policyList";
	public static final String PARAM_NAME_policyNo = "policyNo";
	public static final String PARAM_NAME_productName = "productName";
	public static final String PARAM_NAME_productCode = "productCode";
	public static final String PARAM_NAME_effctDate = "effctDate";
	public static final String PARAM_NAME_appName = "appName";
	public static final String PARAM_NAME_holdAmount = "holdAmount";
	public static final String PARAM_NAME_IssuingStatus = "IssuingStatus";
	
	public ArrayList<PolicyDetailVisit> vistedPolic = new ArrayList<PolicyDetailVisit>();
	
	public static GetPolicyCanVisitStatusRspinfo parseJson(String json){
		GetPolicyCanVisitStatusRspinfo result = new GetPolicyCanVisitStatusRspinfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing "param" object throws here and is caught below, so the result ends with
			// code "N" and an empty list.
			jsonObject = jsonObject.getJSONObject("param");
			result.resultCode = getResultCode(jsonObject);
			result.resultMsg = getResultMsg(jsonObject);
			if(result.resultCode.equals("Y")){
				if(!jsonObject.isNull(PARAM_NAME_policyList)){
					JSONArray array = jsonObject.getJSONArray(PARAM_NAME_policyList);
					for(int i=0; i< array.length(); i++){
						PolicyDetailVisit p = new PolicyDetailVisit();
						// policyNo is required. getString throws when it is absent or null, which
						// stops the loop at that entry. Every other field is optional and keeps
						// the entity's default when absent or JSON null.
						p.policyNo = array.getJSONObject(i).getString(PARAM_NAME_policyNo);
						if(!array.getJSONObject(i).isNull(PARAM_NAME_productName)){
							p.productName = array.getJSONObject(i).getString(PARAM_NAME_productName);
						}
						if(!array.getJSONObject(i).isNull(PARAM_NAME_productCode)){
							p.productCode = array.getJSONObject(i).getString(PARAM_NAME_productCode);
						}
						if(!array.getJSONObject(i).isNull(PARAM_NAME_effctDate)){
							p.effectDate = array.getJSONObject(i).getString(PARAM_NAME_effctDate);
						}
						if(!array.getJSONObject(i).isNull(PARAM_NAME_appName)){
							p.appName = array.getJSONObject(i).getString(PARAM_NAME_appName);
						}
						if(!array.getJSONObject(i).isNull(PARAM_NAME_holdAmount)){
							p.holdAmount = array.getJSONObject(i).getString(PARAM_NAME_holdAmount);
						}
						// The response key is capitalised "IssuingStatus" and is stored in the
						// lower-case issuingStatus field.
						if(!array.getJSONObject(i).isNull(PARAM_NAME_IssuingStatus)){
							p.issuingStatus = array.getJSONObject(i).getString(PARAM_NAME_IssuingStatus);
						}
						result.vistedPolic.add(p);
					}
				}
			}
		} catch (Exception e) {
			result.resultCode = "N";
			e.printStackTrace();
		}
		
		return result;
	}

}
