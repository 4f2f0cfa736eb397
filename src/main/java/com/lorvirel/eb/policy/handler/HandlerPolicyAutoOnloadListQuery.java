/*
 * Parses the String in msg_.obj into PolicyAutoOnloadListQueryRspInfo. When error is 0 it hands
 * EventsHandler a PolicyAutoOnloadListQueryEvent with the parsed policyList, otherwise an
 * ErrorEvent, and then calls eventHandler().
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyAutoOnloadListQueryEvent;
import com.lorvirel.eb.policy.parse.PolicyAutoOnloadListQueryRspInfo;

public class HandlerPolicyAutoOnloadListQuery extends Handler {
	
	public HandlerPolicyAutoOnloadListQuery(){
	}
	
	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyAutoOnloadListQueryRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = PolicyAutoOnloadListQueryRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				// policyList is passed to the event with no null or empty check here, so an empty
				// list still produces a success event rather than an error.
				PolicyAutoOnloadListQueryEvent event = new PolicyAutoOnloadListQueryEvent(rspInfo.policyList);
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
