/*
 * Parses a JSON reply from Message.obj into a CheckBindStatusEvent and sets it on the shared
 * EventsHandler before calling eventHandler to dispatch it.
 */
package com.lorvirel.app.main.service.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.json.CheckBindStatusRspinfo;

public class CheckBindStatusHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		CheckBindStatusRspinfo rspinfo = null;
		// obj must hold a String or null; another type makes this cast throw ClassCastException.
		String str = (String)msg.obj;
		if(str != null){
			rspinfo=CheckBindStatusRspinfo.parseJson(str);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		// Without a parsed reply no event is dispatched, so callers get no failure notice.
		if(rspinfo != null){
			eh.setActionEvent(new CheckBindStatusEvent(rspinfo.empNo,rspinfo.empName,rspinfo.message,rspinfo.flag,rspinfo.error));
			eh.eventHandler();
		}
	}
}
