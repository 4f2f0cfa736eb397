/*
 * Turns the reply text in msg.obj into a GetStaffInfoByEmpNoEvent and dispatches it to registered
 * listeners through the shared EventsHandler. When the reply text is null, no event is raised.
 */
package com.lorvirel.eb.customermanagement;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;

public class GetStaffInfoByEmpNoHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		GetStaffInfoByEmpNoRspinfo rspObj = null;
		// parseJson always returns an object, so the null check below skips dispatch only when
		// content was null.
		if(content!=null){
			rspObj =GetStaffInfoByEmpNoRspinfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj!=null){
			GetStaffInfoByEmpNoEvent event = new GetStaffInfoByEmpNoEvent(rspObj.empNo, rspObj.empName, rspObj.message, rspObj.flag, rspObj.error);
			// The shared handler is given the event before dispatch is triggered.
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		}

	}

}
