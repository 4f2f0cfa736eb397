/*
 * Turns a raw control-parameters response, delivered through the Android message queue in msg.obj,
 * into a GetControlParametersEvent. It then dispatches that event through the EventsHandler
 * singleton to the listener passed to the constructor.
 */
package com.lorvirel.eb.facerecognition;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ActionEventListener;
import com.lorvirel.eb.common.event.EventsHandler;

public class GetControlParametersHandler extends Handler {
	ActionEventListener ael;

	public GetControlParametersHandler(ActionEventListener ael) {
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
		GetControlParametersEvent event;
		// A null body, a reply whose error is not 0, or a null parse result all produce the same
		// event with error -1 and no parameters, so listeners only ever see 0 or -1.
		if (rspInfo != null) {
			GetControlParametersRspInfo rspObj = GetControlParametersRspInfo
					.parseJson(rspInfo);
			if (rspObj != null && rspObj.error == 0) {
				event = new GetControlParametersEvent(rspObj.error,
						rspObj.controlParameters);
			} else {
				event = new GetControlParametersEvent(-1, null);
			}
		} else {
			event = new GetControlParametersEvent(-1, null);
		}

		// The event is stored on the shared singleton before eventHandler runs for this listener,
		// so these two calls must stay in this order.
		eventshandler.setActionEvent(event);
		eventshandler.eventHandler(ael);
	}
}
