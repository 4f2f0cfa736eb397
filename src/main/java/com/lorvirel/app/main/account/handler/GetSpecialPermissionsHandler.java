/*
 * Maps a String reply to a GetSpecialPermissionsEvent that carries only a success flag and the
 * server's resultMsg, then delivers it to the constructor's listener through the shared
 * EventsHandler. Success means the reply parsed and its resultCode equals "Y". A null or
 * unparsable reply gives false with a null message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetSpecialPermissionsEvent;
import com.lorvirel.app.main.account.parse.GetSpecialPermissionsRspinfo;

public class GetSpecialPermissionsHandler extends Handler{

	ActionEventListener ael;
	
	public GetSpecialPermissionsHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String)msg.obj;
		GetSpecialPermissionsEvent infoEvent = null;
		EventsHandler ev = EventsHandler.getIntance();
		if (result != null) {
			GetSpecialPermissionsRspinfo rsp = GetSpecialPermissionsRspinfo.parseJson(result);
			if (rsp!=null) {
				if ((rsp.resultCode).equals("Y")) {
					infoEvent = new GetSpecialPermissionsEvent(true, rsp.resultMsg);
				} else {
					infoEvent = new GetSpecialPermissionsEvent(false, rsp.resultMsg);
				}
			} else {
				infoEvent = new GetSpecialPermissionsEvent(false, null);
			}
		}else {
			infoEvent = new GetSpecialPermissionsEvent(false, null);
		}
		// Every branch above assigns a new event, so a non-null event is always set on the shared
		// instance before dispatch.
		ev.setActionEvent(infoEvent);
		ev.eventHandler(ael);
	}
}
