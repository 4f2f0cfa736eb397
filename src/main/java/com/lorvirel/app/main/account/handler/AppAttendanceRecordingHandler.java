/*
 * Converts an attendance recording response from msg.obj into an AppAttendanceRecordingEvent. It
 * dispatches the event through the EventsHandler singleton to the listener given at construction.
 * The parsed checking value and resultMsg are passed on whether or not resultCode is "Y"; only the
 * success flag differs. A null response or a null parse result gives a failure event with null
 * checking and a null message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.AppAttendanceRecordingEvent;
import com.lorvirel.app.main.account.parse.AppAttendanceRecordingRspInfo;

public class AppAttendanceRecordingHandler extends Handler {

	ActionEventListener ael;

	public AppAttendanceRecordingHandler(ActionEventListener ael) {
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		String rspData = (String) msg.obj;
		EventsHandler eventHandler = EventsHandler.getIntance();
		AppAttendanceRecordingEvent event;
		if (rspData != null) {
			AppAttendanceRecordingRspInfo appAttendanceRecordingRspInfo = AppAttendanceRecordingRspInfo.parseJson(rspData);
			// Writing "Y".equals(...) sends a null resultCode down the failure branch instead of
			// throwing.
			if (appAttendanceRecordingRspInfo != null && "Y".equals(appAttendanceRecordingRspInfo.resultCode)) {
				event = new AppAttendanceRecordingEvent(appAttendanceRecordingRspInfo.checking,true, appAttendanceRecordingRspInfo.resultMsg);
			} else if (appAttendanceRecordingRspInfo != null) {
				event = new AppAttendanceRecordingEvent(appAttendanceRecordingRspInfo.checking,false, appAttendanceRecordingRspInfo.resultMsg);
			} else {
				event = new AppAttendanceRecordingEvent(null,false, null);
			}

		} else {
			event = new AppAttendanceRecordingEvent(null,false, null);
		}

		eventHandler.setActionEvent(event);
		eventHandler.eventHandler(ael);
	}

}
