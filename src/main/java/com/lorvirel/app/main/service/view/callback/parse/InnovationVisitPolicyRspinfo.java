/*
 * Parses the innovationVisitPolicy reply into a flat Vector of PolicyDetail. resultList is an
 * array of arrays, and the inner arrays are flattened in order, so [[a,b],[c]] yields a, b, c.
 * Parsing happens only when resultCode is "Y". A JSONException sets the code to "N" and keeps the
 * entries already added.
 */
package com.lorvirel.app.main.service.view.callback.parse;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.main.service.entiry.PolicyDetail;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InnovationVisitPolicyRspinfo extends JsonRspInfo {
	public static final String PARAM_NAME_resultList = "resultList";
	public static final String PARAM_NAME_insuranceName = "insuranceName";
	public static final String PARAM_NAME_effectDate = "effectDate";
	public static final String PARAM_NAME_policyPrice = "policyPrice";
	public static final String PARAM_NAME_policyStatus = "policyStatus";
	public static final String PARAM_NAME_policyNo = "policyNo";
	public static final String PARAM_NAME_IssuingStatus = "IssuingStatus";
	public static final String PARAM_NAME_applicantName = "applicantName";
	public static final String PARAM_NAME_phone = "phone";
	public static final String PARAM_NAME_isCanVisit = "isCanVisit";
	public static final String TYPE_VALUE = "O1";
	
	public  Vector<PolicyDetail> policyDetailList = new Vector<PolicyDetail>();

	public static InnovationVisitPolicyRspinfo parseJson(String json){
		InnovationVisitPolicyRspinfo result = new InnovationVisitPolicyRspinfo();
		try {
			JSONObject jsonObject = new JSONObject(json);
			result.resultCode = getResultCode(jsonObject);
			result.resultMsg = getResultMsg(jsonObject);
			if(result.resultCode.equals("Y")){
				if(!jsonObject.isNull(PARAM_NAME_resultList)){
					JSONArray resultLists = jsonObject.getJSONArray(PARAM_NAME_resultList);
					for(int i=0; i<resultLists.length(); i++){
						// Each element of resultList must itself be a JSON array of policy
						// objects.
						JSONArray array = (JSONArray) resultLists.get(i);
						for(int j=0; j<array.length(); j++){
							PolicyDetail p  = new PolicyDetail();
							JSONObject tmp = array.getJSONObject(j);
							
							// Each of these eight keys is required. getString throws on an absent
							// or null value, which ends parsing at this policy.
							p.setProdPrimaryName(tmp.getString(PARAM_NAME_insuranceName));
							p.setEffectDate(tmp.getString(PARAM_NAME_effectDate));
							p.setBeneficiary(tmp.getString(PARAM_NAME_policyPrice));
							p.setPolicyStatus(tmp.getString(PARAM_NAME_policyStatus));
							
							p.setPolicyNo(tmp.getString(PARAM_NAME_policyNo));
							p.setInsuranceDateFrom(tmp.getString(PARAM_NAME_IssuingStatus));
							p.setInsuranceDateTo(tmp.getString(PARAM_NAME_applicantName));
							p.setRelationship(tmp.getString(PARAM_NAME_phone));
							// isCanVisit is the only optional key. When it is absent, the
							// PolicyDetail keeps whatever default it was created with.
							if( !tmp.isNull(PARAM_NAME_isCanVisit)) {
								p.setIsCanVisit(tmp.getString(PARAM_NAME_isCanVisit));
							}
							result.policyDetailList.add(p);
						}
					}
				}
			}
		} catch (JSONException e) {
			result.resultCode = "N";
			e.printStackTrace();
		}
		
		return result;
	}

}
