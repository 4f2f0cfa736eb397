/*
 * Converts the personal-show query response into a QueryPersonalShowEvent and sends it to the
 * listener through the shared EventsHandler instance. msg.obj must be a String holding the raw
 * JSON, or null. A null body, an unparsable body or a resultCode other than "Y" gives a failure
 * event.
 */
package com.lorvirel.app.main.mien.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.mien.event.QueryPersonalShowEvent;
import com.lorvirel.app.main.mien.parse.QueryPersonalShowRspInfo;

public class QueryPersonalShowHandler extends Handler {
	ActionEventListener ael ;
	
	public QueryPersonalShowHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String jsonRspStr = (String) msg.obj;
		
		EventsHandler eventBus = EventsHandler.getIntance();
		QueryPersonalShowEvent event = null;
		
		if (jsonRspStr != null) {
			QueryPersonalShowRspInfo rspInfo = QueryPersonalShowRspInfo.parseJson(jsonRspStr);
			if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
				// sysTime is unboxed only on the success path. Failure events carry 0L and a null
				// list instead, so a time of 0 goes with a failed query.
				event = new QueryPersonalShowEvent(rspInfo.sysTime.longValue(), rspInfo.personalShowInfoList, true, rspInfo.resultMsg);
			}else{
				event = new QueryPersonalShowEvent(0L, null, false, rspInfo != null ? rspInfo.resultMsg : null);
			}
		} else {
			event = new QueryPersonalShowEvent(0L, null, false, null);
		}
		
		
		eventBus.setActionEvent(event);
		eventBus.eventHandler(ael);
		
	}

}
