/*
 * Parses the profile reply in msg.obj with the User supplied at construction and reports a
 * GetMyInfoEvent to the stored listener through EventsHandler. Success needs a parse result whose
 * error is 0 and whose flag is "Y", and then passes that result's user. Any other case sends a
 * null user and a failure message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.GetMyInfoEvent;
import com.lorvirel.app.main.account.parse.GetMyInfoRspinfo;

/**
 * 我
 */
public class GetMyInfoHandler extends Handler {

    ActionEventListener ael;
    User user;
    public GetMyInfoHandler(ActionEventListener ael,User user) {
        this.ael = ael;
        this.user = user;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		GetMyInfoRspinfo getMyPolicyRspInfo = null;
		String jsonStr = (String) msg.obj;

		if (jsonStr != null) {
			getMyPolicyRspInfo = GetMyInfoRspinfo.parseJson(jsonStr,user);
		}

		GetMyInfoEvent event = null;
		EventsHandler eventsHandler = EventsHandler.getIntance();
		// Both error and flag are checked, so a zero error with a non-"Y" flag still counts as
		// failure.
		if (getMyPolicyRspInfo != null && getMyPolicyRspInfo.error == 0 && "Y".equals(getMyPolicyRspInfo.flag)) {
			event = new GetMyInfoEvent(getMyPolicyRspInfo.user, true,
					getMyPolicyRspInfo.message);
			eventsHandler.setActionEvent(event);
	        eventsHandler.eventHandler(ael);
		} else {
			String message = null;
			if (getMyPolicyRspInfo != null) {
				message = getMyPolicyRspInfo.message;
			} else {
				message = "用户信息获取失败";
			}
			event = new GetMyInfoEvent(null, false, message);
			eventsHandler.setActionEvent(event);
	        eventsHandler.eventHandler(ael);
		}
	}

}
