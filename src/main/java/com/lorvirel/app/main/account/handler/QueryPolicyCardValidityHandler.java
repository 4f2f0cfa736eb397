/*
 * Handles a policy-card validity reply: msg.obj is parsed as JSON, and one
 * QueryPolicyCardValidityEvent is dispatched to the listener given at construction. The event
 * carries showType and gotoUrl only when the parsed resultCode is "Y".
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryPolicyCardValidityEvent;
import com.lorvirel.app.main.account.parse.QueryPolicyCardValidityRspInfo;

public class QueryPolicyCardValidityHandler extends Handler{
	ActionEventListener ael;
	
	public QueryPolicyCardValidityHandler(ActionEventListener ael_) {
		ael = ael_;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		
		QueryPolicyCardValidityRspInfo queryPolicyCardValidityRspInfo = null;
		if (response != null) {
			queryPolicyCardValidityRspInfo = QueryPolicyCardValidityRspInfo.parseJson(response);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if (queryPolicyCardValidityRspInfo != null && queryPolicyCardValidityRspInfo.resultCode.equals("Y")) {
			eh.setActionEvent(new QueryPolicyCardValidityEvent(queryPolicyCardValidityRspInfo.showType, queryPolicyCardValidityRspInfo.gotoUrl, 
					true, queryPolicyCardValidityRspInfo.resultMsg));
			eh.eventHandler(ael);
		} else if (response != null) {
			eh.setActionEvent(new QueryPolicyCardValidityEvent(null, null,  false, queryPolicyCardValidityRspInfo != null ? queryPolicyCardValidityRspInfo.resultMsg : null));
			eh.eventHandler(ael);
		} else {
			// A null msg.obj gives a failed event with every field null.
			eh.setActionEvent(new QueryPolicyCardValidityEvent(null, null, false, null));
			eh.eventHandler(ael);
		}
	}
}
