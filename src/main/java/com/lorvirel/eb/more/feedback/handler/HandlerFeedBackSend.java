/*
 * Turns the raw feedback-send reply carried in a Message into an event on the shared
 * EventsHandler. The text in msg.obj is parsed by FeedBackRepInfo. Error 0 yields a
 * FeedBackSendEvent holding hasPresent, and any other code yields an ErrorEvent with the parsed
 * code and message. Each branch sets the event before calling eventHandler.
 */
package com.lorvirel.eb.more.feedback.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.more.feedback.event.FeedBackEvent;
import com.lorvirel.eb.more.feedback.event.FeedBackSendEvent;
import com.lorvirel.eb.more.feedback.parse.FeedBackRepInfo;

public class HandlerFeedBackSend extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String content = (String) msg.obj;
		FeedBackRepInfo rspObj = null;
		// parseJson returns an object in every case, so rspObj stays null only when msg.obj was
		// null.
		if(content!=null)
		{
			rspObj = FeedBackRepInfo.parseJson(content);	
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj!=null)
		{
			if(rspObj.error == 0)
			{
				FeedBackEvent event = new FeedBackSendEvent(rspObj.hasPresent);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			}
			else
			{
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error,rspObj.errorMsg);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}
		}
		else
		{
			// no response content: report as network error
			ErrorEvent errorEvent = new ErrorEvent(2,null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
	}
}
