/*
 * Handles a branch-level reply: msg.obj is parsed as JSON, and one QueryBranchLevelEvent is
 * dispatched to the listener given at construction. The event carries BRANCHCODE and ISMANAGER
 * only when the parsed resultCode is "Y".
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryBranchLevelEvent;
import com.lorvirel.app.main.account.parse.QueryBranchLevelRspInfo;

public class QueryBranchLevelHandler extends Handler {
	ActionEventListener ael;
	
	public QueryBranchLevelHandler(ActionEventListener ael_) {
		ael = ael_;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		
		QueryBranchLevelRspInfo queryBranchLevelRspInfo = null;
		if (response != null) {
			queryBranchLevelRspInfo = QueryBranchLevelRspInfo.parseJson(response);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if (queryBranchLevelRspInfo != null && queryBranchLevelRspInfo.resultCode.equals("Y")) {
			eh.setActionEvent(new QueryBranchLevelEvent(queryBranchLevelRspInfo.BRANCHCODE, 
					queryBranchLevelRspInfo.ISMANAGER, 
					true, queryBranchLevelRspInfo.resultMsg));
			eh.eventHandler(ael);
		} else if (response != null) {
			eh.setActionEvent(new QueryBranchLevelEvent(null, null, false,
					queryBranchLevelRspInfo != null ? queryBranchLevelRspInfo.resultMsg : null));
			eh.eventHandler(ael);
		} else {
			// A null msg.obj gives a failed event with every field null.
			eh.setActionEvent(new QueryBranchLevelEvent(null, null, false, null));
			eh.eventHandler(ael);
		}
	}
}
