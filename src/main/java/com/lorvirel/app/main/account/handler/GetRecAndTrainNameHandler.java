/*
 * Parses the reply in msg.obj into branch, recruit and train names and sends them to the listener
 * stored at construction as a GetRecAndTrainNameEvent, through the EventsHandler singleton.
 * Success forwards the parsed names. The two failure paths differ: a parsed non-"Y" reply sends
 * empty strings, while a null body sends nulls.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetRecAndTrainNameEvent;
import com.lorvirel.app.main.account.parse.GetRecAndTrainNameRspInfo;

public class GetRecAndTrainNameHandler extends Handler {

    ActionEventListener ael;

    public GetRecAndTrainNameHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GetRecAndTrainNameRspInfo getRecAndTrainNameRspInfo = null;
        String jsonStr = (String) msg.obj;

        GetRecAndTrainNameEvent getRecAndTrainNameEvent = null;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (jsonStr != null) {
            getRecAndTrainNameRspInfo = GetRecAndTrainNameRspInfo.parseJson(jsonStr);
            if (getRecAndTrainNameRspInfo != null && "Y".equals(getRecAndTrainNameRspInfo.resultCode)) {
                getRecAndTrainNameEvent = new GetRecAndTrainNameEvent(
                        getRecAndTrainNameRspInfo.branchName,
                        getRecAndTrainNameRspInfo.recruitName,
                        getRecAndTrainNameRspInfo.trainName,
                        true, getRecAndTrainNameRspInfo.resultMsg);
            } else {
                // A parsed but unsuccessful reply yields empty-string names, so a listener reading
                // them gets "" here rather than null.
                getRecAndTrainNameEvent = new GetRecAndTrainNameEvent("","","",false,
                        getRecAndTrainNameRspInfo != null ? getRecAndTrainNameRspInfo.resultMsg : null);
            }
        } else {
            // With no body at all the names are null, so code using the event must tell "" from
            // null if it needs to know which failure happened.
            getRecAndTrainNameEvent = new GetRecAndTrainNameEvent(null,null,null,false, null);
        }
        eventsHandler.setActionEvent(getRecAndTrainNameEvent);
        eventsHandler.eventHandler(ael);

    }
}
