/*
 * Parses an order-list reply and broadcasts the result through the shared EventsHandler: an
 * OrderListQueryEvent on error 0, and an ErrorEvent otherwise.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.OrderListQueryEvent;
import com.lorvirel.app.main.account.parse.OrderListQueryRspInfo;

public class HandlerOrderListQuery extends Handler {
	
	public HandlerOrderListQuery(){
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		OrderListQueryRspInfo rsp = null;
		String result = (String)msg.obj;
		if(result!=null){
			rsp = OrderListQueryRspInfo.parseJson(result);
		}
		EventsHandler ev = EventsHandler.getIntance();
		
		if (rsp!=null) {
			if (rsp.error==0) {
				// The success flag is fixed to true because this branch is reached only on error
				// 0; the last two arguments are passed as empty strings.
				OrderListQueryEvent event = new OrderListQueryEvent(true,rsp.resultMsg,rsp.orderList,"","");
				ev.setActionEvent(event);
				ev.eventHandler();
			}
			else {
				ErrorEvent event = new ErrorEvent(rsp.error, rsp.errorMsg);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
		}
		else {
			// Code 2 with no message marks a null or unparsable reply.
			ErrorEvent event = new ErrorEvent(2, null);
			ev.setActionEvent(event);
			ev.eventHandler();
		}
	}
}
