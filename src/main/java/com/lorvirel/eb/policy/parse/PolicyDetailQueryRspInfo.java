/*
 * Parses the policyDetailQuery reply into one PolicyDetail built from four parts of msg.param: the
 * policy, the applicant, the insured person and a beneficiary list. Policy fields sit directly in
 * param, applicant and insured under their own objects, and beneficiaries in an array. A person
 * object whose clientName is missing or null counts as absent, with different results for
 * applicant and insured. A wrong type or method, a missing key, or a non-numeric premium or status
 * sets error to 3 and leaves policyDetail null.
 */
package com.lorvirel.eb.policy.parse;

import com.lorvirel.eb.common.json.JsonRspInfo;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.policy.entity.Policy;
import com.lorvirel.eb.policy.entity.PolicyApplicant;
import com.lorvirel.eb.policy.entity.PolicyBeneficiary;
import com.lorvirel.eb.policy.entity.PolicyDetail;
import com.lorvirel.eb.policy.entity.PolicyInsureds;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyDetailQueryRspInfo extends JsonRspInfo {

	private static final String METHOD_VALUE = "policyDetailQuery";

	private static final int TYPE_VALUE = 3;

	private static final String NO = "policyNo";

	private static final String PRODUCT_NAME = "prodPrimaryName";

	private static final String PREM = "policyPrem";

	private static final String STATUS = "policyStatus";

	private static final String DATE_FROM = "insuranceDateFrom";

	private static final String DATE_TO = "insuranceDateTo";

	private static final String RELATIONSHIP = "relationship";

	private static final String APPLICANT = "applicant";
	/**
	 * CLIENT_ANME is the clientName key shared by the applicant, insureds and beneficiary
	 * elements.
	 */
	private static final String CLIENT_ANME = "clientName";
	private static final String ID_TYPE = "idType";
	private static final String ID_NO = "idNo";
	private static final String SEX_CODE = "sexCode";
	private static final String BIRTHDAY = "birthday";
	private static final String EMAIL = "email";
	private static final String CONTACT_ADDRESS = "contactAddress";
	private static final String MOBILE_NO = "mobileNo";
	private static final String INSUREDS = "insureds";
	private static final String BENEFICIARY = "beneficiary";

	private static final String EFFECT_DATE = "effectDate";

	/**
	 * Null on every path except a fully parsed success reply, since it is assigned only after all
	 * four parts are built.
	 */
	public PolicyDetail policyDetail;

	public static PolicyDetailQueryRspInfo parseJson(String response) {
		PolicyDetailQueryRspInfo rspInfo = new PolicyDetailQueryRspInfo();
		JSONObject jsonObject = null;
		try {
			LorviRelLog.logInfo("rep_info=" + response);
			JSONObject getJsonObject = new JSONObject(response);
			jsonObject = getJsonObject.getJSONObject("msg");
			rspInfo.type = jsonObject.getInt("type");
			rspInfo.method = jsonObject.getString("method");
			if (checkType(rspInfo.type, TYPE_VALUE) && checkMethod(rspInfo.method, METHOD_VALUE)) {
				JSONObject param = jsonObject.getJSONObject("param");
				rspInfo.error = param.getInt("error");
				if (rspInfo.error == 0) {
					// 获取保单
					String effectDate = param.getString(EFFECT_DATE);
					String productName = param.getString(PRODUCT_NAME);
					// Premium and status are strings parsed to numbers. A non-numeric value throws
					// NumberFormatException, which sets error 3.
					float policyPrem = Float.valueOf(param.getString(PREM));
					int status = Integer.valueOf(param.getString(STATUS));
					String no = param.getString(NO);
					String dateFrom = param.getString(DATE_FROM);
					String dateTo = param.getString(DATE_TO);
					// relationship is read from param, not from the insureds object, and is
					// attached to the insured person below even when that person is absent.
					String relationship = param.getString(RELATIONSHIP);
					Policy policy = new Policy(no, productName, policyPrem, effectDate, status, dateFrom, dateTo);
					// 获取投保人
					JSONObject applicant = param.getJSONObject(APPLICANT);
					PolicyApplicant policyApplicant = null;
					// Only clientName decides; when it is present the other seven keys must be
					// present too, or getString throws and the whole reply becomes error 3.
					if (applicant.isNull(CLIENT_ANME)) {
						policyApplicant = null;
					} else {
						String clientName = applicant.getString(CLIENT_ANME);
						String idType = applicant.getString(ID_TYPE);
						String idNo = applicant.getString(ID_NO);
						String sexCode = applicant.getString(SEX_CODE);
						String birthday = applicant.getString(BIRTHDAY);
						String email = applicant.getString(EMAIL);
						String contactAddress = applicant.getString(CONTACT_ADDRESS);
						String mobileNo = applicant.getString(MOBILE_NO);

						policyApplicant = new PolicyApplicant(clientName, idType, idNo, sexCode, birthday, email, contactAddress,
								mobileNo);
					}

					// 获取被保人
					JSONObject insureds = param.getJSONObject(INSUREDS);
					PolicyInsureds policyInsureds = null;
					if (insureds.isNull(CLIENT_ANME)) {
						// Unlike the applicant, an absent insured still yields an object whose
						// eight person fields are null and whose relationship is the value read
						// from param.
						policyInsureds = new PolicyInsureds(null, null, null, null, null, null, null, null, relationship);
					} else {
						String clientName = insureds.getString(CLIENT_ANME);
						String idType = insureds.getString(ID_TYPE);
						String idNo = insureds.getString(ID_NO);
						String sexCode = insureds.getString(SEX_CODE);
						String birthday = insureds.getString(BIRTHDAY);
						String email = insureds.getString(EMAIL);
						String contactAddress = insureds.getString(CONTACT_ADDRESS);
						String mobileNo = insureds.getString(MOBILE_NO);
						policyInsureds = new PolicyInsureds(clientName, idType, idNo, sexCode, birthday, email, contactAddress,
								mobileNo, relationship);
					}
					// 获取受益人
					JSONArray listArray = param.getJSONArray(BENEFICIARY);
					Vector<PolicyBeneficiary> policyBeneficiarylist = null;
					if (listArray != null && listArray.length() > 0) {
						policyBeneficiarylist = new Vector<PolicyBeneficiary>();
						for (int i = 0; i < listArray.length(); i++) {
							String clientName = listArray.getJSONObject(i).getString(CLIENT_ANME);
							String idType = listArray.getJSONObject(i).getString(ID_TYPE);
							String idNo = listArray.getJSONObject(i).getString(ID_NO);
							String sexCode = listArray.getJSONObject(i).getString(SEX_CODE);
							String birthday = listArray.getJSONObject(i).getString(BIRTHDAY);
							// Each beneficiary's relationship comes from its own element, while
							// the insured's comes from param.
							String beneficiaryShip = listArray.getJSONObject(i).getString(RELATIONSHIP);
							PolicyBeneficiary policyBeneficiary = new PolicyBeneficiary(clientName, idType, idNo, sexCode, birthday,
									beneficiaryShip);
							policyBeneficiarylist.add(policyBeneficiary);
						}
					}
					// Applicant and beneficiary list may be null here; policy and insured never
					// are.
					PolicyDetail policyDetail = new PolicyDetail(policy, policyApplicant, policyInsureds, policyBeneficiarylist);
					rspInfo.policyDetail = policyDetail;
				} else {
					if (param.isNull("errorMsg")) {
						rspInfo.errorMsg = null;
					} else {
						rspInfo.errorMsg = param.getString("errorMsg");
					}
				}
			} else {
				rspInfo.error = 3;
			}
		} catch (JSONException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			rspInfo.error = 3;
			e.printStackTrace();
		}
		return rspInfo;
	}

}
