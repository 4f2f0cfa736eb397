/*
 * Converts the cadet-style update response into an UpdateCadetStyleEvent and sends it to the
 * listener through the shared EventsHandler instance. msg.obj must be a String holding the raw
 * JSON, or null. A null body, an unparsable body or a resultCode other than "Y" gives a failure
 * event.
 */
package com.lorvirel.app.main.mien.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.mien.event.UpdateCadetStyleEvent;
import com.lorvirel.app.main.mien.parse.UpdateCadetStyleRspInfo;

public class UpdateCadetStyleHandler extends Handler {
	ActionEventListener ael ;
	
	public UpdateCadetStyleHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String jsonRspStr = (String) msg.obj;
		
		EventsHandler eventBus = EventsHandler.getIntance();
		UpdateCadetStyleEvent event = null;
		
		if (jsonRspStr != null) {
			UpdateCadetStyleRspInfo rspInfo = UpdateCadetStyleRspInfo.parseJson(jsonRspStr);
			if (rspInfo != null &&rspInfo.resultCode.equals("Y")) {
				// The event carries no payload, only the success flag and resultMsg, and the
				// message is null when there was no body or the body did not parse.
				event = new UpdateCadetStyleEvent(true, rspInfo.resultMsg);
			}else{
				event = new UpdateCadetStyleEvent(false, rspInfo != null ? rspInfo.resultMsg : null);
			}
		} else {
			event = new UpdateCadetStyleEvent(false, null);
		}
		
		
		eventBus.setActionEvent(event);
		eventBus.eventHandler(ael);
		
	}

}
