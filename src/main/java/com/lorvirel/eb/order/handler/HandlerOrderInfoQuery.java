/*
 * Turns the raw response string of an order detail query, taken from msg.obj, into an event on the
 * shared EventsHandler. The string is parsed into OrderInfoQueryRspInfo. Error 0 yields an
 * OrderInfoQueryEvent, and any other error code yields an ErrorEvent with the server's message. A
 * null string or a failed parse yields an ErrorEvent with code 2. Each path sets the event before
 * it calls eventHandler.
 */
package com.lorvirel.eb.order.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.common.log.LorviRelLog;
import com.lorvirel.eb.order.event.OrderInfoQueryEvent;
import com.lorvirel.eb.order.parse.OrderInfoQueryRspInfo;

import java.text.ParseException;

public class HandlerOrderInfoQuery extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		OrderInfoQueryRspInfo rspObj = null;
		if (content != null) {
			try {
				rspObj = OrderInfoQueryRspInfo.parseJson(content);
			} catch (ParseException e) {
				// A date parse failure is only logged, and rspObj stays null, so the code-2 error
				// below is dispatched instead of an order event.
				LorviRelLog.logErrorByClass("HandlerOrderInfoQuery","OrderInfoQueryRspInfo.parseJson()-->String to Date error");
				e.printStackTrace();
			}
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if (rspObj != null) {
			if (rspObj.error == 0) {
				OrderInfoQueryEvent event = new OrderInfoQueryEvent(rspObj.orderInfo);

				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			} else {
				ErrorEvent errorEvent = new ErrorEvent(rspObj.error, rspObj.errorMsg);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}

		} else {
			// 2: 响应解析失败
			ErrorEvent errorEvent = new ErrorEvent(2, null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}
	}
}
