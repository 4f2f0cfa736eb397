/*
 * Parses a JSON reply carried in Message.obj into a BindStaffInfoEvent and dispatches it through
 * the shared EventsHandler instance: the event is set first, then eventHandler runs.
 */
package com.lorvirel.app.main.service.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.json.BindStaffInfoRspinfo;

public class BindStaffInfoHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		BindStaffInfoRspinfo rspinfo = null;
		// obj must hold a String or null, since any other type makes this cast throw
		// ClassCastException.
		String str = (String)msg.obj;
		if(str != null){
			rspinfo=BindStaffInfoRspinfo.parseJson(str);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		// A null body or a null parse result dispatches nothing, so listeners receive no reply at
		// all.
		if(rspinfo != null){
			eh.setActionEvent(new BindStaffInfoEvent(rspinfo.empNo,rspinfo.empName,rspinfo.message,rspinfo.flag,rspinfo.error));
			eh.eventHandler();
		}
	}
}
