/*
 * Maps a user-certification reply, the JSON String in msg.obj, to a GetCertInfoEvent and hands it
 * through the shared EventsHandler to the listener given at construction. Every path builds
 * exactly one event and dispatches it once at the end, so the listener hears back even when the
 * body is null or parsing returns null.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.GetCertInfoEvent;
import com.lorvirel.app.main.account.json.GetCertInfoRspInfo;

/**
 * 获取用户认证信息Handler
 *
 */
public class GetCertInfoHandler extends Handler {

    /**
     * Listener that receives the dispatched event; set once in the constructor.
     */
    ActionEventListener ael;

    public GetCertInfoHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        GetCertInfoRspInfo getCertInfoRspInfo = null;
        String jsonStr = (String) msg.obj;

        GetCertInfoEvent getCertInfoEvent = null;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (jsonStr != null) {
            getCertInfoRspInfo = GetCertInfoRspInfo.parseJson(jsonStr);
            if (getCertInfoRspInfo != null && getCertInfoRspInfo.resultCode.equals("Y")) {
                getCertInfoEvent = new GetCertInfoEvent(true, getCertInfoRspInfo.resultMsg,
                        getCertInfoRspInfo.status, getCertInfoRspInfo.deptName,getCertInfoRspInfo.branchName,getCertInfoRspInfo.userName);
            } else {
                // A parsed but failed reply still passes the server's resultMsg, so a message can
                // be shown; status and the three name fields stay null.
                getCertInfoEvent = new GetCertInfoEvent(false,
                        getCertInfoRspInfo != null ? getCertInfoRspInfo.resultMsg : null, null,null,null,null);
            }
        } else {
            getCertInfoEvent = new GetCertInfoEvent(false, null, null,null,null,null);
        }
        eventsHandler.setActionEvent(getCertInfoEvent);
        eventsHandler.eventHandler(ael);

    }


}
