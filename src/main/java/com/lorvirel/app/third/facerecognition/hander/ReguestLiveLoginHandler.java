/*
 * Receives the live-login reply string as a Message obj, parses it with ReguestLiveLoginRspInfo
 * and delivers a ReguestLiveLoginEvent through the EventsHandler singleton to the listener it was
 * built with. The five credential fields are copied only when the parse reports error 0; otherwise
 * they stay null.
 */
package com.lorvirel.app.third.facerecognition.hander;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;

public class ReguestLiveLoginHandler extends Handler
{
    ActionEventListener ael;

    public ReguestLiveLoginHandler(ActionEventListener ael)
    {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // msg.obj must be a String or null; any other type throws ClassCastException at this cast.
        String result = (String) msg.obj;

        ReguestLiveLoginEvent event = null;

        EventsHandler mgr = EventsHandler.getIntance();

        if (result != null)
        {
        	ReguestLiveLoginRspInfo rspInfo = ReguestLiveLoginRspInfo.parseJson(result);

            if (rspInfo != null
                    && rspInfo.error == 0)
                event = new ReguestLiveLoginEvent(
                		rspInfo.error, rspInfo.sign, rspInfo.nonce, rspInfo.userId, rspInfo.webankAppId, rspInfo.orderNo);
            else
                event = new ReguestLiveLoginEvent(rspInfo.error, null, null, null, null, null);
        }

        else
        {
            event = new ReguestLiveLoginEvent(-1, null, null, null, null, null);
        }

        mgr.setActionEvent(event);
        mgr.eventHandler(ael);
    }

}
