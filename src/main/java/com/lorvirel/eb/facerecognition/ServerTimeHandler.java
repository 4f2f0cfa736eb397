/*
 * Turns a serverTime response from msg.obj into a ServerTimeEvent and dispatches it through the
 * EventsHandler singleton to the listener passed to the constructor. The parsed error is passed
 * on, and a null body gives -1.
 */
package com.lorvirel.eb.facerecognition;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;

public class ServerTimeHandler extends Handler {
	ActionEventListener ael;

	public ServerTimeHandler(ActionEventListener ael) {
		super();
		this.ael = ael;
	}

	/*
	 * 接口返回处理类 (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String rspInfo = (String) msg.obj;
		EventsHandler eventshandler = EventsHandler.getIntance();
		ServerTimeEvent event;
		if (rspInfo != null) {
			ServerTimeRspInfo rspObj = ServerTimeRspInfo
					.parseJson(rspInfo);
			// parseJson only reports 0 or -1, so the else branch passes on -1 with no time.
			if (rspObj != null && rspObj.error == 0) {
				event = new ServerTimeEvent(rspObj.error,
						rspObj.currentTime);
			} else {
				event = new ServerTimeEvent(rspObj.error, null);
			}
		} else {
			event = new ServerTimeEvent(-1, null);
		}

		// The event must be stored on the singleton before eventHandler dispatches it to this
		// listener.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
