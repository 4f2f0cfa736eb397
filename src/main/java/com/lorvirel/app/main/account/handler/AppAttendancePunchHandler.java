/*
 * Turns an attendance punch response, which arrives as a String in msg.obj, into an
 * AppAttendancePunchEvent. It dispatches the event through the shared EventsHandler to the
 * listener given at construction. The response is parsed with AppAttendancePunchRspInfo.parseJson:
 * resultCode "Y" means success and any other code means failure, and both carry resultMsg. A null
 * parse result gives a failure event with a null message.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.AppAttendancePunchEvent;
import com.lorvirel.app.main.account.parse.AppAttendancePunchRspInfo;

public class AppAttendancePunchHandler extends Handler {

    ActionEventListener ael;

    /**
     * Attached to the event for every non-null response, while a null response sends null in its
     * place, for example AppAttendancePunchEvent(null, false, null).
     */
    private String timp;

    public AppAttendancePunchHandler(ActionEventListener ael, String timp) {
        this.ael = ael;
        this.timp = timp;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String rspData = (String) msg.obj;
        AppAttendancePunchEvent appAttendancePunchEvent;
        EventsHandler eventHandler = EventsHandler.getIntance();
        if (rspData != null) {
            AppAttendancePunchRspInfo appAttendancePunchRspInfo = AppAttendancePunchRspInfo.parseJson(rspData);

            if (appAttendancePunchRspInfo != null) {
                if (appAttendancePunchRspInfo.resultCode.equals("Y")) {
                    appAttendancePunchEvent = new AppAttendancePunchEvent(timp, true, appAttendancePunchRspInfo.resultMsg);
                } else {
                    appAttendancePunchEvent = new AppAttendancePunchEvent(timp, false, appAttendancePunchRspInfo.resultMsg);
                }

            } else {
                appAttendancePunchEvent = new AppAttendancePunchEvent(timp, false, null);
            }
        } else {
            appAttendancePunchEvent = new AppAttendancePunchEvent(null, false, null);

        }
        // Every branch above assigns the event, so each message sets and dispatches exactly one
        // event.
        eventHandler.setActionEvent(appAttendancePunchEvent);
        eventHandler.eventHandler(ael);
    }

}
