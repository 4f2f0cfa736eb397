/*
 * Decodes the JSON String in msg.obj into GetHealthyGoInfoRspInfo and reports it to the listener
 * stored at construction as one GetHealthyGoInfoEvent, through the EventsHandler singleton. On
 * resultCode "Y" the event carries chanceCode, presentCode, presentUrl and chanceUrl. On any other
 * outcome all four are null and the success flag is false.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetHealthyGoInfoEvent;
import com.lorvirel.app.main.account.parse.GetHealthyGoInfoRspInfo;

/**
 * 健步走 红点Handler
 * 
 *
 */
public class GetHealthyGoInfoHandler extends Handler {

    ActionEventListener ael;

    public GetHealthyGoInfoHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GetHealthyGoInfoRspInfo getHealthyGoInfoRspInfo = null;
        String jsonStr = (String) msg.obj;

        GetHealthyGoInfoEvent getHealthyGoInfoEvent = null;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (jsonStr != null) {
            getHealthyGoInfoRspInfo = GetHealthyGoInfoRspInfo.parseJson(jsonStr);
            if (getHealthyGoInfoRspInfo != null && getHealthyGoInfoRspInfo.resultCode.equals("Y")) {
                // The constructor takes the two codes first and then presentUrl ahead of
                // chanceUrl; keep this argument order in step with the event class if fields
                // change.
                getHealthyGoInfoEvent = new GetHealthyGoInfoEvent(getHealthyGoInfoRspInfo.chanceCode,getHealthyGoInfoRspInfo.presentCode,getHealthyGoInfoRspInfo.presentUrl,getHealthyGoInfoRspInfo.chanceUrl,true, getHealthyGoInfoRspInfo.resultMsg);
            } else {
                // Failure passes resultMsg only when parsing produced an object.
                getHealthyGoInfoEvent = new GetHealthyGoInfoEvent(null,null,null,null,false,
                        getHealthyGoInfoRspInfo != null ? getHealthyGoInfoRspInfo.resultMsg : null);
            }
        } else {
            getHealthyGoInfoEvent = new GetHealthyGoInfoEvent(null,null,null,null,false, null);
        }
        eventsHandler.setActionEvent(getHealthyGoInfoEvent);
        eventsHandler.eventHandler(ael);

    }
}
