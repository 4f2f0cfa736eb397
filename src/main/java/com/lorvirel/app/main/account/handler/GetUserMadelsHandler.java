/*
 * Parses a String reply into a GetUserMadelsEvent and passes it to the constructor's listener
 * through the shared EventsHandler. Only a parsed reply with resultCode "Y" carries madelsCounts
 * and userPicture.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetUserMadelsEvent;
import com.lorvirel.app.main.account.parse.GetUserMadelsRspInfo;

public class GetUserMadelsHandler extends Handler{

	ActionEventListener ael;
	
	public GetUserMadelsHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String)msg.obj;
		GetUserMadelsRspInfo rsp = null;
		GetUserMadelsEvent infoEvent = null;
		EventsHandler ev = EventsHandler.getIntance();
		if (result != null) {
			rsp = GetUserMadelsRspInfo.parseJson(result);
			if (rsp!=null) {
				if ((rsp.resultCode).equals("Y")) {
					infoEvent = new GetUserMadelsEvent(rsp.madelsCounts, rsp.userPicture, true, rsp.resultMsg);
				} else {
					// Failure events carry 0 and an empty string in place of the count and the
					// picture rather than null; resultMsg is kept when the reply parsed.
					infoEvent = new GetUserMadelsEvent(0, "", false, rsp.resultMsg);
				}
			} else {
				infoEvent = new GetUserMadelsEvent(0, "", false, null);
			}
		}else {
			infoEvent = new GetUserMadelsEvent(0, "", false, null);
		}
		ev.setActionEvent(infoEvent);
		ev.eventHandler(ael);
	}
}
