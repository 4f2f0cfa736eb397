/*
 * Sends each customer-management operation as a JSON POST. Each method builds its request text
 * with the matching Reqinfo class and the stored context. It then hands that text, with a new
 * reply handler, to the inherited httpPostSendMsg. Results come back as events dispatched by those
 * handlers, not as return values, so callers must be registered listeners.
 */
package com.lorvirel.eb.customermanagement;

import android.content.Context;

import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.http.HttpPostOp;
import com.lorvirel.eb.more.querypolicy.PolicyDetailQueryHandler;
import com.lorvirel.eb.more.querypolicy.PolicyDetailQueryReqinfo;

public class CustomerMgHttpPostOp extends HttpPostOp implements CustomerMgOpInterface {
	private Context context;
	ActionEventListener ael;

	public CustomerMgHttpPostOp(Context context, ActionEventListener ael) {
		this.context = context;
		this.ael = ael;
	}

	@Override
	public void getStaffInfoByEmpNo(String efsUserId, String empNo) {
		GetStaffInfoByEmpNoHandler handler = new GetStaffInfoByEmpNoHandler();
		String reqMsg = GetStaffInfoByEmpNoReqinfo.getJson(context, new GetStaffInfoByEmpNoReqinfo(efsUserId, empNo));

		httpPostSendMsg(reqMsg, handler);
	}

	@Override
	public void bindStaffInfo(String efsUserId, String empNo,
			String bindType) {
		BindStaffInfoHandler handler = new BindStaffInfoHandler();
		String reqMsg = BindStaffInfoReqinfo.getJson(context, new BindStaffInfoReqinfo(efsUserId, empNo, bindType));
		httpPostSendMsg(reqMsg, handler);
	}

	@Override
	public void checkBindStatus(String efsUserId) {
		CheckBindStatusHandler handler = new CheckBindStatusHandler();
		String reqMsg = CheckBindStatusReqinfo.getJson(context, new CheckBindStatusReqinfo(efsUserId));
		httpPostSendMsg(reqMsg, handler);
	}

	@Override
	public void policyDetailQuery(String policyNo) {
		// The policy query uses the handler and request classes from the querypolicy package
		// rather than classes from this package.
		PolicyDetailQueryHandler handler = new PolicyDetailQueryHandler();
		String reqMsg = PolicyDetailQueryReqinfo.getJson(context, new PolicyDetailQueryReqinfo(policyNo));

		httpPostSendMsg(reqMsg, handler);
	}

}
