/*
 * Parses the field-staff reply in msg.obj with the User given at construction and sends a
 * GetOutsiderInfoEvent to the stored listener through the EventsHandler singleton. Success needs a
 * parse result with error 0 and flag "Y", and then carries that result's user. Every other case
 * sends a null user and the parsed message or a fixed fallback text.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.GetOutsiderInfoEvent;
import com.lorvirel.app.main.account.parse.GetOutsiderInfoRspinfo;

/**
 * 获取外勤信息
 */
public class GetOutsiderInfoHandler extends Handler {

    ActionEventListener ael;
    /**
     * User passed into parseJson along with the reply; the success event uses the user field of
     * the parse result.
     */
    User user;
    public GetOutsiderInfoHandler(ActionEventListener ael,User user) {
        this.ael = ael;
        this.user = user;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		GetOutsiderInfoRspinfo getMyPolicyRspInfo = null;
		String jsonStr = (String) msg.obj;

		if (jsonStr != null) {
			getMyPolicyRspInfo = GetOutsiderInfoRspinfo.parseJson(jsonStr,user);
		}

		GetOutsiderInfoEvent event = null;
		EventsHandler eventsHandler = EventsHandler.getIntance();
		if (getMyPolicyRspInfo != null && getMyPolicyRspInfo.error == 0 && "Y".equals(getMyPolicyRspInfo.flag)) {
			event = new GetOutsiderInfoEvent(getMyPolicyRspInfo.user, true,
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
			event = new GetOutsiderInfoEvent(null, false, message);
			eventsHandler.setActionEvent(event);
	        eventsHandler.eventHandler(ael);
		}
	}

}
