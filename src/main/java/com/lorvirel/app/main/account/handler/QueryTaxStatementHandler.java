/*
 * Handles a tax-statement reply: msg.obj is parsed as JSON, and one QueryTaxStatementEvent is
 * dispatched to the listener given at construction. The event carries showType and gotoUrl only
 * when the parsed resultCode is "Y".
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryTaxStatementEvent;
import com.lorvirel.app.main.account.parse.QueryTaxStatementRspInfo;

public class QueryTaxStatementHandler extends Handler{
	ActionEventListener ael;
	
	public QueryTaxStatementHandler(ActionEventListener ael_) {
		ael = ael_;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		
		QueryTaxStatementRspInfo queryTaxStatementRspInfo = null;
		if (response != null) {
			queryTaxStatementRspInfo = QueryTaxStatementRspInfo.parseJson(response);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if (queryTaxStatementRspInfo != null && queryTaxStatementRspInfo.resultCode.equals("Y")) {
			eh.setActionEvent(new QueryTaxStatementEvent(queryTaxStatementRspInfo.showType, queryTaxStatementRspInfo.gotoUrl, 
					true, queryTaxStatementRspInfo.resultMsg));
			eh.eventHandler(ael);
		} else if (response != null) {
			eh.setActionEvent(new QueryTaxStatementEvent(null, null,  false,
					queryTaxStatementRspInfo != null ? queryTaxStatementRspInfo.resultMsg : null));
			eh.eventHandler(ael);
		} else {
			// A null msg.obj yields a failed event with all fields null.
			eh.setActionEvent(new QueryTaxStatementEvent(null, null, false, null));
			eh.eventHandler(ael);
		}
	}
}
