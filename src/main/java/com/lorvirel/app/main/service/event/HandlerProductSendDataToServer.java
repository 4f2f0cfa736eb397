/*
 * Forwards Message.obj unparsed as a ProductSendDataToServerEvent, so even a null body is
 * dispatched as null content.
 */
package com.lorvirel.app.main.service.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.EventsHandler;

public class HandlerProductSendDataToServer extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String str = (String)msg.obj;
		EventsHandler eh = EventsHandler.getIntance();
		eh.setActionEvent(new ProductSendDataToServerEvent(str));
		eh.eventHandler();
	}
}
