/*
 * Maps the reply of a commission-business validation into a ValidCommisionBusinessEvent for the
 * listener given at construction, posted through the EventsHandler singleton. Unlike the sibling
 * handlers, success here means any resultCode other than "N", so an unexpected code still counts
 * as valid.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.ValidCommisionBusinessEvent;
import com.lorvirel.app.main.account.parse.ValidCommisionBusinessRspInfo;

public class ValidCommisionBusinessHandler extends Handler {

	ActionEventListener ael = null;

	public ValidCommisionBusinessHandler(ActionEventListener ael) {
		super();
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		EventsHandler eventhandler = EventsHandler.getIntance();
		ValidCommisionBusinessEvent event = null;
		if (response != null) {
			ValidCommisionBusinessRspInfo rspinfo = ValidCommisionBusinessRspInfo.parseJson(response);
			// On success the four function values, the phone number and whiteMobile are copied
			// from the reply into the event.
			if ((rspinfo != null) && !rspinfo.resultCode.equals("N")) {
				event = new ValidCommisionBusinessEvent(rspinfo.function01, rspinfo.function02, rspinfo.function03,
						rspinfo.function04,rspinfo.phoneNo,rspinfo.whiteMobile, true, rspinfo.resultMsg);

			} else {
				// Failure events carry no function or phone data, only the server message when a
				// reply object was parsed.
				event = new ValidCommisionBusinessEvent(null, null, null, null,null,null, false,
						rspinfo != null ? rspinfo.resultMsg : null);
			}
		} else {
			event = new ValidCommisionBusinessEvent(null, null, null, null,null,null, false, null);
		}
		eventhandler.setActionEvent(event);
		eventhandler.eventHandler(ael);
	}

}
