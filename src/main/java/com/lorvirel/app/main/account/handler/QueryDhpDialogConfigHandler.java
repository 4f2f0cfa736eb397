/*
 * Turns a dialog-config reply into an event sent through the no-argument eventHandler(). msg.obj
 * is parsed as JSON; a parsed reply gives a QueryDhpDialogConfigEvent, and a null or unparsed one
 * gives error code 2.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryDhpDialogConfigEvent;
import com.lorvirel.app.main.account.parse.QueryDhpDialogConfigRspInfo;

public class QueryDhpDialogConfigHandler extends Handler {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a String or null; any other type throws ClassCastException at this cast.
		String response = (String) msg.obj;

		QueryDhpDialogConfigRspInfo queryDhpDialogConfigRspInfo = null;
		if (response != null) {
			queryDhpDialogConfigRspInfo = QueryDhpDialogConfigRspInfo.parseJson(response);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if (queryDhpDialogConfigRspInfo != null) {
			if ("Y".equals(queryDhpDialogConfigRspInfo.resultCode)) {
				eh.setActionEvent(new QueryDhpDialogConfigEvent(true, queryDhpDialogConfigRspInfo.resultMsg, queryDhpDialogConfigRspInfo.url, queryDhpDialogConfigRspInfo.num));
				eh.eventHandler();
			} else {
				// On a non-"Y" code the url and message are still passed on, but num is forced to
				// 0.
				eh.setActionEvent(new QueryDhpDialogConfigEvent(false, queryDhpDialogConfigRspInfo.resultMsg, queryDhpDialogConfigRspInfo.url, 0));
				eh.eventHandler();
			}
		} else {
			eh.setActionEvent(new ErrorEvent(2, null));
			eh.eventHandler();
		}
	}
}
