/*
 * Turns a service-evaluation reply into a ServiceevaluationEvent for the listener given at
 * construction. Unlike the other chat handlers, success is decided by resultStr being "success"
 * and not by an errorCode. Either outcome is dispatched through EventsHandler.
 */
package com.lorvirel.app.third.onlineservice.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.onlineservice.event.ServiceevaluationEvent;
import com.lorvirel.app.third.onlineservice.parse.ServiceevaluationRspInfo;

public class ServiceevaluationHandle extends Handler{
	
	ActionEventListener listener;
	
	public ServiceevaluationHandle(ActionEventListener listener){
		this.listener = listener;		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		String content = (String) msg.obj;
		ServiceevaluationEvent serviceevaluationEvent;
		
		if (content != null) {
			ServiceevaluationRspInfo serviceevaluationRspInfo = ServiceevaluationRspInfo.parseJson(content);
			// equals is called on the literal, so a null resultStr counts as failure instead of
			// throwing. A differently cased value such as "SUCCESS" also fails.
			if (serviceevaluationRspInfo != null && "success".equals(serviceevaluationRspInfo.resultStr)) {
				// Both outcomes pass null as the second argument, so the listener learns only the
				// flag.
				serviceevaluationEvent = new ServiceevaluationEvent(true, null);
			} else {
				serviceevaluationEvent = new ServiceevaluationEvent(false, null);
			} 			
		} else {
			// With null content the result is a failure with nothing else attached.
			serviceevaluationEvent = new ServiceevaluationEvent(false, null);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();		
		eventHandler.setActionEvent(serviceevaluationEvent);
		eventHandler.eventHandler(this.listener);
	}

}
