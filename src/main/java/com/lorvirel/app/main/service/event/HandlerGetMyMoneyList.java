/*
 * Parses a JSON money-list reply from Message.obj and dispatches exactly one event through the
 * shared EventsHandler: a GetMyMoneyListEvent on success or an ErrorEvent otherwise.
 */
package com.lorvirel.app.main.service.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.json.GetMyMoneyListRspinfo;

public class HandlerGetMyMoneyList extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		GetMyMoneyListRspinfo rspinfo = null;
		String str = (String)msg.obj;
		if(str != null){
			rspinfo=GetMyMoneyListRspinfo.parseJson(str);
		}

		EventsHandler eh = EventsHandler.getIntance();
		if(rspinfo != null){
			// A reply error of 0 means success; any other value is forwarded along with the
			// reply's own errorMsg.
			if(rspinfo.error == 0){ //成功
				eh.setActionEvent(new GetMyMoneyListEvent(rspinfo));
				eh.eventHandler();
			}else{
				eh.setActionEvent(new ErrorEvent(rspinfo.error, rspinfo.errorMsg));
				eh.eventHandler();
			}
		}else{
			// A missing body or unparseable reply becomes error code 2 with no message.
			eh.setActionEvent(new ErrorEvent(2, null));
			eh.eventHandler();
		}
	}
}
