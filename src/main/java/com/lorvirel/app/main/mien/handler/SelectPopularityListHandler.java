/*
 * Converts the popularity-list response into a SelectPopularityListEvent and sends it to the
 * listener through the shared EventsHandler instance. msg.obj must be a String holding the raw
 * JSON, or null. A null body, an unparsable body or a resultCode other than "Y" gives a failure
 * event.
 */
package com.lorvirel.app.main.mien.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.mien.event.SelectPopularityListEvent;
import com.lorvirel.app.main.mien.parse.SelectPopularityListRspInfo;

public class SelectPopularityListHandler extends Handler {
	ActionEventListener ael ;
	
	public SelectPopularityListHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String jsonRspStr = (String) msg.obj;
		
		EventsHandler eventBus = EventsHandler.getIntance();
		SelectPopularityListEvent event = null;
		
		if (jsonRspStr != null) {
			SelectPopularityListRspInfo rspInfo = SelectPopularityListRspInfo.parseJson(jsonRspStr);
			if (rspInfo != null &&rspInfo.resultCode.equals("Y")) {
				// Only a success event carries personalShowInfoList. A failure event has a null
				// list and keeps resultMsg only when the response parsed.
				event = new SelectPopularityListEvent(rspInfo.personalShowInfoList, true, rspInfo.resultMsg);
			}else{
				event = new SelectPopularityListEvent(null, false, rspInfo != null ? rspInfo.resultMsg : null);
			}
		} else {
			event = new SelectPopularityListEvent(null, false, null);
		}
		
		
		eventBus.setActionEvent(event);
		eventBus.eventHandler(ael);
		
	}

}
