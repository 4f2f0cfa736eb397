/*
 * Converts a raw submitDataToSave JSON reply from an Android Message into a SubmitDataToSaveEvent.
 * The event goes to the listener stored at construction through the shared EventsHandler.
 * SubmitDataToSaveRspinfo parses the text, and resultCode "Y" means success.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;

public class SubmitDataToSaveHandler extends Handler {
    ActionEventListener ael;

    public SubmitDataToSaveHandler(ActionEventListener ael) {
        this.ael = ael;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String recv_json = (String) msg.obj;
        SubmitDataToSaveEvent event;
        if (recv_json != null) {
            SubmitDataToSaveRspinfo rspInfo = SubmitDataToSaveRspinfo.parseJson(recv_json);

            if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
                // The reply's pdfFile string is stored as the event's idFile; a failure or a null
                // obj leaves idFile null.
                event = new SubmitDataToSaveEvent(true, rspInfo.resultMsg, rspInfo.pdfFile);
            } else {
                event = new SubmitDataToSaveEvent(false, rspInfo.resultMsg, null);
            }
        } else {
            event = new SubmitDataToSaveEvent(false, null, null);
        }
        EventsHandler eventsHandler = EventsHandler.getIntance();
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);
    }
}
