/*
 * Reports the result of signing the user up for a course schedule as a SubscribeLiveEvent with a
 * success flag and the server message, dispatched to the listener.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.SubscribeLiveEvent;
import com.lorvirel.app.main.account.parse.SubscribeLiveRspInfo;

/**
 * 登陆人员报名课程排期
 */
public class SubscribeLiveHandler extends Handler {
    /**
     * Listener receiving each outcome.
     */
    ActionEventListener ael;

    public SubscribeLiveHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must be a String or null; null gives failure with no message.
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        SubscribeLiveEvent actionEvent = null;
        if(response != null) {
            SubscribeLiveRspInfo rspinfo = SubscribeLiveRspInfo.parseJson(response);
            // Only a parsed reply with resultCode "Y" counts as success; the parsed resultMsg is
            // passed on either way.
            if(rspinfo != null && rspinfo.resultCode.equals("Y")) {
                actionEvent = new SubscribeLiveEvent(true, rspinfo.resultMsg);
            } else {
                actionEvent = new SubscribeLiveEvent(false, rspinfo != null ? rspinfo.resultMsg : null);
            }
        } else {
            actionEvent = new SubscribeLiveEvent(false, null);
        }

        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
