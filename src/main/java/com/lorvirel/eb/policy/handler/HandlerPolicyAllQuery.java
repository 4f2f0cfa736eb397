/*
 * Parses the response string in a Message into PolicyAllQueryRspInfo and passes exactly one event
 * to EventsHandler: a PolicyAllQueryEvent holding policyList when error is 0, otherwise an
 * ErrorEvent.
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyAllQueryEvent;
import com.lorvirel.eb.policy.parse.PolicyAllQueryRspInfo;

public class HandlerPolicyAllQuery extends Handler {
	public HandlerPolicyAllQuery() {
	}

	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyAllQueryRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = PolicyAllQueryRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		// rspInfo is null either when obj was null or when parseJson returned null, and both cases
		// end in the ErrorEvent with the fixed code 2.
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				PolicyAllQueryEvent event = new PolicyAllQueryEvent(rspInfo.policyList);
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
