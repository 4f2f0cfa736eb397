/*
 * Turns the raw update-check reply carried by a Handler message into an AppUpdateCheckEvent and
 * fires it through the EventsHandler singleton. The message object is read as a JSON string, and a
 * nonzero error code gives a failed event that still carries the parsed fields. The auto flag set
 * at construction goes into every event.
 */
package com.lorvirel.eb.base.update;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;

public class HandlerAppUpdateCheck extends Handler{
	private boolean  auto;
	
	public HandlerAppUpdateCheck(boolean  auto){
		this.auto = auto;
	}
	
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		AppUpdateCheckRspInfo  rspObj = null;
		String  content = (String)msg.obj;

		if(content != null) {
			rspObj = AppUpdateCheckRspInfo.parseJson(content);
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj != null) {
			
			if(rspObj.error ==0) {
				AppUpdateCheckEvent  event = new AppUpdateCheckEvent(true, rspObj.flag, rspObj.version, rspObj.url, rspObj.content, rspObj.versionName, auto);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			}else{
				AppUpdateCheckEvent event = new AppUpdateCheckEvent(false, rspObj.flag, rspObj.version, rspObj.url, rspObj.content, rspObj.versionName, auto);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();				
			}
		}else{
			// A null message or a failed parse yields a failed event with zero version numbers and
			// null text fields.
			AppUpdateCheckEvent event = new AppUpdateCheckEvent(false, 0, 0, null, null, null, auto);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		}		
	}	
}
