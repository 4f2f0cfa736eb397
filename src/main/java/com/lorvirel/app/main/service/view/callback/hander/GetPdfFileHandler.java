/*
 * Turns a raw getPdfFile JSON reply, delivered as an Android Message, into a GetPdfFileEvent and
 * hands it to the listener given at construction. GetPdfFileRspinfo parses the text. A resultCode
 * of "Y" means success; any other code gives a failure event without a file.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;

public class GetPdfFileHandler extends Handler {
    ActionEventListener ael;
    public  GetPdfFileHandler(ActionEventListener ael) {
        this.ael = ael;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj must hold the reply string; a null obj gives a failure event with a null
        // message.
        String recv_json = (String) msg.obj;
        GetPdfFileEvent event;
        if (recv_json != null) {
            GetPdfFileRspinfo rspInfo = GetPdfFileRspinfo.parseJson(recv_json);

            if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
                event = new GetPdfFileEvent(true, rspInfo.resultMsg, rspInfo.pdfFile);
            } else {
                event = new GetPdfFileEvent(false, rspInfo.resultMsg, null);
            }
        } else {
            event = new GetPdfFileEvent(false, null, null);
        }
        EventsHandler eventsHandler = EventsHandler.getIntance();
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);
    }
}
