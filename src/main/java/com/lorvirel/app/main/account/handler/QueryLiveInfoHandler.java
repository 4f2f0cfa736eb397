/*
 * Handles a live-info reply: msg.obj is parsed as JSON, and one QueryLiveInfoEvent is dispatched
 * to the listener given at construction. The event carries shareContent only when the parsed
 * resultCode is "Y". The source, loadStatus and type strings are public fields set at
 * construction.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryLiveInfoEvent;
import com.lorvirel.app.main.account.parse.QueryLiveInfoRspinfo;

public class QueryLiveInfoHandler extends Handler{
	public String source;
	public String loadStatus; 
	public String type; 
	ActionEventListener ael;
	
	public QueryLiveInfoHandler(ActionEventListener ael_, String source, String loadStatus, String type) {
		ael = ael_;
		this.source = source;
		this.loadStatus = loadStatus; 
		this.type = type;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a String or null; any other type throws ClassCastException at this cast.
		String response = (String) msg.obj;
		
		QueryLiveInfoRspinfo queryLiveInfoRspInfo = null;
		if (response != null) {
			queryLiveInfoRspInfo = QueryLiveInfoRspinfo.parseJson(response);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if (queryLiveInfoRspInfo != null && queryLiveInfoRspInfo.resultCode.equals("Y")) {
			eh.setActionEvent(new QueryLiveInfoEvent(queryLiveInfoRspInfo.shareContent, true, queryLiveInfoRspInfo.resultMsg));
			eh.eventHandler(ael);
		} else if (queryLiveInfoRspInfo != null) {
			eh.setActionEvent(new QueryLiveInfoEvent(null, false, queryLiveInfoRspInfo.resultMsg));
			eh.eventHandler(ael);
		} else {
			// A null or unparsable response gives a failed event with no content and no message.
			eh.setActionEvent(new QueryLiveInfoEvent(null, false, null));
			eh.eventHandler(ael);
		}
	}
}
