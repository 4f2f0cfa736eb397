/*
 * Converts a raw visit-type JSON reply from an Android Message into a GetVisitTypeEvent and passes
 * it to the stored listener through the shared EventsHandler. GetVisitTypeRspinfo does the
 * parsing, and a "Y" resultCode yields the parsed FaceCompareUserInfo.
 */
package com.lorvirel.app.main.service.view.callback.hander;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.service.view.callback.event.GetVisitTypeEvent;
import com.lorvirel.app.main.service.view.callback.parse.GetVisitTypeRspinfo;

public class GetVisitTypeHandler extends Handler {
    ActionEventListener ael;

    public GetVisitTypeHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message recv_data) {
        super.handleMessage(recv_data);
        // A null obj means there is no reply text, which yields a failure event with no message or
        // user info.
        String recv_json = (String) recv_data.obj;
        GetVisitTypeEvent event;
        if (recv_json != null) {
            GetVisitTypeRspinfo rspInfo = GetVisitTypeRspinfo.parseJson(recv_json);

            if (rspInfo != null && rspInfo.resultCode.equals("Y")) {
                event = new GetVisitTypeEvent(true, rspInfo.resultMsg, rspInfo.faceCompareUserInfo);
            } else {
                // Non-"Y" codes keep the server message but drop the user info.
                event = new GetVisitTypeEvent(false, rspInfo.resultMsg, null);
            }
        } else {
            event = new GetVisitTypeEvent(false, null, null);
        }
        EventsHandler eventsHandler = EventsHandler.getIntance();
        eventsHandler.setActionEvent(event);
        eventsHandler.eventHandler(ael);
    }
}
