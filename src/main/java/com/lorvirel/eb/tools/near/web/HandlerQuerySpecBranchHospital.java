/*
 * Delivers the result of the hospital query for one branch. The reply string is parsed by
 * QuerySpecBranchHospitalRspInfo.parseJson, and the outcome is pushed through the EventsHandler
 * instance. Error 0 sends a QuerySpecBranchHospitalEvent; anything else sends an ErrorEvent.
 */
package com.lorvirel.eb.tools.near.web;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;

public class HandlerQuerySpecBranchHospital extends Handler
{
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		String content = (String) msg.obj;
		QuerySpecBranchHospitalRspInfo rspObj= null;
		if (content != null) 
		{
			rspObj = QuerySpecBranchHospitalRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if (rspObj != null) 
		{
			// With error 0 the parser has already filled hospitalInfoList. Any nonzero code,
			// including 3 from a failed parse, goes out as an ErrorEvent with the server's
			// errorMsg or null.
			if (rspObj.error == 0) 
			{
				QuerySpecBranchHospitalEvent	event = new QuerySpecBranchHospitalEvent(rspObj.hospitalInfoList);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			}
			else
			{
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error, rspObj.errorMsg);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}
		} 
		else
		{
			ErrorEvent errorEvent = new ErrorEvent(2, null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
	}

}
