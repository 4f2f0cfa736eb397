/*
 * Takes a login-status response string delivered as a Handler message and, when it reports
 * NOT_LOGGED_IN, raises a LoginDisableEvent through the shared EventsHandler. A null payload,
 * unparseable JSON or any other status does nothing.
 */
package com.lorvirel.eb.login;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;

public class LoginStatusHandler extends Handler {
	ActionEventListener ael;
	
	public LoginStatusHandler(ActionEventListener ael){
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a String or null, since any other type throws ClassCastException here.
		String content = (String) msg.obj;
		LoginStatusRspinfo rspObj = null;
		if(content != null){
			rspObj = LoginStatusRspinfo.parseJson(content);
		}
		if(rspObj != null && rspObj.status != null && rspObj.status.equals(LoginStatusRspinfo.NOT_LOGGED_IN)){
			// ael must be non-null because its class is logged here.
			Log.i("sino", "LoginDisableEvent:ael="+ael.getClass().toString());
			EventsHandler eventshandler = EventsHandler.getIntance();
			LoginDisableEvent event = new LoginDisableEvent();
			// The event is stored before eventHandler() runs, so the dispatch acts on this event.
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		}
	}
}
