/*
 * Handles an encouragement-text reply: msg.obj is parsed as JSON, and one QueryEncourageTextEvent
 * is dispatched to the listener given at construction. Any parsed reply is treated as success,
 * with no result-code check, and carries EncourageText and its message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryEncourageTextEvent;
import com.lorvirel.app.main.account.parse.QueryEncourageTextRspinfo;

public class QueryEncourageTextHandler extends Handler{
	ActionEventListener ael;
	
	public QueryEncourageTextHandler(ActionEventListener ael_) {
		ael = ael_;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		
		QueryEncourageTextRspinfo queryEncourageTextRspInfo = null;
		if (response != null) {
			queryEncourageTextRspInfo = QueryEncourageTextRspinfo.parseJson(response);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if (queryEncourageTextRspInfo != null ) {
			eh.setActionEvent(new QueryEncourageTextEvent(queryEncourageTextRspInfo.EncourageText, true, queryEncourageTextRspInfo.resultMsg));
			eh.eventHandler(ael);
		} else if (response != null) {
			eh.setActionEvent(new QueryEncourageTextEvent("", false, null));
			eh.eventHandler(ael);
		} else {
			// A null response gives a failed event, with null text and a null message.
			eh.setActionEvent(new QueryEncourageTextEvent(null, false, null));
			eh.eventHandler(ael);
		}
	}
}
