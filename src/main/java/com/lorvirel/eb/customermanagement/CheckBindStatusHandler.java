/*
 * Converts a raw checkBindStatus reply string from msg.obj into a CheckBindStatusEvent and
 * dispatches it through the shared EventsHandler. It stores the event with setActionEvent before
 * calling eventHandler.
 */
package com.lorvirel.eb.customermanagement;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;

public class CheckBindStatusHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String)msg.obj;

		 CheckBindStatusRspinfo rspObj = null;
		 // A null msg.obj is never parsed, so no event fires and the listener waiting for it hears
		 // nothing.
		 if(content != null){
			 rspObj = CheckBindStatusRspinfo.parseJson(content);
		 }
			 
       EventsHandler eventshandler = EventsHandler.getIntance();
       if(rspObj != null){
			CheckBindStatusEvent event = new CheckBindStatusEvent(rspObj.empNo,rspObj.empName,rspObj.message,rspObj.flag,rspObj.error);
				
			eventshandler.setActionEvent(event);
            eventshandler.eventHandler();
        }
	}
}
