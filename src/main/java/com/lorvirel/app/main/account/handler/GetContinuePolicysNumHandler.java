/*
 * Turns the policy count reply in msg.obj into a GetContinuePolicysNumEvent and dispatches it to
 * the constructor's listener through the EventsHandler singleton. Success needs a non-null parse
 * result with resultCode "Y" and then carries continueSum. Otherwise continueSum is null and the
 * event is marked failed.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetContinuePolicysNumEvent;
import com.lorvirel.app.main.account.parse.GetContinuePolicysNumRspInfo;

/**
 * 获取续收保单数
 * 
 *
 */
public class GetContinuePolicysNumHandler extends Handler {

    ActionEventListener ael;

    public GetContinuePolicysNumHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GetContinuePolicysNumRspInfo info = null;
        String jsonStr = (String) msg.obj;

        GetContinuePolicysNumEvent event = null;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (jsonStr != null) {
            info = GetContinuePolicysNumRspInfo.parseJson(jsonStr);
            if (info != null && info.resultCode.equals("Y")) {
                event = new GetContinuePolicysNumEvent(info.continueSum,true, info.resultMsg);
            } else {
                // A parsed reply with a non-"Y" code still passes its resultMsg; only a null parse
                // result leaves the message null.
                event = new GetContinuePolicysNumEvent(null,false, info != null ? info.resultMsg : null);
            }
        } else {
            event = new GetContinuePolicysNumEvent(null,false, null);
        }
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);

    }
}
