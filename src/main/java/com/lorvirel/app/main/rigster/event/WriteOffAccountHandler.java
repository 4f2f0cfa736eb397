/*
 * Receives the write-off reply on the handler's thread, parses it with WriteOffAccountRspinfo and
 * posts either a WriteOffAccountEvent or ErrorEvent 2 through the EventsHandler singleton. Unlike
 * TimeIntervalHandler, it forwards any non-null parse result as is, without branching on its
 * fields.
 */
package com.lorvirel.app.main.rigster.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.rigster.json.WriteOffAccountRspinfo;

public class WriteOffAccountHandler extends Handler {

	private Context context;

	public WriteOffAccountHandler(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// msg.obj must be a String or null; another type throws ClassCastException here.
		String responseText = (String) msg.obj;

		WriteOffAccountRspinfo rspinfo = null;
		if (responseText != null) {
			rspinfo = WriteOffAccountRspinfo.parseJson(responseText);
		} else {

			// A null reply only toasts; rspinfo stays null, so ErrorEvent 2 is still posted below.
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}
		EventsHandler handler = EventsHandler.getIntance();
		if (rspinfo != null) {

			// The whole parse result travels inside the event, so listeners read its fields to
			// learn the outcome.
			handler.setActionEvent(new WriteOffAccountEvent(rspinfo));
			handler.eventHandler();

		} else {
			handler.setActionEvent(new ErrorEvent(2, null));
			handler.eventHandler();
		}
	}

}
