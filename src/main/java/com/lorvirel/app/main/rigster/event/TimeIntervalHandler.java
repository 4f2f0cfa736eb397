/*
 * Turns a raw server reply carried in a Message into one registration event and posts it through
 * the shared EventsHandler singleton. handleMessage parses the reply with TimeInterValRspinfo and
 * then picks one of three outcomes: a success or fail event chosen by flag when error is 0, an
 * ErrorEvent with the server's code when error is not 0, or ErrorEvent 2 when nothing was parsed.
 */
package com.lorvirel.app.main.rigster.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.rigster.json.TimeInterValRspinfo;

public class TimeIntervalHandler extends Handler {

	private Context context;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// msg.obj must be a String or null; any other type throws ClassCastException at this cast.
		String responseText = (String) msg.obj;

		LorviRelLog.logInfoByClass("CheckOtpHandler", "响应为：" + responseText);

		TimeInterValRspinfo rspinfo = null;
		if (responseText != null) {
			rspinfo = TimeInterValRspinfo.parseJson(responseText);
		} else {

			// A null reply only shows a toast; rspinfo stays null, so the branch below still posts
			// ErrorEvent 2.
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}
		// Each branch stores the event with setActionEvent and then calls eventHandler, so the
		// event is in place on the singleton before dispatch.
		EventsHandler handler = EventsHandler.getIntance();
		if (rspinfo != null) {

			if (rspinfo.error == 0) {
				// Only the exact string "Y" counts as success; null, "y" or any other value goes
				// to the fail event carrying the server message.
				if ("Y".equals(rspinfo.flag)) {
					handler.setActionEvent(new RegTimeIntervalEvent());
					handler.eventHandler();
				} else {
					handler.setActionEvent(new RegTimeIntervalFailEvent(rspinfo.message));
					handler.eventHandler();
				}
			} else {
				handler.setActionEvent(new ErrorEvent(rspinfo.error, null));
				handler.eventHandler();
			}
		} else {
			// Reached when the reply was null or parseJson returned null, so listeners see code 2
			// for both cases.
			handler.setActionEvent(new ErrorEvent(2, null));
			handler.eventHandler();
		}
	}

	public TimeIntervalHandler(Context context) {
		super();
		// context is kept only for the toast shown on a null reply.
		this.context = context;
	}

}
