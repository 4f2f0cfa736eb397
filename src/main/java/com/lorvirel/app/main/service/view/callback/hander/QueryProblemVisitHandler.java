/*
 * Converts a raw problem-visit question JSON reply from an Android Message into a
 * QueryProblemVisitEvent. The event goes to the stored listener through the shared EventsHandler
 * instance. QueryProblemVisitRspinfo parses the text, and only a "Y" resultCode forwards its
 * questionDetailList.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.view.callback.event.QueryProblemVisitEvent;
import com.lorvirel.app.main.service.view.callback.parse.QueryProblemVisitRspinfo;

public class QueryProblemVisitHandler extends Handler {
    ActionEventListener ael;

    public QueryProblemVisitHandler(ActionEventListener ael) {
        this.ael = ael;
    }
    @Override
    public void handleMessage(Message recv_data) {
        super.handleMessage(recv_data);
        // With a null obj no parsing happens, and the event reports failure with a null message
        // and list.
        String recv_json = (String) recv_data.obj;
        QueryProblemVisitEvent event;
        if (recv_json != null) {
            QueryProblemVisitRspinfo rspInfo = QueryProblemVisitRspinfo.parseJson(recv_json);

            if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
                // The parsed questionDetailList becomes the event's questionInfosList field.
                event = new QueryProblemVisitEvent(true, rspInfo.resultMsg, rspInfo.questionDetailList);
            } else {
                event = new QueryProblemVisitEvent(false, rspInfo.resultMsg, null);
            }
        } else {
            event = new QueryProblemVisitEvent(false, null, null);
        }
        EventsHandler eventsHandler = EventsHandler.getIntance();
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);

    }
}
