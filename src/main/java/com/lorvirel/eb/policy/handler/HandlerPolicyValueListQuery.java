/*
 * Parses the response string in msg_.obj into PolicyValueListQueryRspInfo. It sends EventsHandler
 * a PolicyValueListQueryEvent holding policyValueList when error is 0, or an ErrorEvent otherwise,
 * and then dispatches it with eventHandler().
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyValueListQueryEvent;
import com.lorvirel.eb.policy.parse.PolicyValueListQueryRspInfo;

public class HandlerPolicyValueListQuery extends Handler {
	public HandlerPolicyValueListQuery(){
	}
	
	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyValueListQueryRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = PolicyValueListQueryRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		
		// A null rspInfo comes from a null obj or a null parse result. Either way it skips the
		// error-code check and sends ErrorEvent code 2.
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				PolicyValueListQueryEvent event = new PolicyValueListQueryEvent(rspInfo.policyValueList);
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
