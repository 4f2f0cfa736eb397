/*
 * Wraps a token reply in a GetTokenEvent for the listener given at construction. handleMessage
 * logs the raw content and parses it when present. It then passes accessToken, status and message
 * to an event set on EventsHandler, and then dispatches it.
 */
package com.lorvirel.app.third.onlineservice.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.third.onlineservice.event.GetTokenEvent;
import com.lorvirel.app.third.onlineservice.parse.GetTokenRspInfo;

public class GeTokenHandler extends Handler {

	ActionEventListener listener;

	public GeTokenHandler(ActionEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String content = (String) msg.obj;
		// This runs for every message, and null content is logged as "content:null" because string
		// concatenation turns null into "null".
		LorviRelLog.logErrorByClass(GeTokenHandler.class.getSimpleName(),"content:" + content);
		// Without a reply the event carries no token and status -1.
		GetTokenRspInfo getTokenRspInfo = new GetTokenRspInfo();
		if (content != null) {
			// When content is present, the default instance built above is replaced by the result
			// of parseJson.
			getTokenRspInfo = GetTokenRspInfo.parseJson(content);
		}
		EventsHandler eventHandler = EventsHandler.getIntance();
		eventHandler.setActionEvent(new GetTokenEvent(getTokenRspInfo.accessToken,getTokenRspInfo.status,getTokenRspInfo.message));
		eventHandler.eventHandler(this.listener);
	}
}
