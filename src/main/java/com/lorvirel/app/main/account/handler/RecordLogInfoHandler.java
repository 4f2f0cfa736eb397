/*
 * Reports the outcome of recording log information as a RecordLogInfoEvent sent to the listener.
 * It is success only when the parsed resultCode is "Y" and failure otherwise, and it carries the
 * server message wherever one was parsed.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.RecordLogInfoEvent;
import com.lorvirel.app.main.account.parse.RecordLogInfoRspinfo;

public class RecordLogInfoHandler extends Handler {
    /**
     * Receives every event this handler dispatches.
     */
    ActionEventListener ael;

    public RecordLogInfoHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;

        RecordLogInfoEvent actionEvent = null;
        // A null response means no reply arrived, giving failure with a null message.
        if (response != null) {
            RecordLogInfoRspinfo rspinfo = RecordLogInfoRspinfo.parseJson(response);
            if (rspinfo != null && rspinfo.resultCode.equals("Y")) {
                actionEvent = new RecordLogInfoEvent(true, rspinfo.resultMsg);
            } else {
                actionEvent = new RecordLogInfoEvent(false, rspinfo != null ? rspinfo.resultMsg : null);
            }
        } else {
            actionEvent = new RecordLogInfoEvent(false, null);
        }
        // The event is stored first and dispatched after, since eventHandler takes only the
        // listener.
        EventsHandler eventsHandler = EventsHandler.getIntance();
        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
