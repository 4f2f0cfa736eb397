/*
 * Delivers the outcome of an SMS code validation as a ValidateSmsEvent to the listener supplied at
 * construction, through the EventsHandler singleton. The event is successful only when the parsed
 * reply's resultCode is "Y"; a failed parse or null reply gives a failed event, with the server
 * message attached when a reply object exists.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.ValidateSmsEvent;
import com.lorvirel.app.main.account.parse.ValidateSmRspInfo;

public class ValidateSmsHandler extends Handler {

	ActionEventListener ael = null;

	public ValidateSmsHandler(ActionEventListener ael) {
		super();
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		EventsHandler eventhandler = EventsHandler.getIntance();
		ValidateSmsEvent event = null;
		if (response != null) {
			ValidateSmRspInfo rspinfo = ValidateSmRspInfo.parseJson(response);
			if ((rspinfo != null) && (rspinfo.resultCode.equals("Y"))) {
				event = new ValidateSmsEvent(true, rspinfo.resultMsg);
			} else {
				event = new ValidateSmsEvent(false, rspinfo != null ? rspinfo.resultMsg : null);
			}
		} else {
			event = new ValidateSmsEvent(false, null);
		}
		eventhandler.setActionEvent(event);
		eventhandler.eventHandler(ael);
	}

}
