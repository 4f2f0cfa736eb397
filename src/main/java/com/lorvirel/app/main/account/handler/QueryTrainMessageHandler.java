/*
 * Turns a training-notice response into an event for one of two receivers, chosen by the source
 * given at construction. "home" yields QueryTrainMessageHomeEvent, and "more" yields
 * QueryTrainMessageMoreEvent, which also carries getDataType. Parsing, the success check on
 * resultCode "Y" and the failure fallbacks are the same for both; only the event type differs. The
 * chosen event is stored in the EventsHandler and then dispatched to the listener.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryTrainMessageHomeEvent;
import com.lorvirel.app.main.account.event.QueryTrainMessageMoreEvent;
import com.lorvirel.app.main.account.parse.QueryTrainMessageRspInfo;

/**
 * 获取培训通知消息
 */
public class QueryTrainMessageHandler extends Handler {
    ActionEventListener ael;
    /**
     * Compared with "home" and "more" by equals on the literal, so null or any other value matches
     * neither branch.
     */
    String source;
    /**
     * Passed unchanged, and only into the "more" event.
     */
    String getDataType;

    public QueryTrainMessageHandler(ActionEventListener ael, String source, String getDataType) {
        this.ael = ael;
        this.source = source;
        this.getDataType = getDataType;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String) msg.obj;
        EventsHandler eventsHandler = EventsHandler.getIntance();
        // At most one of these two is filled, matching source; the other stays null.
        QueryTrainMessageHomeEvent actionEvent1 = null;
        QueryTrainMessageMoreEvent actionEvent2 = null;
        if(response != null) {
            QueryTrainMessageRspInfo rspInfo = QueryTrainMessageRspInfo.parseJson(response);
            if(rspInfo != null && rspInfo.resultCode.equals("Y")) {
                if("home".equals(source)) {
                    actionEvent1 = new QueryTrainMessageHomeEvent(rspInfo.messageArrayList, true, rspInfo.resultMsg);
                } else {
                    if("more".equals(source)) {
                        actionEvent2 = new QueryTrainMessageMoreEvent(rspInfo.messageArrayList, getDataType, true, rspInfo.resultMsg);
                    }
                }
            } else {
                // On a non-Y result the parsed message list, if any, is still handed on alongside
                // the failure flag.
                if("home".equals(source)) {
                    actionEvent1 = new QueryTrainMessageHomeEvent(rspInfo != null ? rspInfo.messageArrayList : null, false,
                            rspInfo != null ? rspInfo.resultMsg : null);
                } else {
                    if("more".equals(source)) {
                        actionEvent2 = new QueryTrainMessageMoreEvent(rspInfo != null ? rspInfo.messageArrayList : null, getDataType, false,
                                rspInfo != null ? rspInfo.resultMsg : null);
                    }
                }
            }
        } else {
            if("home".equals(source)) {
                actionEvent1 = new QueryTrainMessageHomeEvent(null, false, null);
            } else {
                if("more".equals(source)) {
                    actionEvent2 = new QueryTrainMessageMoreEvent(null, getDataType, false, null);
                }
            }
        }
        // When source is neither value, setActionEvent is skipped, but eventHandler below is still
        // called.
        if("home".equals(source)) {
            eventsHandler.setActionEvent(actionEvent1);
        } else {
            if("more".equals(source)) {
                eventsHandler.setActionEvent(actionEvent2);
            }
        }
        eventsHandler.eventHandler(ael);
    }
}
