/*
 * Turns the walk-status reply in msg.obj into a GetJxWalkStatusEvent for the listener stored at
 * construction, dispatched through the EventsHandler singleton. A parsed reply with resultCode "Y"
 * forwards showType, showTime and runUrl. A non-"Y" reply keeps only resultMsg, and a null body
 * sends an all-null failure event.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetJxWalkStatusEvent;
import com.lorvirel.app.main.account.parse.GetJxWalkStatusRspinfo;

/**
 * 快乐运动 健步走Handler
 *
 */
public class GetJxWalkStatusHandler extends Handler {

    ActionEventListener ael;

    public GetJxWalkStatusHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GetJxWalkStatusRspinfo getWalkStatusRspInfo = null;
        String jsonStr = (String) msg.obj;

        GetJxWalkStatusEvent getWalkStatusEvent = null;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (jsonStr != null) {
            getWalkStatusRspInfo = GetJxWalkStatusRspinfo.parseJson(jsonStr);
            if (getWalkStatusRspInfo != null && getWalkStatusRspInfo.resultCode.equals("Y")) {
                // The three display fields are passed straight from the parse result without
                // checks, so any that are null there reach the listener as null.
                getWalkStatusEvent = new GetJxWalkStatusEvent(getWalkStatusRspInfo.showType,getWalkStatusRspInfo.showTime,getWalkStatusRspInfo.runUrl,true, getWalkStatusRspInfo.resultMsg);
            } else {
                getWalkStatusEvent = new GetJxWalkStatusEvent(null,null,null,false,
                        getWalkStatusRspInfo != null ? getWalkStatusRspInfo.resultMsg : null);
            }
        } else {
            getWalkStatusEvent = new GetJxWalkStatusEvent(null,null,null,false, null);
        }
        eventsHandler.setActionEvent(getWalkStatusEvent);
        eventsHandler.eventHandler(ael);

    }
}
