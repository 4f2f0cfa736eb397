/*
 * Parses the policyDetailQuery reply into a PolicyDetail object. parseJson first checks msg.type
 * and msg.method against 3 and policyDetailQuery, then reads the integer error from msg.param. On
 * error 0 it copies the policy fields and the nested insureds and applicant objects into a new
 * PolicyDetail, which is attached only after every read succeeds. On any other error it keeps only
 * errorMsg. Malformed text or a missing expected key ends in the catch with error code 3 instead
 * of an exception.
 */
package com.lorvirel.app.main.service.json;

import com.lorvirel.app.common.event.JsonRspInfo;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.service.entiry.PolicyDetail;

import org.json.JSONObject;

public class PolicyDetailQueryRspinfo extends JsonRspInfo {
	public static final int TYPE_VALUE = 3;
	public static final String METHOD_VALUE = "policyDetailQuery";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_FLAG = "flag";

	/**
	 * parseJson does not read these PARAM_NAME constants; it passes the same key strings as
	 * literals, so renaming a key means changing both places.
	 */
	public static final String PARAM_NAME_POLICYNO = "policyNo";
	public static final String PARAM_NAME_POLICYSTATUS = "policyStatus";
	public static final String PARAM_NAME_PRODOPRIMARYNAME = "prodPrimaryName";
	public static final String PARAM_NAME_EFFECTDATE = "effectDate";
	public static final String PARAM_NAME_RELATIONSHIP = "relationship";
	public static final String PARAM_NAME_INSURANCEDATETO = "insuranceDateTo";
	public static final String PARAM_NAME_POLICYPREM = "policyPrem";
	public static final String PARAM_NAME_BENEFICIARY = "beneficiary";
	public static final String PARAM_NAME_INSURANCEDATEFROM = "insuranceDateFrom";

	/**
	 * The applicant and insured keys are identical strings because each party is read from its own
	 * nested object, applicant or insureds.
	 */
	public static final String PARAM_NAME_APPLICANT_CLIENTNAME = "clientName";
	public static final String PARAM_NAME_APPLICANT_SEXCODE = "sexCode";
	public static final String PARAM_NAME_APPLICANT_BIRTHDAY = "birthday";
	public static final String PARAM_NAME_APPLICANT_IDNO = "idNo";
	public static final String PARAM_NAME_APPLICANT_IDTYPE = "idType";
	public static final String PARAM_NAME_APPLICANT_MOBILENO = "mobileNo";
	public static final String PARAM_NAME_APPLICANT_EMAIL = "email";
	public static final String PARAM_NAME_APPLICANT_CONTACTADDRESS = "contactAddress";
	
	public static final String PARAM_NAME_INSUREDS_CLIENTNAME = "clientName";
	public static final String PARAM_NAME_INSUREDS_SEXCODE = "sexCode";
	public static final String PARAM_NAME_INSUREDS_BIRTHDAY = "birthday";
	public static final String PARAM_NAME_INSUREDS_IDNO = "idNo";
	public static final String PARAM_NAME_INSUREDS_IDTYPE = "idType";
	public static final String PARAM_NAME_INSUREDS_MOBILENO = "mobileNo";
	public static final String PARAM_NAME_INSUREDS_EMAIL = "email";
	public static final String PARAM_NAME_INSUREDS_CONTACTADDRESS = "contactAddress";

	public static final String APPLICANT = "applicant";
	public static final String INSUREDS = "insureds";
	
	
	/**
	 * Of these public string fields, parseJson sets only message and effectDate. The rest of the
	 * policy data goes into policyDetail.
	 */
	public String message;
	public String policyNo;
	public String policyStatus;
	public String prodPrimaryName;
	public String effectDate;
	public String relationship;
	public String insuranceDateTo;
	public String policyPrem;
	public String beneficiary;
	public String insuranceDateFrom;

	/**
	 * Stays null unless error is 0 and every field read succeeds.
	 */
	public PolicyDetail policyDetail;

	public static PolicyDetailQueryRspinfo parseJson(String jsonStr) {
		PolicyDetailQueryRspinfo rsp_info = new PolicyDetailQueryRspinfo();

		try {
			LorviRelLog.logInfo("响应：" + jsonStr);
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONObject msg = jsonObj.getJSONObject("msg");
			rsp_info.type = msg.getInt("type");
			rsp_info.method = msg.getString("method");

			if (!checkType(rsp_info.type, TYPE_VALUE)
					|| !checkMethod(rsp_info.method, METHOD_VALUE)) {
				rsp_info.error = 3;
				return rsp_info;
			}

			JSONObject param = msg.getJSONObject("param");
			rsp_info.error = param.getInt("error");
			// Only a zero error code carries policy data.
			if (rsp_info.error == 0) {
				PolicyDetail policyDetail = new PolicyDetail();

				// effectDate and message may be JSON null or absent, and then become null. The
				// other policy keys are read with getString, which throws when a key is missing.
				if (param.isNull("effectDate")==false) {
					rsp_info.effectDate = param.getString("effectDate");
				} else {
					rsp_info.effectDate = null;
				}
				if (param.isNull("message")==false) {
					rsp_info.message = param.getString("message");
				} else {
					rsp_info.message = null;
				}
				
				
				policyDetail.setRelationship(param.getString("relationship"));
				policyDetail.setBeneficiary(param.getString("beneficiary"));
				// The date comes from the value resolved above, so a null in the reply becomes a
				// null date rather than an exception.
				policyDetail.setEffectDate(rsp_info.effectDate);
				policyDetail.setInsuranceDateFrom(param
						.getString("insuranceDateFrom"));
				policyDetail.setInsuranceDateTo(param
						.getString("insuranceDateTo"));
				policyDetail.setPolicyNo(param.getString("policyNo"));
				policyDetail.setPolicyPrem(param.getString("policyPrem"));
				policyDetail.setPolicyStatus(param.getString("policyStatus"));
				policyDetail.setProdPrimaryName(param
						.getString("prodPrimaryName"));

				// The insureds object is looked up again for every field. A missing object jumps
				// to the catch before applicant is read.
				policyDetail.insureds
						.setBirthday(param.getJSONObject("insureds").getString(
								"birthday"));
				policyDetail.insureds.setClientName(param.getJSONObject(
						"insureds").getString("clientName"));
				policyDetail.insureds.setContactAddress(param.getJSONObject(
						"insureds").getString("contactAddress"));
				policyDetail.insureds.setEmail(param.getJSONObject("insureds")
						.getString("email"));
				policyDetail.insureds.setIdNo(param.getJSONObject("insureds")
						.getString("idNo"));
				policyDetail.insureds.setIdType(param.getJSONObject("insureds")
						.getString("idType"));
				policyDetail.insureds.setMobileNo(param.getJSONObject(
						"insureds").getString("mobileNo"));
				policyDetail.insureds.setSexCode(param.getJSONObject("insureds")
						.getString("sexCode"));

				// The applicant fields are read the same way, key for key, into
				// policyDetail.applicant.
				policyDetail.applicant
						.setBirthday(param.getJSONObject("applicant")
								.getString("birthday"));
				policyDetail.applicant
						.setClientName(param.getJSONObject("applicant")
								.getString("clientName"));
				policyDetail.applicant.setContactAddress(param.getJSONObject(
						"applicant").getString("contactAddress"));
				policyDetail.applicant.setEmail(param.getJSONObject("applicant")
						.getString("email"));
				policyDetail.applicant.setIdNo(param.getJSONObject("applicant")
						.getString("idNo"));
				policyDetail.applicant.setIdType(param.getJSONObject(
						"applicant").getString("idType"));
				policyDetail.applicant.setMobileNo(param
						.getJSONObject("applicant").getString("mobileNo"));
				policyDetail.applicant.setSexCode(param
						.getJSONObject("applicant").getString("sexCode"));

				// Attaching here, after the last read, means a failed read leaves policyDetail
				// null while the catch sets error to 3.
				rsp_info.policyDetail = policyDetail;
				
			} else {
				// For a nonzero error only errorMsg is kept; it is null when the key is absent or
				// JSON null.
				if (param.isNull("errorMsg")) {
					rsp_info.errorMsg = null;
				} else {
					rsp_info.errorMsg = param.getString("errorMsg");
				}
			}
		} catch (Exception e) {
			// Code 3 is also set for the type or method mismatch above, so callers cannot tell the
			// two cases apart by the code alone.
			rsp_info.error = 3;
			LorviRelLog.logInfoByClass("GetUserInfoRspinfo", e.getMessage());
		}

		return rsp_info;
	}

}
