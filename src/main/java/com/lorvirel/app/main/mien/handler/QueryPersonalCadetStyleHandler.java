/*
 * Converts the personal cadet-style query response into a QueryPersonalCadetStyleEvent and sends
 * it to the listener through the shared EventsHandler instance. msg.obj must be a String holding
 * the raw JSON, or null. A null body, an unparsable body or a resultCode other than "Y" gives a
 * failure event.
 */
package com.lorvirel.app.main.mien.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.mien.event.QueryPersonalCadetStyleEvent;
import com.lorvirel.app.main.mien.parse.QueryPersonalCadetStyleRspInfo;

public class QueryPersonalCadetStyleHandler extends Handler {
	ActionEventListener ael ;

	public QueryPersonalCadetStyleHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String jsonRspStr = (String) msg.obj;
		
		EventsHandler eventBus = EventsHandler.getIntance();
		QueryPersonalCadetStyleEvent event = null;
		
		if (jsonRspStr != null) {
			QueryPersonalCadetStyleRspInfo rspInfo = QueryPersonalCadetStyleRspInfo.parseJson(jsonRspStr);
			// personalCadetStyle is passed only on success. Both failure paths pass null for it,
			// and a failure event has a message only when the response parsed.
			if (rspInfo != null &&rspInfo.resultCode.equals("Y")) {
				event = new QueryPersonalCadetStyleEvent(true, rspInfo.resultMsg, rspInfo.personalCadetStyle);
			}else{
				event = new QueryPersonalCadetStyleEvent(false, rspInfo != null ? rspInfo.resultMsg : null,null);
			}
		} else {
			event = new QueryPersonalCadetStyleEvent(false, null,null);
		}
		
		
		eventBus.setActionEvent(event);
		eventBus.eventHandler(ael);
		
	}

}
