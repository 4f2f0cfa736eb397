/*
 * Turns a client-number reply into a GetClientNoEvent for the listener given at construction.
 * handleMessage parses msg.obj and reports success only when parsing gives an object whose
 * errorCode is 0. The event then goes through EventsHandler.
 */
package com.lorvirel.app.third.onlineservice.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.onlineservice.event.GetClientNoEvent;
import com.lorvirel.app.third.onlineservice.parse.GetClientNoRspInfo;

public class GetClientNoHandle extends Handler{
	
	ActionEventListener listener;
	
	public GetClientNoHandle(ActionEventListener listener){
		this.listener = listener;		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String) msg.obj;
		GetClientNoEvent getClientNoEvent;
		
		if (content != null) {
			GetClientNoRspInfo getClientNoRspInfo = GetClientNoRspInfo.parseJson(content);

			// Success carries resultMsg and clientNo. For example, errorCode 5 goes to the else
			// branch, which keeps resultMsg but gives no client number.
			if (getClientNoRspInfo != null && 0 == getClientNoRspInfo.errorCode) {
				getClientNoEvent = new GetClientNoEvent(true, getClientNoRspInfo.resultMsg, 
						getClientNoRspInfo.clientNo);
			} else {
				// The null check is needed because parseJson can return null. In that case the
				// event carries no message at all.
				getClientNoEvent = new GetClientNoEvent(false,
						getClientNoRspInfo != null ? getClientNoRspInfo.resultMsg : null,
						null);
			} 			
		} else {
			// With null content the result is a failure with neither a message nor a client
			// number.
			getClientNoEvent = new GetClientNoEvent(false, null, 
					null);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();		
		eventHandler.setActionEvent(getClientNoEvent);
		eventHandler.eventHandler(this.listener);
	}

}
