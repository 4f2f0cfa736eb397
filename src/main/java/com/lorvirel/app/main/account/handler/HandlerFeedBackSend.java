/*
 * Reports a feedback-send reply through the shared EventsHandler's no-argument dispatch. A parsed
 * reply with error 0 gives a FeedBackSendEvent carrying hasPresent. A non-zero error gives an
 * ErrorEvent with the reply's code and errorMsg. A null or unparsable reply gives ErrorEvent code
 * 2 with no message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.FeedBackSendEvent;
import com.lorvirel.app.main.account.parse.FeedBackRepInfo;

public class HandlerFeedBackSend extends Handler {
	
	public HandlerFeedBackSend(){
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		FeedBackRepInfo rsp = null;
		String result = (String)msg.obj;
		if(result!=null){
			rsp = FeedBackRepInfo.parseJson(result);
		}
		EventsHandler ev = EventsHandler.getIntance();
		
		if (rsp!=null) {
			if (rsp.error==0) {
				FeedBackSendEvent event = new FeedBackSendEvent(rsp.hasPresent);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
			else {
				ErrorEvent event = new ErrorEvent(rsp.error, rsp.errorMsg);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
		}
		else {
			ErrorEvent event = new ErrorEvent(2, null);
			ev.setActionEvent(event);
			ev.eventHandler();
		}
	}
}
