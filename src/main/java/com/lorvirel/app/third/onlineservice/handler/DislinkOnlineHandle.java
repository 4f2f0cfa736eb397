/*
 * Whatever the message holds, handleMessage builds a DislinkOnlineEvent with true and null and
 * passes it to the listener given at construction through EventsHandler.
 */
package com.lorvirel.app.third.onlineservice.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.onlineservice.event.DislinkOnlineEvent;

public class DislinkOnlineHandle extends Handler{
	
	ActionEventListener listener;
	
	public DislinkOnlineHandle(ActionEventListener listener){
		this.listener = listener;		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String) msg.obj;
		DislinkOnlineEvent dislinkOnlineEvent;
		
		// Each message gives the same event, so the listener sees the same outcome whatever the
		// server replied.
		dislinkOnlineEvent = new DislinkOnlineEvent(true, null);
		
		EventsHandler eventHandler = EventsHandler.getIntance();		
		// The event is set first because the following eventHandler call receives only the
		// listener.
		eventHandler.setActionEvent(dislinkOnlineEvent);
		eventHandler.eventHandler(this.listener);
	}

}
