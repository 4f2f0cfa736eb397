/*
 * Turns the raw response of a checkClientInfo post into a CheckClientInfoEvent and pushes it
 * through the shared EventsHandler to the listener given at construction. A null msg.obj means the
 * request failed and yields error -1; otherwise CheckClientInfoRspInfo.parseJson decides whether
 * the event carries data or only its error code.
 */
package com.lorvirel.eb.facerecognition;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;

public class CheckClientInfoHandler extends Handler {

	ActionEventListener ael;

	public CheckClientInfoHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String rspInfo = (String) msg.obj;

		CheckClientInfoEvent event = null;
		CheckClientInfoRspInfo rspObj = null;
		EventsHandler eventshandler = EventsHandler.getIntance();
		if (rspInfo != null) {
			rspObj = CheckClientInfoRspInfo.parseJson(rspInfo);
			// CheckClientInfoRspInfo里面包含parseJson返回的error
			if (rspObj != null && rspObj.error == 0) {
				event = new CheckClientInfoEvent(rspObj.error,
						rspObj.message, rspObj.compareTimesNCIIC, rspObj.compareSystem, rspObj.compareNo, rspObj.flag);
			} else {
				// parseJson sets error to -1 on any failure, so this event carries -1 and no
				// fields.
				event = new CheckClientInfoEvent(rspObj.error,
						null, null,null,null,null);
			}
		} else {
			// 接口请求失败
			event = new CheckClientInfoEvent(-1,
					null, null,null,null,null);
		}
		// The event must be stored first, because eventHandler hands the stored event to ael.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}

}
