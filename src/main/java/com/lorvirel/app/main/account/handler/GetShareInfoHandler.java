/*
 * Converts a String reply into either a GetShareInfoEvent holding the whole parsed reply or an
 * ErrorEvent. The event is broadcast through the shared EventsHandler with the no-argument
 * eventHandler, since this handler holds no listener.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetShareInfoEvent;
import com.lorvirel.app.main.account.parse.GetShareInfoRspinfo;

public class GetShareInfoHandler extends Handler {
	
	public GetShareInfoHandler(){
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String result = (String)msg.obj;
		GetShareInfoRspinfo shareInfoRsp = null;
		if(result!=null){
			shareInfoRsp = GetShareInfoRspinfo.parseJson(result);
		}
		
		EventsHandler ev = EventsHandler.getIntance();
		
		if (shareInfoRsp!=null) {
			if (shareInfoRsp.error==0) {
				GetShareInfoEvent event = new GetShareInfoEvent(shareInfoRsp);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
			else {
				ErrorEvent event = new ErrorEvent(shareInfoRsp.error,shareInfoRsp.errorMsg);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
		}
		else {
			// Reached when the reply was null or parseJson returned null; code 2 is sent with no
			// message.
			ErrorEvent event = new ErrorEvent(2, null);
			ev.setActionEvent(event);
			ev.eventHandler();
		}
	}
	
}
