/*
 * Turns the raw reply in msg.obj into an event on the EventsHandler singleton. It sends a
 * GlobalModuleVersionCommitEvent when error is 0, and otherwise an ErrorEvent with the reply's
 * code and message.
 */
package com.lorvirel.eb.dynamicmodules.web;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;

public class HandlerGlobalModuleVersionCommit extends Handler{

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Expects the sender to put the reply string, or null, in obj.
		String content = (String)msg.obj;
		GlobalModuleVersionCommitRspInfo rspObj = null;
		if(content!=null){
			rspObj = GlobalModuleVersionCommitRspInfo.parseJson(content);
		}
		EventsHandler eventshandler = EventsHandler.getIntance();
		if(rspObj!=null){
			if(rspObj.error == 0){
				GlobalModuleVersionCommitEvent event = 
						new GlobalModuleVersionCommitEvent(rspObj.status,rspObj.globalModuleVersion,
								rspObj.url,rspObj.picsUrl,rspObj.zipUrl);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			}else{
				ErrorEvent errorEvent=new ErrorEvent(rspObj.error,rspObj.errorMsg);
				eventshandler.setActionEvent(errorEvent);
				eventshandler.eventHandler();
			}

		}else{
			// Only a null reply body reaches this branch and is reported as error 2, since
			// parseJson never returns null.
			ErrorEvent errorEvent=new ErrorEvent(2,null);
			eventshandler.setActionEvent(errorEvent);
			eventshandler.eventHandler();
		}

		
	}
	

}
