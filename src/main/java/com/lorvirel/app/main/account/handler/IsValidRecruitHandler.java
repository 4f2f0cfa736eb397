/*
 * Handles the reply to a recruit-validity check: msg.obj is parsed as JSON together with the User
 * given at construction, and one IsValidRecruitEvent is dispatched to the stored listener. The
 * User is handed to the parser, so on a parsed reply the event's user is taken from the parsed
 * result rather than from the field.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.IsValidRecruitEvent;
import com.lorvirel.app.main.account.parse.IsValidRecruitRspInfo;

public class IsValidRecruitHandler extends Handler  {
	ActionEventListener ael;
	private User user;
	
	public IsValidRecruitHandler(ActionEventListener ael_, User user) {
		ael = ael_;
		this.user = user;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		
		IsValidRecruitRspInfo isValidRecruitRspInfo = null;
		if (response != null) {
			isValidRecruitRspInfo = IsValidRecruitRspInfo.parseJson(response, user);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		// Success needs a parsed response with resultCode "Y". Otherwise the same event type is
		// sent with the flag false and the server message, if any.
		if (isValidRecruitRspInfo != null && isValidRecruitRspInfo.resultCode.equals("Y")) {
			eh.setActionEvent(new IsValidRecruitEvent(isValidRecruitRspInfo.user, true, isValidRecruitRspInfo.resultMsg));
			eh.eventHandler(ael);
		} else {
			// When nothing was parsed, the event falls back to the User given at construction, so
			// the listener still receives it.
			eh.setActionEvent(new IsValidRecruitEvent(isValidRecruitRspInfo != null ? isValidRecruitRspInfo.user : user, false,
					isValidRecruitRspInfo != null ? isValidRecruitRspInfo.resultMsg : null));
			eh.eventHandler(ael);
		}
	}
}
