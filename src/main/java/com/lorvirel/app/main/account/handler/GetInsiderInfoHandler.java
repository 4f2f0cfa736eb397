/*
 * Converts the JSON reply in msg.obj into a GetInsiderInfoEvent and dispatches it to the
 * constructor's listener through the EventsHandler singleton. A parsed reply with resultCode "Y"
 * carries rankCode. Otherwise rankCode is null, success is false, and resultMsg is kept only when
 * a parse result exists.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetInsiderInfoEvent;
import com.lorvirel.app.main.account.parse.GetInsiderInfoRspinfo;

/**
 * 获取内勤信息
 * 
 *
 */
public class GetInsiderInfoHandler extends Handler {

    ActionEventListener ael;

    public GetInsiderInfoHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GetInsiderInfoRspinfo info = null;
        String jsonStr = (String) msg.obj;

        GetInsiderInfoEvent event = null;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (jsonStr != null) {
            info = GetInsiderInfoRspinfo.parseJson(jsonStr);
            // The null test on info must stay first: && stops before resultCode is read when
            // parsing returned null.
            if (info != null && info.resultCode.equals("Y")) {
                event = new GetInsiderInfoEvent(info.rankCode, true, info.resultMsg);
            } else {
                event = new GetInsiderInfoEvent(null, false,  info != null ? info.resultMsg : null);
            }
        } else {
            event = new GetInsiderInfoEvent(null, false, null);
        }
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);

    }

}
