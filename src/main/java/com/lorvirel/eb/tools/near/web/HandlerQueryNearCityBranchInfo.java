/*
 * Delivers the result of the nearest-branch query. The reply string in msg.obj is parsed by
 * QueryNearCityBranchInfoRspInfo.parseJson. The outcome goes through the EventsHandler instance as
 * a QueryNearCityBranchInfoEvent on error 0, or as an ErrorEvent otherwise.
 */
package com.lorvirel.eb.tools.near.web;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;

public class HandlerQueryNearCityBranchInfo extends Handler
{
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		String content = (String) msg.obj;
		QueryNearCityBranchInfoRspInfo rspObj= null;
		if (content != null) 
		{
			rspObj = QueryNearCityBranchInfoRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if (rspObj != null) 
		{
			// Error 0 means the parser has built branchInfoList, so the event carries a non-null
			// Vector, which is empty when the reply's list array has no entries.
			if (rspObj.error == 0) 
			{
				QueryNearCityBranchInfoEvent	event = new QueryNearCityBranchInfoEvent(rspObj.branchInfoList);   //通知最近市公司信息查询已经完成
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
