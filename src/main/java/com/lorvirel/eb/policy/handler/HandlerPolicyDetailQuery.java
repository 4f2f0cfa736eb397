/*
 * Parses a response string from msg_.obj into PolicyDetailQueryRspInfo and reports it through
 * EventsHandler. On success the parsed policyDetail is paired with the policy number given at
 * construction; any other outcome sends an ErrorEvent.
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyDetailQueryEvent;
import com.lorvirel.eb.policy.parse.PolicyDetailQueryRspInfo;

public class HandlerPolicyDetailQuery extends Handler {
	
	/**
	 * This is set once by the constructor and read only in the success branch, so error events
	 * never carry it.
	 */
	private String policyNo;
	
	public HandlerPolicyDetailQuery(String policyNo){
		this.policyNo = policyNo;
	}
	
	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyDetailQueryRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = PolicyDetailQueryRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				PolicyDetailQueryEvent event = new PolicyDetailQueryEvent(rspInfo.policyDetail,policyNo);
				eventHandler.setActionEvent(event);
				eventHandler.eventHandler();
			} else {
				eventHandler.setActionEvent(new ErrorEvent(rspInfo.error,rspInfo.errorMsg));
				eventHandler.eventHandler();
			}
		} else {
			eventHandler.setActionEvent(new ErrorEvent(2,null));
			eventHandler.eventHandler();
		}	
	}
}
