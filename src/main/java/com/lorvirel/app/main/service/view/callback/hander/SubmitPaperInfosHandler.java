/*
 * Converts a raw paper-info submission JSON reply from an Android Message into a
 * SubmitPaperInfosEvent and passes it to the stored listener through the shared EventsHandler.
 * SubmitPaperInfosRspinfo parses the text. The event carries only whether resultCode was "Y", plus
 * the server message.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.view.callback.event.SubmitPaperInfosEvent;
import com.lorvirel.app.main.service.view.callback.parse.SubmitPaperInfosRspinfo;

public class SubmitPaperInfosHandler extends Handler {
    ActionEventListener ael;

    public SubmitPaperInfosHandler(ActionEventListener ael) {
        this.ael = ael;
    }
    @Override
    public void handleMessage(Message recv_data) {
        super.handleMessage(recv_data);
        // A null obj skips parsing and yields a failure event with a null message.
        String recv_json = (String) recv_data.obj;
        SubmitPaperInfosEvent event;
        if (recv_json != null) {
            SubmitPaperInfosRspinfo rspInfo = SubmitPaperInfosRspinfo.parseJson(recv_json);

            if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
                event = new SubmitPaperInfosEvent(true, rspInfo.resultMsg);
            } else {
                // Failure keeps the parsed resultMsg for the listener.
                event = new SubmitPaperInfosEvent(false, rspInfo.resultMsg);
            }
        } else {
            event = new SubmitPaperInfosEvent(false, null);
        }
        EventsHandler eventsHandler = EventsHandler.getIntance();
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);

    }
}
