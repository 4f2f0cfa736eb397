/*
 * Delivers the result of the named-city branch query. The reply string in msg.obj is parsed by
 * QuerySpecCityBranchInfoRspInfo.parseJson. The EventsHandler instance then receives either a
 * QuerySpecCityBranchInfoEvent with the branch list or an ErrorEvent carrying the code and
 * message.
 */
package com.lorvirel.eb.tools.near.web;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;

public class HandlerQuerySpecCityBranchInfo extends Handler
{
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		String content = (String) msg.obj;
		QuerySpecCityBranchInfoRspInfo rspObj= null;
		if (content != null) 
		{
			rspObj = QuerySpecCityBranchInfoRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if (rspObj != null) 
		{
			// Only a zero error publishes the list; nonzero codes from the server and code 3 from
			// a failed parse both take the ErrorEvent branch.
			if (rspObj.error == 0) 
			{
				QuerySpecCityBranchInfoEvent	event = new QuerySpecCityBranchInfoEvent(rspObj.branchInfoList);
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
			// A null msg.obj skips parsing entirely and is reported with error code 2 and no
			// message.
			ErrorEvent errorEvent = new ErrorEvent(2, null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
	}

}
