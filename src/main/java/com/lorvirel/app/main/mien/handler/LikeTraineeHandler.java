/*
 * Converts the response to a like request into a LikeTraineeEvent and sends it to the stored
 * listener through the shared EventsHandler instance. msg.obj must be a String holding the raw
 * JSON, or null. A null body, an unparsable body or a resultCode other than "Y" gives a failure
 * event, and only a success event carries points.
 */
package com.lorvirel.app.main.mien.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.mien.event.LikeTraineeEvent;
import com.lorvirel.app.main.mien.parse.LikeTraineeRspInfo;

public class LikeTraineeHandler extends Handler {
	ActionEventListener ael ;
	/**
	 * Copied unchanged into every event, whether it reports success or failure, so the listener
	 * can match the result to the position this handler was created with.
	 */
	int position;

	public LikeTraineeHandler(ActionEventListener ael, int position) {
		this.position = position;
		this.ael = ael;
	}
	
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String jsonRspStr = (String) msg.obj;
		
		EventsHandler eventBus = EventsHandler.getIntance();
		LikeTraineeEvent event = null;
		
		if (jsonRspStr != null) {
			LikeTraineeRspInfo rspInfo = LikeTraineeRspInfo.parseJson(jsonRspStr);
			if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
				event = new LikeTraineeEvent(true, rspInfo.resultMsg, position,rspInfo.points);
			}else{
				// Failure keeps the server's resultMsg when the response parsed and uses null when
				// it did not.
				event = new LikeTraineeEvent(false, rspInfo != null ? rspInfo.resultMsg : null, position,null);
			}
		} else {
			event = new LikeTraineeEvent(false, null, position,null);
		}
		
		
		eventBus.setActionEvent(event);
		eventBus.eventHandler(ael);
		
	}

}
