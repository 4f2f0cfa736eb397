/*
 * Parses a JSON policy detail reply and dispatches exactly one PolicyDetailQueryEvent through the
 * shared EventsHandler, so listeners tell success from failure by its error field rather than by a
 * separate ErrorEvent.
 */
package com.lorvirel.app.main.service.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.json.PolicyDetailQueryRspinfo;

public class PolicyDetailQueryHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		PolicyDetailQueryRspinfo rspinfo = null;
		String str = (String)msg.obj;
		if(str != null){
			rspinfo = PolicyDetailQueryRspinfo.parseJson(str);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		// A null body or a null parse result is posted as a failure event.
		if(rspinfo != null){
			if(rspinfo.error == 0){ //成功
				eh.setActionEvent(new PolicyDetailQueryEvent(rspinfo.error, rspinfo.policyDetail));
				eh.eventHandler();
			}else{
				// A nonzero reply error is collapsed to -1 and the detail dropped, so the reply's
				// own code is not passed on.
				eh.setActionEvent(new PolicyDetailQueryEvent(-1, null));
				eh.eventHandler();
			}
		}else{
			eh.setActionEvent(new PolicyDetailQueryEvent(-1, null));
			eh.eventHandler();
		}
	}
}
