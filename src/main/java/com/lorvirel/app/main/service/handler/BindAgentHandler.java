package com.lorvirel.app.main.service.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.BindAgentEvent;
import com.lorvirel.app.main.service.parse.BindAgentRspinfo;

/**
 * Turns the raw reply string in msg.obj into a BindAgentEvent and dispatches it through the shared
 * EventsHandler to the listener that asked (the PK screens use the same event code for their own
 * events).
 */
public class BindAgentHandler extends Handler
{
	ActionEventListener ael;

	public BindAgentHandler(ActionEventListener ael)
	{
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		String value = (String)msg.obj;
		EventsHandler eventHanlder = EventsHandler.getIntance();
		
		if(value != null)
		{
			BindAgentRspinfo rspinfo = BindAgentRspinfo.parseJson(value);
			
			// Success needs a parsed reply whose resultCode is "Y"; only then are empNo and
			// empName passed on.
			if(rspinfo!=null && "Y".equals(rspinfo.resultCode))
			{
				BindAgentEvent event = new BindAgentEvent(rspinfo.empNo,rspinfo.empName,true,rspinfo.resultMsg);
				eventHanlder.setActionEvent(event);
			}
			else
			{
				BindAgentEvent event =new BindAgentEvent(null,null,false,rspinfo!=null ? rspinfo.resultMsg : null);
				eventHanlder.setActionEvent(event);
			}
		}
		else
		{
			// A null reply still produces a failed event, with no message.
			BindAgentEvent event =new BindAgentEvent(null,null,false,null);
			eventHanlder.setActionEvent(event);
		}
		
		
		// Every path sets one event before this dispatch.
		eventHanlder.eventHandler(ael);
	}
}
