/*
 * Parses the String in msg_.obj into PolicyAutoOnloadListCommitRspInfo and gives EventsHandler
 * either a PolicyAutoOnloadListCommitEvent with the parsed flag or an ErrorEvent, then calls
 * eventHandler() to dispatch it.
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyAutoOnloadListCommitEvent;
import com.lorvirel.eb.policy.parse.PolicyAutoOnloadListCommitRspInfo;

public class HandlerPolicyAutoOnloadListCommit extends Handler {
	
	public HandlerPolicyAutoOnloadListCommit(){
	}
	
	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyAutoOnloadListCommitRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = PolicyAutoOnloadListCommitRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		
		// There are three outcomes. An error of 0 sends the flag, a nonzero error forwards the
		// response's own code and message, and a missing or unparsed response sends code 2 with a
		// null message.
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				PolicyAutoOnloadListCommitEvent event = new PolicyAutoOnloadListCommitEvent(rspInfo.flag);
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
