/*
 * Receives the raw policy detail reply string as Message.obj and parses it with
 * PolicyDetailQueryRspinfo. It then publishes a single PolicyDetailQueryEvent through the
 * EventsHandler singleton. Listeners get an event for a missing reply, an error reply or a
 * successful parse alike.
 */
package com.lorvirel.eb.more.querypolicy;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.EventsHandler;

public class PolicyDetailQueryHandler extends Handler {
	

	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		

		// A null reply is never parsed and is posted to listeners as a failure event.
		String content = (String)msg.obj;
		PolicyDetailQueryRspinfo rspObj = null;
		if(content!=null){
			rspObj = PolicyDetailQueryRspinfo.parseJson(content);
		}	
		
		EventsHandler eventshandler = EventsHandler.getIntance();
		
		if(rspObj!=null){
					
			// Every non-zero code, including 3 for a mismatched or unparsable reply, collapses to
			// -1, so listeners see only success or failure.
			if(rspObj.error==0){
				PolicyDetailQueryEvent event = new PolicyDetailQueryEvent(rspObj.error,rspObj.policyDetail);
				// eventHandler takes no argument, so the event is stored with setActionEvent first
				// and then dispatched.
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			}else{
				PolicyDetailQueryEvent event = new PolicyDetailQueryEvent(-1,null);
				eventshandler.setActionEvent(event);
				eventshandler.eventHandler();
			}

		}else{
			PolicyDetailQueryEvent event = new PolicyDetailQueryEvent(-1,null);
			eventshandler.setActionEvent(event);
			eventshandler.eventHandler();
		}

	}
	
}
