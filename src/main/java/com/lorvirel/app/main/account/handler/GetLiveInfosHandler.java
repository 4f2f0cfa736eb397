/*
 * Maps the live-broadcast reply in msg.obj to a GetLiveInfosEvent and sends it through
 * EventsHandler to the listener from the constructor. Success, a parsed reply with resultCode "Y",
 * carries permission and televiseLives. Otherwise both are null and the flag is false, with
 * resultMsg kept only when parsing produced an object.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetLiveInfosEvent;
import com.lorvirel.app.main.account.parse.GetLiveInfosRspInfo;

/**
 * 获取视频直播信息Handler
 * 
 *
 */
public class GetLiveInfosHandler extends Handler {

    ActionEventListener ael;

    public GetLiveInfosHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GetLiveInfosRspInfo getLiveInfosRspInfo = null;
        String jsonStr = (String) msg.obj;

        GetLiveInfosEvent event = null;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (jsonStr != null) {
            getLiveInfosRspInfo = GetLiveInfosRspInfo.parseJson(jsonStr);
            if (getLiveInfosRspInfo != null && getLiveInfosRspInfo.resultCode.equals("Y")) {
                event = new GetLiveInfosEvent(getLiveInfosRspInfo.permission,getLiveInfosRspInfo.televiseLives, true, getLiveInfosRspInfo.resultMsg);
            } else {
                event = new GetLiveInfosEvent(null,null,false,
                        getLiveInfosRspInfo != null ? getLiveInfosRspInfo.resultMsg : null);
            }
        } else {
            event = new GetLiveInfosEvent(null,null,false, null);
        }
        // Every branch ends here, so exactly one event is set and dispatched for each message.
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);

    }

}
