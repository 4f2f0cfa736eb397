/*
 * Converts a raw innovation-visit policy JSON reply from an Android Message into an
 * InnovationVisitPolicyEvent. The event is set on the shared EventsHandler and dispatched to the
 * listener stored at construction. InnovationVisitPolicyRspinfo parses the text, and resultCode
 * "Y" marks success.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.view.callback.event.InnovationVisitPolicyEvent;
import com.lorvirel.app.main.service.view.callback.parse.InnovationVisitPolicyRspinfo;

public class InnovationVisitPolicyHandler extends Handler {
    ActionEventListener ael;

    public InnovationVisitPolicyHandler(ActionEventListener ael) {
        this.ael = ael;
    }
    @Override
    public void handleMessage(Message recv_data) {
        super.handleMessage(recv_data);
        // The Message must carry the reply as a String in obj; null produces a failure event with
        // a null message and list.
        String recv_json = (String) recv_data.obj;
        InnovationVisitPolicyEvent event;
        if (recv_json != null) {
            InnovationVisitPolicyRspinfo rspInfo = InnovationVisitPolicyRspinfo.parseJson(recv_json);

            if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
                event = new InnovationVisitPolicyEvent(true, rspInfo.resultMsg, rspInfo.policyDetailList);
            } else {
                // On any non-"Y" code the list is passed as null, keeping only the message.
                event = new InnovationVisitPolicyEvent(false, rspInfo.resultMsg, null);
            }
        } else {
            event = new InnovationVisitPolicyEvent(false, null, null);
        }
        EventsHandler eventsHandler = EventsHandler.getIntance();
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);

    }
}
