/*
 * Whenever the reply parses, sends a GotoCashEvent with a success flag and resultMsg, where
 * success means resultCode "Y". The event is broadcast through the shared EventsHandler with no
 * listener argument.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GotoCashEvent;
import com.lorvirel.app.main.account.parse.GotoCashRspInfo;

public class GotoCashHandler extends Handler {
	
	public GotoCashHandler(){
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		GotoCashRspInfo rsp = null;
		String result = (String)msg.obj;
		if(result!=null){
			rsp = GotoCashRspInfo.parseJson(result);
		}
		EventsHandler ev = EventsHandler.getIntance();
		if (rsp!=null) {
			if ("Y".equals(rsp.resultCode)) {
				GotoCashEvent event =new GotoCashEvent(true,rsp.resultMsg);
				ev.setActionEvent(event);
				ev.eventHandler();
			}else{
				GotoCashEvent event =new GotoCashEvent(false,rsp.resultMsg);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
		}
		else {
			// A null or unparsable reply arrives as an ErrorEvent with code 2 instead of a
			// GotoCashEvent, so the outcome comes as a different event type.
			ErrorEvent event = new ErrorEvent(2, null);
			ev.setActionEvent(event);
			ev.eventHandler();
		}
	}
}
