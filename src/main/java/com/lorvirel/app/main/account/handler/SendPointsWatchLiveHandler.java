/*
 * Reports whether points were added for watching a live course, as a SendPointsWatchLiveEvent with
 * a success flag and the server message, dispatched to the listener.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.SendPointsWatchLiveEvent;
import com.lorvirel.app.main.account.parse.SendPointsWatchLiveRspInfo;

/**
 * 为观看直播课程的人员加积分
 */
public class SendPointsWatchLiveHandler extends Handler {
    /**
     * Receives each event after it is stored in the EventsHandler.
     */
    ActionEventListener ael;

    public SendPointsWatchLiveHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        SendPointsWatchLiveEvent actionEvent = null;
        if(response != null) {
            SendPointsWatchLiveRspInfo rspinfo = SendPointsWatchLiveRspInfo.parseJson(response);
            // Success requires both a parsed response and a resultCode equal to "Y".
            if(rspinfo != null && rspinfo.resultCode.equals("Y")) {
                actionEvent = new SendPointsWatchLiveEvent(true, rspinfo.resultMsg);
            } else {
                actionEvent = new SendPointsWatchLiveEvent(false, rspinfo != null ? rspinfo.resultMsg : null);
            }
        } else {
            // No response at all gives failure with no message, which the receiver cannot tell
            // apart from a parsed failure lacking resultMsg.
            actionEvent = new SendPointsWatchLiveEvent(false, null);
        }

        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
