/*
 * Turns an order-list reply into an event that carries the source and status strings given at
 * construction unchanged. msg.obj is parsed as JSON. A parsed reply gives an OrderListQueryEvent,
 * and a null or unparsed one gives error code 2. Each event goes to the stored listener when one
 * was given, otherwise to the no-argument eventHandler().
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.OrderListQueryEvent;
import com.lorvirel.app.main.account.parse.OrderListQueryRspInfo;

public class OrderListQuerysHandler extends Handler {
	private String source;
	private String status;
	/**
	 * Null when the two-argument constructor is used; every dispatch below tests it to choose
	 * between eventHandler() and eventHandler(ael).
	 */
	private ActionEventListener ael;
	
    public OrderListQuerysHandler(String source_, String status_)
    {
        source = source_;
        status = status_;
        ael = null;
    }
    
    public OrderListQuerysHandler(String source_, String status_, ActionEventListener ael_)
    {
        source = source_;
        status = status_;
        ael = ael_;
    }
    
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	String response = (String)msg.obj;
    	
    	OrderListQueryRspInfo orderListQueryRspInfo = null;
		if (response != null) {
			orderListQueryRspInfo = OrderListQueryRspInfo.parseJson(response);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if (orderListQueryRspInfo != null) {
			if ("Y".equals(orderListQueryRspInfo.resultCode)) {
				eh.setActionEvent(new OrderListQueryEvent(true, orderListQueryRspInfo.resultMsg, orderListQueryRspInfo.orderList, source, status));
				if (ael == null) {
					eh.eventHandler();
				} else {
					eh.eventHandler(ael);
				}
			} else {
				// A non-"Y" code keeps the server message but sends a null order list.
				eh.setActionEvent(new OrderListQueryEvent(false, orderListQueryRspInfo.resultMsg, null, source, status));
				if (ael == null) {
					eh.eventHandler();
				} else {
					eh.eventHandler(ael);
				}
			}
		} else {
			eh.setActionEvent(new ErrorEvent(2, null));
			if (ael == null) {
				eh.eventHandler();
			} else {
				eh.eventHandler(ael);
			}
		}
    }
}
