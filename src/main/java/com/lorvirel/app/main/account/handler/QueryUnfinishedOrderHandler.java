/*
 * Turns the unfinished-order response into a QueryUnfinishedOrderEvent. When there is no response,
 * or parsing yields null, it sends an ErrorEvent with code 2 instead. Dispatch uses the listener
 * when one was given and the no-argument eventHandler otherwise, so one class serves both
 * constructors. status travels unchanged on every order event.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.QueryUnfinishedOrderEvent;
import com.lorvirel.app.main.account.parse.QueryUnfinishedOrderRspInfo;

public class QueryUnfinishedOrderHandler extends Handler {
    private String status;
    private ActionEventListener ael;
    /**
     * Leaves ael null, which makes every dispatch go through eventHandler() without a listener.
     */
    public QueryUnfinishedOrderHandler(String status) {
        this.status = status;
        this.ael = null;
    }

    public QueryUnfinishedOrderHandler(String status , ActionEventListener ael) {
        this.status = status;
        this.ael = ael;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String response = (String)msg.obj;
        QueryUnfinishedOrderRspInfo rspinfo = null;
        // rspinfo stays null when response is null, so a missing response and an unparsable one
        // both reach the ErrorEvent branch.
        if (response != null) {
            rspinfo = QueryUnfinishedOrderRspInfo.parseJson(response);
        }

        EventsHandler eventsHandler = EventsHandler.getIntance();
        if (rspinfo != null) {
            // Compares with "Y".equals, so a null resultCode counts as failure rather than
            // throwing.
            if("Y".equals(rspinfo.resultCode)){
                eventsHandler.setActionEvent(new QueryUnfinishedOrderEvent(true,
                        rspinfo.orderList,status,rspinfo.resultMsg));
                if(this.ael==null){
                    eventsHandler.eventHandler();
                }else{
                    eventsHandler.eventHandler(ael);
                }

            }else{
                // On failure the order list is dropped; only the result message is passed on.
                eventsHandler.setActionEvent(new QueryUnfinishedOrderEvent(false, null, status,rspinfo.resultMsg));
                if(this.ael==null){
                    eventsHandler.eventHandler();
                }else{
                    eventsHandler.eventHandler(ael);
                }
            }
        } else {
            eventsHandler.setActionEvent(new ErrorEvent(2,null));
            if(this.ael==null){
                eventsHandler.eventHandler();
            }else{
                eventsHandler.eventHandler(ael);
            }
        }
    }
}
