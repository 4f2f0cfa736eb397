/*
 * Converts a raw can-visit status JSON reply from an Android Message into a
 * GetPolicyCanVisitStatusEvent and dispatches it to the listener given at construction.
 * GetPolicyCanVisitStatusRspinfo parses the text, and a resultCode of "Y" sets the success flag.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.view.callback.event.GetPolicyCanVisitStatusEvent;
import com.lorvirel.app.main.service.view.callback.parse.GetPolicyCanVisitStatusRspinfo;

public class GetPolicyCanVisitStatusHandler extends Handler {
 ActionEventListener ael;
    public GetPolicyCanVisitStatusHandler(ActionEventListener ael) {
        this.ael = ael;
    }
    @Override
    public void handleMessage(Message recv_data) {
        super.handleMessage(recv_data);
        // A null obj skips parsing entirely and yields a failure event whose message and policy
        // list are both null.
        String recv_json = (String) recv_data.obj;
        GetPolicyCanVisitStatusEvent event;
        if (recv_json != null) {
            GetPolicyCanVisitStatusRspinfo rspInfo = GetPolicyCanVisitStatusRspinfo.parseJson(recv_json);

            if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
                event = new GetPolicyCanVisitStatusEvent(true, rspInfo.resultMsg, rspInfo.vistedPolic);
            } else {
                // Failure still forwards the parsed vistedPolic list rather than null, so
                // listeners must check isOk before using it.
                event = new GetPolicyCanVisitStatusEvent(false, rspInfo.resultMsg, rspInfo.vistedPolic);
            }
        } else {
            event = new GetPolicyCanVisitStatusEvent(false, null, null);
        }
        // The event is set on the shared EventsHandler instance before eventHandler is called with
        // this handler's listener.
        EventsHandler eventsHandler = EventsHandler.getIntance();
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);

    }
}
