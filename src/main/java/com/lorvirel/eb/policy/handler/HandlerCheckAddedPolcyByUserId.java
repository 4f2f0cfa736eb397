/*
 * Turns a response string delivered in a Message into one event: the string is parsed into
 * CheckAddedPolcyByUserIdRspInfo, an error code of 0 yields a CheckAddedPolcyByUserIdEvent
 * carrying the parsed flag, and any other outcome yields an ErrorEvent. In every branch the event
 * goes to setActionEvent and then eventHandler() is called on the object from
 * EventsHandler.getIntance().
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.CheckAddedPolcyByUserIdEvent;
import com.lorvirel.eb.policy.parse.CheckAddedPolcyByUserIdRspInfo;

public class HandlerCheckAddedPolcyByUserId extends Handler {
	public HandlerCheckAddedPolcyByUserId(){
	}
	
	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		// msg_.obj must be a String or null; any other type throws ClassCastException at this
		// cast.
		String rspDoc = (String) msg_.obj;
		CheckAddedPolcyByUserIdRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = CheckAddedPolcyByUserIdRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				CheckAddedPolcyByUserIdEvent event = new CheckAddedPolcyByUserIdEvent(rspInfo.flag);
				Log.i("sino", "HandlerCheckAddedPolcyByUserId");
				eventHandler.setActionEvent(event);
				eventHandler.eventHandler();
			} else {
				eventHandler.setActionEvent(new ErrorEvent(rspInfo.error,rspInfo.errorMsg));
				eventHandler.eventHandler();
			}
		} else {
			// no response or unparsable response
			eventHandler.setActionEvent(new ErrorEvent(2,null));
			eventHandler.eventHandler();
		}	
	}
}
