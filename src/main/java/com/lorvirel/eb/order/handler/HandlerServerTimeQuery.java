/*
 * Turns the raw server time response in msg.obj into a ServerTimeQueryEvent on the shared
 * EventsHandler, or into an ErrorEvent with code 2 when the string is null or the parse gives
 * null.
 */
package com.lorvirel.eb.order.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.order.event.ServerTimeQueryEvent;
import com.lorvirel.eb.order.parse.ServerTimeQueryRspInfo;

public class HandlerServerTimeQuery extends Handler {
	@Override
	public void handleMessage(Message msg) {
		String content = (String) msg.obj;
		ServerTimeQueryRspInfo rspObj = null;
		if (content != null) {
			rspObj = ServerTimeQueryRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		// No error code is read here, so any non-null parse result is dispatched as a time event.
		if (rspObj != null) {
			ServerTimeQueryEvent event = new ServerTimeQueryEvent(rspObj.date);

			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		} else {
			// 2: 响应解析失败
			ErrorEvent errorEvent = new ErrorEvent(2, null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
	}
}
