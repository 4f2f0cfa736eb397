/*
 * Reports the outcome of changing a training message's status as an UpdateMessageStatusEvent with
 * a success flag and the server message, dispatched to the listener.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.UpdateMessageStatusEvent;
import com.lorvirel.app.main.account.parse.UpdateMessageStatusRspInfo;

/**
 * 修改培训消息状态
 */
public class UpdateMessageStatusHandler extends Handler {
    /**
     * Listener passed to eventHandler on each message.
     */
    ActionEventListener ael;

    public UpdateMessageStatusHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        UpdateMessageStatusEvent actionEvent = null;
        // There are three outcomes. A parsed reply with "Y" is success. A parsed reply with any
        // other code, or an unparsable one, is failure with the parsed message if any. No response
        // is failure with null.
        if(response != null) {
            UpdateMessageStatusRspInfo rspInfo = UpdateMessageStatusRspInfo.parseJson(response);
            if(rspInfo != null && rspInfo.resultCode.equals("Y")) {
                actionEvent = new UpdateMessageStatusEvent(true, rspInfo.resultMsg);
            } else {
                actionEvent = new UpdateMessageStatusEvent(false, rspInfo != null ? rspInfo.resultMsg : null);
            }
        } else {
            actionEvent = new UpdateMessageStatusEvent(false, null);
        }

        // Storing the event comes first, as eventHandler is given only the listener.
        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
