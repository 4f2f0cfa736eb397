/*
 * Wraps the parsed reply, including its cardInfo, in a WXOCREvent and dispatches it to the
 * listener given at construction through the EventsHandler singleton. Success is signalled by a
 * resultCode of "0" rather than the "Y" checked by other handlers.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.WXOCREvent;
import com.lorvirel.app.main.account.parse.WXOCRRspinfo;

public class WXOCRHandler extends Handler {

	ActionEventListener ael = null;
	/**
	 * type and cardType are copied unchanged into every event, on success and failure alike, so
	 * the listener can tell which request the reply belongs to.
	 */
	private String type;
	private String cardType;

	public WXOCRHandler(ActionEventListener ael,String type ,String cardType) {
		super();
		this.ael = ael;
		this.cardType = cardType;
		this.type = type;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		EventsHandler eventhandler = EventsHandler.getIntance();
		WXOCREvent event = null;
		if (response != null) {
			WXOCRRspinfo rspinfo = WXOCRRspinfo.parseJson(response);
			if ((rspinfo != null)
					&& ("0".equals(rspinfo.resultCode))) {
				event = new WXOCREvent(true, rspinfo.resultMsg,
						rspinfo.cardInfo, type, cardType);
			} else {
				event = new WXOCREvent(false, rspinfo != null ? rspinfo.resultMsg : null,
						rspinfo != null ? rspinfo.cardInfo : null, type, cardType);
			}
		} else {
			event = new WXOCREvent(false, null, null, type, cardType);
		}

		eventhandler.setActionEvent(event);
		eventhandler.eventHandler(ael);
	}
}
