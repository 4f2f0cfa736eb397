/*
 * Turns a session-id reply into a GetSessionIdEvent for the listener given at construction.
 * handleMessage parses msg.obj and treats only a non-null result with errorCode 0 as success. In
 * that case userid is passed on as the event's third argument, and the event is dispatched through
 * EventsHandler.
 */
package com.lorvirel.app.third.onlineservice.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.onlineservice.event.GetSessionIdEvent;
import com.lorvirel.app.third.onlineservice.parse.GetSessionIdRspInfo;

public class GetSessionIdHandle extends Handler{
	
	ActionEventListener listener;
	
	public GetSessionIdHandle(ActionEventListener listener){
		this.listener = listener;		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String) msg.obj;
		GetSessionIdEvent getSessionIdEvent;
		
		if (content != null) {
			GetSessionIdRspInfo getSessionIdRspInfo = GetSessionIdRspInfo.parseJson(content);

			// For example, errorCode 0 with userid "abc" gives (true, resultMsg, "abc"). Any other
			// code keeps resultMsg but drops userid.
			if (getSessionIdRspInfo != null && 0 == getSessionIdRspInfo.errorCode) {
				getSessionIdEvent = new GetSessionIdEvent(true, getSessionIdRspInfo.resultMsg, 
						getSessionIdRspInfo.userid);
			} else {
				// The null check is needed because parseJson can return null. A null result gives
				// a failure with no message.
				getSessionIdEvent = new GetSessionIdEvent(false,
						getSessionIdRspInfo != null ? getSessionIdRspInfo.resultMsg : null,
						null);
			} 			
		} else {
			// With null content the result is a failure event carrying neither a message nor a
			// user id.
			getSessionIdEvent = new GetSessionIdEvent(false, null, 
					null);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();		
		eventHandler.setActionEvent(getSessionIdEvent);
		eventHandler.eventHandler(this.listener);
	}

}
