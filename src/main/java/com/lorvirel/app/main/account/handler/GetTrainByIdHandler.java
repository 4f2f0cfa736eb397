/*
 * Parses a String reply into a GetTrainByIdEvent and dispatches it to the constructor's listener
 * through the shared EventsHandler.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetTrainByIdEvent;
import com.lorvirel.app.main.account.parse.GetTrainByIdRspInfo;

public class GetTrainByIdHandler extends Handler {

	ActionEventListener ael;
	
	public GetTrainByIdHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// msg.obj must be a String or null, otherwise this cast throws ClassCastException.
		String result = (String) msg.obj;
		GetTrainByIdEvent e = null;
		EventsHandler ev = EventsHandler.getIntance();
		if (result != null) {
			GetTrainByIdRspInfo rsp = GetTrainByIdRspInfo.parseJson(result);
			if (rsp != null) {
				// A reply whose resultCode is not "Y" still forwards peopleTrainVector alongside
				// the false flag; only a null or unparsable reply passes null data.
				if ((rsp.resultCode).equals("Y")) {
					e = new GetTrainByIdEvent(rsp.peopleTrainVector, true, rsp.resultMsg);
				} else {
					e = new GetTrainByIdEvent(rsp.peopleTrainVector, false, rsp.resultMsg);
				}
			} else {
				e = new GetTrainByIdEvent(null, false, null);
			}
			
		} else {
			e = new GetTrainByIdEvent(null, false, null);
		}
		
		ev.setActionEvent(e);
		ev.eventHandler(ael);
	}
}
