/*
 * Parses the String in msg_.obj into PolicyHandOnloadListCommitRspInfo and gives EventsHandler a
 * PolicyHandOnloadListCommitEvent with the parsed flag when error is 0, or an ErrorEvent
 * otherwise, before calling eventHandler().
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyHandOnloadListCommitEvent;
import com.lorvirel.eb.policy.parse.PolicyHandOnloadListCommitRspInfo;

public class HandlerPolicyHandOnloadListCommit extends Handler {
	
	public HandlerPolicyHandOnloadListCommit(){
	}
	
	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyHandOnloadListCommitRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = PolicyHandOnloadListCommitRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		
		// A null obj and a null parse result are treated the same way: both send ErrorEvent code 2
		// with a null message. A nonzero error keeps the server's code and text.
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				PolicyHandOnloadListCommitEvent event = new PolicyHandOnloadListCommitEvent(rspInfo.flag);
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
