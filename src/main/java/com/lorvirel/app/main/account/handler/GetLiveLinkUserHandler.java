/*
 * Reports whether the live-link reply in msg.obj succeeded, sending a GetLiveLinkUserEvent that
 * holds only a flag and a message to the listener given at construction, through the EventsHandler
 * singleton. The flag is true only for a parsed reply whose resultCode is "Y".
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetLiveLinkUserEvent;
import com.lorvirel.app.main.account.parse.GetLiveLinkUserRspInfo;

/**
 * 获取视频直播连接Handler
 * 
 *
 */
public class GetLiveLinkUserHandler extends Handler {

    ActionEventListener ael;

    public GetLiveLinkUserHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GetLiveLinkUserRspInfo info = null;
        String jsonStr = (String) msg.obj;

        GetLiveLinkUserEvent event = null;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (jsonStr != null) {
            info = GetLiveLinkUserRspInfo.parseJson(jsonStr);
            // Comparing from the literal side lets a null resultCode count as failure rather than
            // throw.
            if (info != null && "Y".equals(info.resultCode)) {
                event = new GetLiveLinkUserEvent(true, info.resultMsg);
            } else {
                event = new GetLiveLinkUserEvent(false, info != null ? info.resultMsg : null);
            }
        } else {
            event = new GetLiveLinkUserEvent(false, null);
        }
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);

    }
}
