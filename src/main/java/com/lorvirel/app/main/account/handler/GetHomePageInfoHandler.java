/*
 * Parses the home-page reply in msg.obj together with the User given at construction and reports a
 * GetHomePageInfoEvent to the stored listener through EventsHandler. Success needs a parse result
 * with error 0 and flag "Y", and then carries the parse result's user. Every other case sends a
 * null user with a failure message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.entiry.User;
import com.lorvirel.app.main.account.event.GetHomePageInfoEvent;
import com.lorvirel.app.main.account.parse.GetHomePageInfoRspinfo;

/**
 * 获取首页信息Handler
 */
public class GetHomePageInfoHandler extends Handler {

    ActionEventListener ael;
    /**
     * User passed into parseJson along with the reply; the success event uses the user field of
     * the parse result, not this field directly.
     */
    User user;
    public GetHomePageInfoHandler(ActionEventListener ael,User user) {
        this.ael = ael;
        this.user = user;
    }

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		GetHomePageInfoRspinfo getMyPolicyRspInfo = null;
		String jsonStr = (String) msg.obj;

		if (jsonStr != null) {
			getMyPolicyRspInfo = GetHomePageInfoRspinfo.parseJson(jsonStr,user);
		}

		GetHomePageInfoEvent event = null;
		EventsHandler eventsHandler = EventsHandler.getIntance();
		if (getMyPolicyRspInfo != null && getMyPolicyRspInfo.error == 0 && "Y".equals(getMyPolicyRspInfo.flag)) {
			event = new GetHomePageInfoEvent(getMyPolicyRspInfo.user, true,
					getMyPolicyRspInfo.message);
			eventsHandler.setActionEvent(event);
	        eventsHandler.eventHandler(ael);
		} else {
			String message = null;
			if (getMyPolicyRspInfo != null) {
				message = getMyPolicyRspInfo.message;
			} else {
				// Fixed Chinese failure text used only when no parse result exists, so the
				// listener still gets a message on the null-body path.
				message = "用户信息获取失败";
			}
			event = new GetHomePageInfoEvent(null, false, message);
			eventsHandler.setActionEvent(event);
	        eventsHandler.eventHandler(ael);
		}
	}

}
