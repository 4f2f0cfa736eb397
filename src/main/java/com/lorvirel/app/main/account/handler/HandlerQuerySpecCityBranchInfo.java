/*
 * Parses a branch-info reply and broadcasts one event through the shared EventsHandler's
 * no-argument dispatch. On error 0 it sends a QuerySpecCityBranchInfoEvent with branchInfoList; on
 * a non-zero error it sends an ErrorEvent with that code and errorMsg.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QuerySpecCityBranchInfoEvent;
import com.lorvirel.app.main.account.parse.QuerySpecCityBranchInfoRspInfo;

public class HandlerQuerySpecCityBranchInfo extends Handler {
	
	public HandlerQuerySpecCityBranchInfo(){
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		QuerySpecCityBranchInfoRspInfo rsp = null;
		// msg.obj must be a String or null, or this cast throws ClassCastException.
		String result = (String)msg.obj;
		if(result!=null){
			rsp = QuerySpecCityBranchInfoRspInfo.parseJson(result);
		}
		EventsHandler ev = EventsHandler.getIntance();
		
		if (rsp!=null) {
			if (rsp.error==0) {
				QuerySpecCityBranchInfoEvent event = new QuerySpecCityBranchInfoEvent(rsp.branchInfoList);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
			else {
				ErrorEvent event = new ErrorEvent(rsp.error, rsp.errorMsg);
				ev.setActionEvent(event);
				ev.eventHandler();
			}
		}
		else {
			// A missing or unparsable reply is reported as ErrorEvent code 2 with a null message.
			ErrorEvent event = new ErrorEvent(2, null);
			ev.setActionEvent(event);
			ev.eventHandler();
		}
	}
}
