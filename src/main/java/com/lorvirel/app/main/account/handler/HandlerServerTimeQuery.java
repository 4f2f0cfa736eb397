/*
 * Turns a server-time response posted to this Handler into an event: msg.obj is parsed as JSON,
 * and the parsed date is sent as a ServerTimeQueryEvent.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.ServerTimeQueryEvent;
import com.lorvirel.app.main.account.parse.ServerTimeQueryRspInfo;

public class HandlerServerTimeQuery extends Handler {
	public void handleMessage(Message msg) {
		String response = (String) msg.obj;
		ServerTimeQueryRspInfo serverTimeRsp = null;
				if (response != null) {
					serverTimeRsp = ServerTimeQueryRspInfo.parseJson(response);
				}

				EventsHandler eh = EventsHandler.getIntance();
				if (serverTimeRsp != null) {
					eh.setActionEvent(new ServerTimeQueryEvent(serverTimeRsp.date));
					eh.eventHandler();
				} else {
					// A null msg.obj and a response the parser turned into null both end here, as
					// error code 2.
					eh.setActionEvent(new ErrorEvent(2, null));
					eh.eventHandler();
				}

	}
}
