/*
 * Parses a JSON staff lookup reply from Message.obj into a GetStaffInfoByEmpNoEvent and dispatches
 * it through the shared EventsHandler. Unlike the bind handlers, it passes the listener given at
 * construction to eventHandler, so each handler instance delivers to the listener it was built
 * with.
 */
package com.lorvirel.app.main.service.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.json.GetStaffInfoByEmpNoRspinfo;

/**
 * Dispatches to the listener that asked: the PK screens use the same event code for their own
 * events.
 */
public class GetStaffInfoByEmpNoHandler extends Handler {
	/**
	 * Set once by the constructor and handed to eventHandler on every dispatch; it may be null if
	 * the caller passed null.
	 */
	ActionEventListener ael;

	public GetStaffInfoByEmpNoHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		GetStaffInfoByEmpNoRspinfo rspinfo = null;
		String str = (String)msg.obj;
		if(str != null){
			rspinfo=GetStaffInfoByEmpNoRspinfo.parseJson(str);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		// A null body or failed parse dispatches nothing, so the stored listener gets no call.
		if(rspinfo != null){
			eh.setActionEvent(new GetStaffInfoByEmpNoEvent(rspinfo.empPhone,rspinfo.empNo, rspinfo.empName, rspinfo.message,rspinfo.flag,rspinfo.error));
			eh.eventHandler(ael);
		}
	}
}
