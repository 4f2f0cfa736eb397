/*
 * Parses the String in msg_.obj into PolicyOnloadUserInfoCheckRspInfo and passes EventsHandler
 * either a PolicyOnloadUserInfoCheckEvent or an ErrorEvent, calling eventHandler() right after
 * each set.
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyOnloadUserInfoCheckEvent;
import com.lorvirel.eb.policy.parse.PolicyOnloadUserInfoCheckRspInfo;

public class HandlerPolicyOnloadUserInfoCheck extends Handler {
	
	public HandlerPolicyOnloadUserInfoCheck(){
	}
	
	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyOnloadUserInfoCheckRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = PolicyOnloadUserInfoCheckRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				// On success three parsed fields go into the event. rspInfo.msg is a separate
				// field from errorMsg, which only the nonzero-error branch reads.
				PolicyOnloadUserInfoCheckEvent event = new PolicyOnloadUserInfoCheckEvent(rspInfo.flag,rspInfo.mobileIsSame,rspInfo.msg);
				eventHandler.setActionEvent(event);
				eventHandler.eventHandler();
			} else {
				eventHandler.setActionEvent(new ErrorEvent(rspInfo.error,rspInfo.errorMsg));
				eventHandler.eventHandler();
			}
		} else {
			// This branch is reached when obj was null or parseJson gave null, and it reports code
			// 2 with no message.
			eventHandler.setActionEvent(new ErrorEvent(2,null));
			eventHandler.eventHandler();
		}	
	}
}
