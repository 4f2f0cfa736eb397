/*
 * Turns each policy operation of PolicyOpInterface into one HTTP POST by pairing a request object
 * with a matching handler. Every method follows the same steps. It creates a new handler, wraps
 * its arguments in the operation's ReqInfo type, and serializes that with the type's static
 * getJson using the stored Context. It then passes the JSON and the handler to the inherited
 * httpPostSendMsg. The Context given to the constructor is the only state and is shared by all
 * calls. Methods return void and keep no reference to the handler, so the handler is the only
 * object carried along with the request.
 */
package com.lorvirel.eb.policy.op;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.policy.handler.HandlerCheckAddedPolcyByUserId;
import com.lorvirel.eb.policy.handler.HandlerPolicyAccidentalValueQuery;
import com.lorvirel.eb.policy.handler.HandlerPolicyAllQuery;
import com.lorvirel.eb.policy.handler.HandlerPolicyAutoOnloadListCommit;
import com.lorvirel.eb.policy.handler.HandlerPolicyAutoOnloadListQuery;
import com.lorvirel.eb.policy.handler.HandlerPolicyDetailQuery;
import com.lorvirel.eb.policy.handler.HandlerPolicyHandOnloadListCommit;
import com.lorvirel.eb.policy.handler.HandlerPolicyOnloadGetOtp;
import com.lorvirel.eb.policy.handler.HandlerPolicyOnloadUserInfoCheck;
import com.lorvirel.eb.policy.handler.HandlerPolicyValueListQuery;
import com.lorvirel.eb.policy.handler.HandlerPolicyYearQuery;
import com.lorvirel.eb.policy.handler.HandlerProductRateListQuery;
import com.lorvirel.eb.policy.json.CheckAddedPolcyByUserIdReqInfo;
import com.lorvirel.eb.policy.json.PolicyAccidentalValueQueryReqInfo;
import com.lorvirel.eb.policy.json.PolicyAllQueryReqInfo;
import com.lorvirel.eb.policy.json.PolicyAutoOnloadListCommitReqInfo;
import com.lorvirel.eb.policy.json.PolicyAutoOnloadListQueryReqInfo;
import com.lorvirel.eb.policy.json.PolicyDetailQueryReqInfo;
import com.lorvirel.eb.policy.json.PolicyHandOnloadListCommitReqInfo;
import com.lorvirel.eb.policy.json.PolicyOnloadGetOtpReqInfo;
import com.lorvirel.eb.policy.json.PolicyOnloadUserInfoCheckReqInfo;
import com.lorvirel.eb.policy.json.PolicyValueListQueryReqInfo;
import com.lorvirel.eb.policy.json.PolicyYearQueryReqInfo;
import com.lorvirel.eb.policy.json.ProductRateListQueryReqInfo;

import java.util.Vector;

public class PolicyHttpPostOp extends HttpPostOp implements PolicyOpInterface{

	/**
	 * Set once by the constructor and read only as the first argument to each getJson call; it is
	 * never passed to httpPostSendMsg.
	 */
	private Context context;
	
	public PolicyHttpPostOp(Context context){
		super();
		// Stored without a null check, so a null Context surfaces only later inside getJson.
		this.context = context;
		
	}

	@Override
	public void checkAddedPolcyByUserId(String userId) {
		// A fresh handler per call means two requests in flight never share one handler instance;
		// the same holds for every method below.
		HandlerCheckAddedPolcyByUserId handler = new HandlerCheckAddedPolcyByUserId();
		CheckAddedPolcyByUserIdReqInfo reqInfo = new CheckAddedPolcyByUserIdReqInfo(userId);
		// getJson is static on the request class and takes the Context plus the request object;
		// its string is exactly what httpPostSendMsg receives.
		String json = CheckAddedPolcyByUserIdReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void policyAccidentalValueQuery(String userId) {
		HandlerPolicyAccidentalValueQuery handler = new HandlerPolicyAccidentalValueQuery();
		PolicyAccidentalValueQueryReqInfo reqInfo = new PolicyAccidentalValueQueryReqInfo(userId);
		String json = PolicyAccidentalValueQueryReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void policyAllQuery(String userId) {
		HandlerPolicyAllQuery handler = new HandlerPolicyAllQuery();
		PolicyAllQueryReqInfo reqInfo = new PolicyAllQueryReqInfo(userId);
		String json = PolicyAllQueryReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void policyAutoOnloadListCommit(String userId,boolean onloadFlag,Vector<String> policyNoList) {
		HandlerPolicyAutoOnloadListCommit handler = new HandlerPolicyAutoOnloadListCommit();
		// The Vector goes to the request constructor as the same reference, neither copied nor
		// checked here, so null or empty lists reach it unchanged.
		PolicyAutoOnloadListCommitReqInfo reqInfo = new PolicyAutoOnloadListCommitReqInfo(userId,onloadFlag,policyNoList);
		String json = PolicyAutoOnloadListCommitReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void policyAutoOnloadListQuery(String userId) {
		HandlerPolicyAutoOnloadListQuery handler = new HandlerPolicyAutoOnloadListQuery();
		PolicyAutoOnloadListQueryReqInfo reqInfo = new PolicyAutoOnloadListQueryReqInfo(userId);
		String json = PolicyAutoOnloadListQueryReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void policyDetailQuery(String userId, String policyNo) {
		// Unlike most handlers here, this one is built with policyNo, so each handler holds the
		// policy number of its own request.
		HandlerPolicyDetailQuery handler = new HandlerPolicyDetailQuery(policyNo);
		PolicyDetailQueryReqInfo reqInfo = new PolicyDetailQueryReqInfo(userId,policyNo);
		String json = PolicyDetailQueryReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	/**
	 * policyNo is passed through unchanged, so it must already be in the form the request
	 * object expects.
	 */
	@Override
	public void policyHandOnloadListCommit(String userId,String policyNo) {
		// The handler takes no arguments, so the policy number lives only in the request object.
		HandlerPolicyHandOnloadListCommit handler = new HandlerPolicyHandOnloadListCommit();
		PolicyHandOnloadListCommitReqInfo reqInfo = new PolicyHandOnloadListCommitReqInfo(userId,policyNo);
		String json = PolicyHandOnloadListCommitReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void policyOnloadGetOtp(String mobileNo) {
		// The handler also receives mobileNo, not only the request.
		HandlerPolicyOnloadGetOtp handler = new HandlerPolicyOnloadGetOtp(mobileNo);
		PolicyOnloadGetOtpReqInfo reqInfo = new PolicyOnloadGetOtpReqInfo(mobileNo);
		String json = PolicyOnloadGetOtpReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void policyOnloadUserInfoCheck(String mobileNo, String clientName, String idType,
			String idNo, String sexCode, String birthday, String userId) {
		HandlerPolicyOnloadUserInfoCheck handler = new HandlerPolicyOnloadUserInfoCheck();
		// The seven strings go to the request constructor in parameter order, mobileNo first and
		// userId last; reordering the parameters must be matched here.
		PolicyOnloadUserInfoCheckReqInfo reqInfo = new PolicyOnloadUserInfoCheckReqInfo(mobileNo,clientName,idType,idNo,sexCode,birthday,userId);
		String json = PolicyOnloadUserInfoCheckReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void policyValueListQuery(String userId) {
		
		HandlerPolicyValueListQuery handler = new HandlerPolicyValueListQuery();
		PolicyValueListQueryReqInfo reqInfo = new PolicyValueListQueryReqInfo(userId);
		String json = PolicyValueListQueryReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void policyYearQuery(String userId, int year) {
		
		// The year goes to both the handler and the request, so each handler carries the year it
		// was created for.
		HandlerPolicyYearQuery handler = new HandlerPolicyYearQuery(year);
		PolicyYearQueryReqInfo reqInfo = new PolicyYearQueryReqInfo(userId,year);
		String json = PolicyYearQueryReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

	@Override
	public void productRateListQuery(String productCode) {

		
		// productCode goes to both handler and request; this is the only operation here that sends
		// neither userId nor mobileNo.
		HandlerProductRateListQuery handler = new HandlerProductRateListQuery(productCode);
		ProductRateListQueryReqInfo reqInfo = new ProductRateListQueryReqInfo(productCode);
		String json = ProductRateListQueryReqInfo.getJson(context, reqInfo);
		httpPostSendMsg(json, handler);
	}

}
