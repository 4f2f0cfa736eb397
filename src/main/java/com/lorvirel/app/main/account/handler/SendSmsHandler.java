/*
 * Wraps the outcome of sending an SMS in a SendSmsEvent holding a success flag and the server
 * message, and dispatches it to the listener given at construction.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.SendSmsEvent;
import com.lorvirel.app.main.account.parse.SendSmsRspInfo;

/**
 * 发短信
 */
public class SendSmsHandler extends Handler {
    /**
     * Target of every dispatch from handleMessage.
     */
    ActionEventListener ael;

    public SendSmsHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        SendSmsEvent actionEvent = null;
        if(response != null) {
            // Parsing happens only when some string arrived; a null result from parseJson is then
            // treated as failure.
            SendSmsRspInfo rspInfo = SendSmsRspInfo.parseJson(response);
            if(rspInfo != null && rspInfo.resultCode.equals("Y")) {
                actionEvent = new SendSmsEvent(true, rspInfo.resultMsg);
            } else {
                actionEvent = new SendSmsEvent(false, rspInfo != null ? rspInfo.resultMsg : null);
            }
        } else {
            actionEvent = new SendSmsEvent(false, null);
        }

        // The event is set before dispatching, as eventHandler receives only the listener.
        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
