/*
 * Parses an order-info reply and broadcasts an event through the shared EventsHandler. It sends an
 * OrderInfoQueryEvent with orderInfo when error is 0, or an ErrorEvent otherwise.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.main.account.event.OrderInfoQueryEvent;
import com.lorvirel.app.main.account.parse.OrderInfoQueryRspInfo;

import java.text.ParseException;

public class HandlerOrderInfoQuery extends Handler {
	
	public HandlerOrderInfoQuery(){
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		OrderInfoQueryRspInfo rsp = null;
		String result = (String)msg.obj;
		if(result!=null){
			try {
				// parseJson declares ParseException, which the log text ties to converting a
				// string to a date. When it is thrown, rsp stays null and the code below sends
				// ErrorEvent code 2, the same as for a null reply.
				rsp = OrderInfoQueryRspInfo.parseJson(result);
			} catch (ParseException e) {
				LorviRelLog.logErrorByClass(HandlerOrderInfoQuery.class.getSimpleName(), "OrderInfoQueryRspInfo.parseJson()-->String to Date error");
				e.printStackTrace();
			}
		}
		EventsHandler ev = EventsHandler.getIntance();
		
		if (rsp!=null) {
			if (rsp.error==0) {
				OrderInfoQueryEvent event = new OrderInfoQueryEvent(rsp.orderInfo);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
			else {
				// A parsed reply with a non-zero error passes its own code and errorMsg through
				// unchanged.
				ErrorEvent event = new ErrorEvent(rsp.error, rsp.errorMsg);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
		}
		else {
			ErrorEvent event = new ErrorEvent(2, null);
			ev.setActionEvent(event);
			ev.eventHandler();
		}
	}
}
