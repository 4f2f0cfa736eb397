/*
 * Receives a response string in a Message, parses it into PolicyAccidentalValueQueryRspInfo and
 * reports the outcome through EventsHandler. An error of 0 sends the parsed level in a
 * PolicyAccidentalValueQueryEvent, and a nonzero error sends its code and message in an
 * ErrorEvent. A null string or a null parse result sends an ErrorEvent with code 2 and no message.
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyAccidentalValueQueryEvent;
import com.lorvirel.eb.policy.parse.PolicyAccidentalValueQueryRspInfo;

public class HandlerPolicyAccidentalValueQuery extends Handler {
	public HandlerPolicyAccidentalValueQuery(){
	}
	
	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyAccidentalValueQueryRspInfo rspInfo = null;
		// A null obj skips parsing and leaves rspInfo null, so control falls to the final branch.
		if (rspDoc != null) {
			rspInfo = PolicyAccidentalValueQueryRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				PolicyAccidentalValueQueryEvent event = new PolicyAccidentalValueQueryEvent(rspInfo.level);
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
