/*
 * Implements the check-login call: it builds the request JSON from a device token and posts it
 * with a new CheckLoginHandler per call, which parses the reply and raises the event.
 */
package com.lorvirel.eb.checklogin;

import android.content.Context;

import com.lorvirel.eb.common.http.HttpPostOp;

public class CheckLoginHttpPostOp extends HttpPostOp implements
		CheckLoginInterface {
	private Context context = null;

	public CheckLoginHttpPostOp(Context context) {
		this.context = context;
	}

	@Override
	public void checkLogin(String deviceToken) {
		String reqMsg = CheckLoginReqInfo.getJson(context, deviceToken);

		CheckLoginHandler checkLoginHandler = new CheckLoginHandler();
		httpPostSendMsg(reqMsg, checkLoginHandler,
				HttpPostOp.MAS_NOT_NEED_LOGIN_SERVER_IP, true);
	}

}
