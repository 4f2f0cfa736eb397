/*
 * Parses a response string from msg_.obj into PolicyYearQueryRspInfo and reports through
 * EventsHandler. On error 0 it sends the parsed policyList together with the year given at
 * construction in a PolicyYearQueryEvent; otherwise it sends an ErrorEvent.
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyYearQueryEvent;
import com.lorvirel.eb.policy.parse.PolicyYearQueryRspInfo;

public class HandlerPolicyYearQuery extends Handler {
	
	/**
	 * This is stored once and used only in the success event. It is never sent with the query or
	 * checked against the response here.
	 */
	private int year;
	
	public HandlerPolicyYearQuery(int year) {
		this.year = year;
	}

	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyYearQueryRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = PolicyYearQueryRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				PolicyYearQueryEvent event = new PolicyYearQueryEvent(rspInfo.policyList, year);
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
