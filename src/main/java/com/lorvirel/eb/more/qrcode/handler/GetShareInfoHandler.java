/*
 * Converts the get-share-info reply carried in a Message into an event on the shared
 * EventsHandler. The text in msg.obj is parsed by GetShareInfoRspInfo. Error 0 dispatches a
 * GetShareInfoEvent holding the whole parsed response, and any other code dispatches an ErrorEvent
 * with the parsed code and message. A null obj skips parsing and falls through to the final
 * branch. Each branch sets the event before calling eventHandler.
 */
package com.lorvirel.eb.more.qrcode.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.base.share.GetShareInfoRspInfo;
import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.more.qrcode.event.GetShareInfoEvent;

public class GetShareInfoHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String content = (String) msg.obj;
		GetShareInfoRspInfo rspObj = null;
		if(content!=null){
			rspObj = GetShareInfoRspInfo.parseJson(content);	
		}
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj!=null){
			if(rspObj.error==0){
				GetShareInfoEvent event = new GetShareInfoEvent(rspObj);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			}else{
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error,rspObj.errorMsg);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}
		}else{
			// no response content: report as network error
			ErrorEvent errorEvent = new ErrorEvent(2,null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
	}
}
