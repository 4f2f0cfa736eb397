package com.lorvirel.app.common.report;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.LorviRelLog;

/**
 * Turns the recordPosition reply in msg.obj into a RecordPositionEvent and dispatches it to ael.
 */
public class RecordPositionHandler extends Handler {

	private Context context;

	ActionEventListener ael;

	public RecordPositionHandler(Context context, ActionEventListener ael) {
		super();
		this.context = context;
		this.ael = ael;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String rsp_info = (String) msg.obj;
		LorviRelLog.logInfoByClass(RecordPositionHandler.class.getSimpleName(),
				"响应为：" + rsp_info);
		RecordPositionRspInfo rspInfo = null;
		if (rsp_info != null) {
			rspInfo = RecordPositionRspInfo.parseJson(rsp_info);
		}
		// Success requires error 0 and flag exactly "Y". Anything else, including a null body,
		// takes the else branch.
		if (rspInfo != null && rspInfo.error == 0
				&& "Y".equals(rspInfo.flag)) {
			RecordPositionEvent event = new RecordPositionEvent(rspInfo.message);
			EventsHandler eventsHandler = EventsHandler.getIntance();
			eventsHandler.setActionEvent(event);
			eventsHandler.eventHandler(ael);
		} else {
			// With no parsed reply, a fixed failure text is used. Otherwise the reply's errorMsg (on a
			// non-zero error) or its message is used, and it may be null. Both branches dispatch
			// exactly one event per message.
			String error = rspInfo == null ? "获取数据失败" : rspInfo.error != 0 ? rspInfo.errorMsg : rspInfo.message;
			RecordPositionEvent event = new RecordPositionEvent(error);
			EventsHandler eventsHandler = EventsHandler.getIntance();
			eventsHandler.setActionEvent(event);
			eventsHandler.eventHandler(ael);
		}

	}
}
