/*
 * Handles a page-switch reply: msg.obj is parsed as JSON, and one PageSwtichEvent is dispatched to
 * the listener given at construction. Any parsed reply counts as success, with no result-code
 * check, and carries its switchFlag and message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.PageSwtichEvent;
import com.lorvirel.app.main.account.parse.PageSwtichRspInfo;

public class PageSwtichHandler extends Handler{
	ActionEventListener ael;
	
	public PageSwtichHandler(ActionEventListener ael_){
		ael = ael_;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		
		PageSwtichRspInfo pageSwtichRspInfo = null;
		if (response != null) {
			pageSwtichRspInfo = PageSwtichRspInfo.parseJson(response);
		}
		EventsHandler eh = EventsHandler.getIntance();
		if (pageSwtichRspInfo != null) {
			eh.setActionEvent(new PageSwtichEvent(pageSwtichRspInfo.switchFlag, true, pageSwtichRspInfo.resultMsg));
			eh.eventHandler(ael);
		} else if (response != null) {
			eh.setActionEvent(new PageSwtichEvent(null, false, null));
			eh.eventHandler(ael);
		} else {
			eh.setActionEvent(new PageSwtichEvent(null, false,null));
			eh.eventHandler(ael);
		}	
	}
}
