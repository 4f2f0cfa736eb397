/*
 * Sends customer-management requests over HTTP POST. Each method wraps its arguments in a request
 * object, turns it into a JSON string with that type's getJson and the stored context, and passes
 * the string and a fresh handler to the inherited httpPostSendMsg. Nothing is returned to the
 * caller, so results arrive only through the handler. The methods differ in which server address
 * constant they pass and whether they add a trailing false flag.
 */
package com.lorvirel.app.main.service.op;

import android.content.Context;

import com.lorvirel.app.common.constant.BaseConstant;
import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.http.HttpPostOp;
import com.lorvirel.app.main.account.handler.GetCertInfoHandler;
import com.lorvirel.app.main.account.json.GetCertInfoReqinfo;
import com.lorvirel.app.main.service.event.BindStaffInfoHandler;
import com.lorvirel.app.main.service.event.GetStaffInfoByEmpNoHandler;
import com.lorvirel.app.main.service.event.PolicyDetailQueryHandler;
import com.lorvirel.app.main.service.handler.BindAgentHandler;
import com.lorvirel.app.main.service.handler.QueryStaffInfoHandler;
import com.lorvirel.app.main.service.json.BindAgentReqinfo;
import com.lorvirel.app.main.service.json.BindStaffInfoReqinfo;
import com.lorvirel.app.main.service.json.GetStaffInfoByEmpNoReqinfo;
import com.lorvirel.app.main.service.json.PolicyDetailQueryReqinfo;
import com.lorvirel.app.main.service.json.QueryStaffInfoReqinfo;

public class CustomerMgHttpPostOp extends HttpPostOp implements CustomerMgOpInterface{

	/**
	 * Used only as the first argument to each getJson call.
	 */
	private Context context;
	/**
	 * Set once in the constructor and passed as is to every handler that accepts a listener, so a
	 * null listener reaches those handlers unchanged.
	 */
	ActionEventListener ael;
	
	public CustomerMgHttpPostOp(Context context,ActionEventListener ael){
		this.context=context;
		this.ael=ael;
	}
	
	/**
	 * Uses the three-argument send with EFS_MAS_NEED_LOGIN_SERVER_IP and no false flag, the same
	 * form as bindStaffInfo.
	 */
	public void getStaffInfoByEmpNo(String efsUserId,String empNo) {
		GetStaffInfoByEmpNoHandler handler = new GetStaffInfoByEmpNoHandler(ael);
		this.httpPostSendMsg(
				GetStaffInfoByEmpNoReqinfo.getJson(context,new GetStaffInfoByEmpNoReqinfo(efsUserId, empNo)),
				handler, BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP);
	}

	public void bindStaffInfo(String efsUserId, String empNo, String bindType) {
		BindStaffInfoHandler handler = new BindStaffInfoHandler();
		this.httpPostSendMsg(
				BindStaffInfoReqinfo.getJson(context,new BindStaffInfoReqinfo(efsUserId, empNo, bindType)),
				handler, BaseConstant.EFS_MAS_NEED_LOGIN_SERVER_IP);
		
	}

	/**
	 * Uses the two-argument send, the only method here that names no server address constant.
	 */
	public void policyDetailQuery(String policyNo) {
		PolicyDetailQueryHandler handler = new PolicyDetailQueryHandler();
		this.httpPostSendMsg(PolicyDetailQueryReqinfo.getJson(context,new PolicyDetailQueryReqinfo(policyNo)),handler);
	}

	@Override
	public void getCertInfo() {
		// getCertInfo, the staff lookups and bindAgent hand the listener to their handlers; the
		// other handlers here are built without it.
		GetCertInfoHandler handler = new GetCertInfoHandler(ael);
		// The request object takes no arguments. This is the only method here that sends to
		// EFS_NEED_LOGIN_SERVER_IP.
		this.httpPostSendMsg(GetCertInfoReqinfo.getJson(context,new GetCertInfoReqinfo()),handler,BaseConstant.EFS_NEED_LOGIN_SERVER_IP,false);
		
	}

	
	@Override
	public void bindAgent(String empNo, String bindType, String bindChannel) {
		BindAgentHandler handler = new BindAgentHandler(ael);
		// The request constructor takes the bind channel before the bind type, the
		// reverse of this method's parameters, so keep this argument order.
		this.httpPostSendMsg(BindAgentReqinfo.getJson(context,new BindAgentReqinfo(empNo,bindChannel,bindType)),handler,BaseConstant.EFS_NEW_NEED_LOGIN_SERVER_IP,false);
		
	}

	@Override
	public void queryStaffInfo(String staffNo) {
		QueryStaffInfoHandler handler = new QueryStaffInfoHandler(ael);
		// Sends to the same EFS_NEW_NEED_LOGIN_SERVER_IP address as bindAgent, with the same false
		// flag.
		this.httpPostSendMsg(QueryStaffInfoReqinfo.getJson(context,new QueryStaffInfoReqinfo(staffNo)),handler,BaseConstant.EFS_NEW_NEED_LOGIN_SERVER_IP,false);
	}
	
	
}
