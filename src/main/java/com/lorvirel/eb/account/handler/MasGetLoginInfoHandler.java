/*
 * Parses a login-info response and always finishes with exactly one MasLoginFinishEvent. The event
 * is dispatched to the listener passed at construction rather than through the no-argument
 * eventHandler call.
 */
package com.lorvirel.eb.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.account.event.MasLoginFinishEvent;
import com.lorvirel.eb.account.parse.MasGetLoginInfoRspinfo;
import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;

public class MasGetLoginInfoHandler extends Handler {
	
	ActionEventListener ael = null;
	
	public MasGetLoginInfoHandler(ActionEventListener ael){
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String)msg.obj;
		MasGetLoginInfoRspinfo rspObj = null;
		if(content != null){
			rspObj = MasGetLoginInfoRspinfo.parseJson(content);
		}
		// Success needs a parsed object, error 0 and flag "Y" together. Any miss reports failure
		// with a null user, using the server message when an object was parsed and the fixed text
		// otherwise, so a null response still yields an event.
		if(rspObj!=null&&rspObj.error==0 && "Y".equals(rspObj.flag)){
			EventsHandler eventshandler = EventsHandler.getIntance();
			MasLoginFinishEvent event = new MasLoginFinishEvent(rspObj.user, true, rspObj.message);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler(ael);
		}else{
			EventsHandler eventshandler = EventsHandler.getIntance();
			String message = "登录失败";
			if(rspObj != null){
				message = rspObj.message;
			}
			MasLoginFinishEvent event = new MasLoginFinishEvent(null, false, message);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler(ael);
		}
		
	}
	
}
