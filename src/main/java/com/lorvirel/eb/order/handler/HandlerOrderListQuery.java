/*
 * Turns the raw response string of an order list query, carried in msg.obj, into an event on the
 * shared EventsHandler singleton. A null string leaves rspObj null and yields an ErrorEvent with
 * code 2. A parsed response with error 0 yields an OrderListQueryEvent holding the order vector,
 * and any other response yields an ErrorEvent with the server's code and message.
 */
package com.lorvirel.eb.order.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.order.event.OrderListQueryEvent;
import com.lorvirel.eb.order.parse.OrderListQueryRspInfo;

public class HandlerOrderListQuery extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		OrderListQueryRspInfo rspObj = null;
		if (content != null) {
			rspObj = OrderListQueryRspInfo.parseJson(content);
		}

		EventsHandler eventshandler = EventsHandler.getIntance();
		if (rspObj != null) {
			if (rspObj.error == 0) {
				OrderListQueryEvent event = new OrderListQueryEvent(rspObj.orderList);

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
