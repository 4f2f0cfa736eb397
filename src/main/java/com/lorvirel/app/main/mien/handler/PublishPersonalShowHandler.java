/*
 * Converts the response to a personal-show publish into a PublishPersonalShowEvent and sends it to
 * the listener through the shared EventsHandler instance. msg.obj must be a String holding the raw
 * JSON, or null. A null body, an unparsable body or a resultCode other than "Y" gives a failure
 * event with no points.
 */
package com.lorvirel.app.main.mien.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.mien.event.PublishPersonalShowEvent;
import com.lorvirel.app.main.mien.parse.PublishPersonalShowRspInfo;

public class PublishPersonalShowHandler extends Handler {
	ActionEventListener ael ;
	
	public PublishPersonalShowHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String jsonRspStr = (String) msg.obj;
		
		EventsHandler eventBus = EventsHandler.getIntance();
		PublishPersonalShowEvent event = null;
		
		if (jsonRspStr != null) {
			PublishPersonalShowRspInfo rspInfo = PublishPersonalShowRspInfo.parseJson(jsonRspStr);
			// Success needs the response to parse and resultCode to equal "Y" exactly. A parsed
			// response with any other code still passes its resultMsg on in the failure event.
			if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
				event = new PublishPersonalShowEvent(rspInfo.points, true, rspInfo.resultMsg);
			}else{
				event = new PublishPersonalShowEvent(null, false, rspInfo != null ? rspInfo.resultMsg : null);
			}
		} else {
			event = new PublishPersonalShowEvent(null, false, null);
		}
		
		
		eventBus.setActionEvent(event);
		eventBus.eventHandler(ael);
		
	}

}
