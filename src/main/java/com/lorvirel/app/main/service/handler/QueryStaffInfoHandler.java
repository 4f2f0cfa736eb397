package com.lorvirel.app.main.service.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryStaffInfoEvent;
import com.lorvirel.app.main.service.parse.QueryStaffInfoRspinfo;

/**
 * Turns the raw reply string in msg.obj into a QueryStaffInfoEvent and dispatches it through the
 * shared EventsHandler to the listener that asked (the PK screens use the same event code for their
 * own events).
 */
public class QueryStaffInfoHandler extends Handler
{
	ActionEventListener ael;

	public QueryStaffInfoHandler(ActionEventListener ael)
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
			QueryStaffInfoRspinfo rspinfo = QueryStaffInfoRspinfo.parseJson(value);
			
			// Success needs resultCode "Y"; only then are empNo, empName and empPhone passed on,
			// otherwise all three are null.
			if(rspinfo!=null && "Y".equals(rspinfo.resultCode))
			{
				QueryStaffInfoEvent event = new QueryStaffInfoEvent(rspinfo.empNo,rspinfo.empName, rspinfo.empPhone, true,rspinfo.resultMsg);
				eventHanlder.setActionEvent(event);
			}
			else
			{
				QueryStaffInfoEvent event =new QueryStaffInfoEvent(null,null,null,false,rspinfo != null ? rspinfo.resultMsg : null);
				eventHanlder.setActionEvent(event);
			}
		}
		else
		{
			// A null reply still produces a failed event, with no message.
			QueryStaffInfoEvent event =new QueryStaffInfoEvent(null,null,null,false,null);
			eventHanlder.setActionEvent(event);
		}
		
		
		eventHanlder.eventHandler(ael);
	}
}
