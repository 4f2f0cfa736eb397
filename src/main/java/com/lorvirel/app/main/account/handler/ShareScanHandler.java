/*
 * Turns the response carrying a scan URL into a ShareScanEvent with the URL, a success flag and
 * the server message, and dispatches it to the listener.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.ShareScanEvent;
import com.lorvirel.app.main.account.parse.ShareScanRspInfo;

/**
 * 获取扫描url
 */
public class ShareScanHandler extends Handler {
    /**
     * Listener that receives the event.
     */
    ActionEventListener ael;

    public ShareScanHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        ShareScanEvent actionEvent = null;
        if(response != null) {
            ShareScanRspInfo rspInfo = ShareScanRspInfo.parseJson(response);
            // Success needs a parsed response with resultCode "Y"; the null-tolerant equals makes
            // a missing code a failure, not a crash.
            if(rspInfo != null && "Y".equals(rspInfo.resultCode)) {
                actionEvent = new ShareScanEvent(rspInfo.url, true, rspInfo.resultMsg);
            } else {
                // The URL is "" after a failed parse or a non-Y code, but null when no response
                // arrived.
                actionEvent = new ShareScanEvent("", false, rspInfo != null ? rspInfo.resultMsg : null);
            }
        } else {
            actionEvent = new ShareScanEvent(null, false, null);
        }

        eventsHandler.setActionEvent(actionEvent);
        eventsHandler.eventHandler(ael);
    }
}
