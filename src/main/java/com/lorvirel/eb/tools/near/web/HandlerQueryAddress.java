/*
 * Turns the raw reply string of the address query into exactly one event. The string in msg.obj is
 * parsed with QueryAddressRspInfo.parseJson. A QueryAddressEvent carrying the address, or an
 * ErrorEvent, is then handed to the EventsHandler instance: the event is set first, then
 * eventHandler() is called.
 */
package com.lorvirel.eb.tools.near.web;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;

public class HandlerQueryAddress extends Handler
{
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		String content = (String) msg.obj;
		QueryAddressRspInfo rspObj= null;
		if (content != null) 
		{
			rspObj = QueryAddressRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if (rspObj != null) 
		{
			if (rspObj.error == 0) 
			{
				QueryAddressEvent	event = new QueryAddressEvent(rspObj.address);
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
			// Reached only when msg.obj is null, because parseJson returns an object for every
			// input; error code 2 marks that case.
			ErrorEvent errorEvent = new ErrorEvent(2, null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
	}

}
