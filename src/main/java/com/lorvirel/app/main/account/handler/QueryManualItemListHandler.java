/*
 * Turns a manual-item-list reply into an event that carries the source and status strings given at
 * construction unchanged. msg.obj is parsed as JSON. A parsed reply gives a
 * QueryManualItemListEvent, and a null or unparsed one gives error code 2. Each event goes to the
 * stored listener when one was given, otherwise to the no-argument eventHandler().
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryManualItemListEvent;
import com.lorvirel.app.main.account.parse.QueryManualItemListRspInfo;

public class QueryManualItemListHandler extends Handler {
	private String source;
	private String status;
	/**
	 * Null when the two-argument constructor is used; every dispatch below tests it to choose
	 * eventHandler() or eventHandler(ael).
	 */
	private ActionEventListener ael;
	
    public QueryManualItemListHandler(String source_, String status_)
    {
        source = source_;
        status = status_;
        ael = null;
    }
    
    public QueryManualItemListHandler(String source_, String status_, ActionEventListener ael_)
    {
        source = source_;
        status = status_;
        ael = ael_;
    }
    
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);
    	String response = (String)msg.obj;
    	
    	QueryManualItemListRspInfo manualItemListQueryRspInfo = null;
		if (response != null) {
			manualItemListQueryRspInfo = QueryManualItemListRspInfo.parseJson(response);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if (manualItemListQueryRspInfo != null) {
			if ("Y".equals(manualItemListQueryRspInfo.resultCode)) {
				// The list is read from the parsed orderList field. On a non-"Y" code below, the
				// list is replaced by null while the message is kept.
				eh.setActionEvent(new QueryManualItemListEvent(true, manualItemListQueryRspInfo.resultMsg, manualItemListQueryRspInfo.orderList, source, status));
				if (ael == null) {
					eh.eventHandler();
				} else {
					eh.eventHandler(ael);
				}
			} else {
				eh.setActionEvent(new QueryManualItemListEvent(false, manualItemListQueryRspInfo.resultMsg, null, source, status));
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
