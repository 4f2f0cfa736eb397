/*
 * Turns a chat reply carried by a Message into an ApiChatEvent for the listener given at
 * construction. handleMessage parses msg.obj as JSON and falls back to an empty info with
 * errorCode -1 when nothing can be used. It then stores the event on the EventsHandler instance
 * and calls its dispatch.
 */
package com.lorvirel.app.third.onlineservice.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.onlineservice.event.ApiChatEvent;
import com.lorvirel.app.third.onlineservice.parse.ApiChatRspInfo;

public class ApiChatHandler extends Handler{

    ActionEventListener listener;

	public ApiChatHandler(ActionEventListener listener){
        this.listener = listener;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

        // msg.obj must be a String or null, because any other type makes this cast throw
        // ClassCastException.
        String content = (String) msg.obj;
        ApiChatRspInfo apiChatRspInfo = null;

		if (content != null) {
            apiChatRspInfo = ApiChatRspInfo.parseJson(content);
		}
		// Without a reply the listener still gets the event, as a failure (-1).
		if (apiChatRspInfo == null) {
			apiChatRspInfo = new ApiChatRspInfo();
			apiChatRspInfo.errorCode = -1;
		}

        EventsHandler eventHandler = EventsHandler.getIntance();
		// The event has to be set before eventHandler is called, because that call takes only the
		// listener and no event.
		eventHandler.setActionEvent(new ApiChatEvent(apiChatRspInfo.robotAnswerList,apiChatRspInfo.errorCode,apiChatRspInfo.message));
		eventHandler.eventHandler(this.listener);
	}
}
