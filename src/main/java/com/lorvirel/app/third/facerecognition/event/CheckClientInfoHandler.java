/*
 * Turns a raw string reply, delivered as the obj of an Android Message, into a
 * CheckClientInfoEvent and hands it to the listener given at construction. CheckClientInfoRspInfo
 * parses the reply. A null reply or a non-zero parse result gives an event with only error set and
 * every other field null.
 */
package com.lorvirel.app.third.facerecognition.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.facerecognition.json.CheckClientInfoRspInfo;

public class CheckClientInfoHandler extends Handler
{
    ActionEventListener ael;

    public CheckClientInfoHandler(ActionEventListener ael)
    {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        String result = (String) msg.obj;

        CheckClientInfoEvent event = null;

        EventsHandler mgr = EventsHandler.getIntance();

        if (result != null)
        {
            CheckClientInfoRspInfo rspInfo = CheckClientInfoRspInfo.parseJson(result);

            // parseJson returns an object even when it fails, so the else branch reads that
            // object's error. The parser sets error only to 0 or -1, so the value here can only be
            // -1.
            if (rspInfo != null
                    && rspInfo.error == 0)
                event = new CheckClientInfoEvent(
                			rspInfo.error, rspInfo.message, rspInfo.compareTimesNCIIC, rspInfo.compareSystem,
                			rspInfo.compareNo, rspInfo.flag);

            else
                event = new CheckClientInfoEvent(rspInfo.error, null, null, null, null, null);
        }

        else
        {
            event = new CheckClientInfoEvent(-1, null, null, null, null, null);
        }

        mgr.setActionEvent(event);
        mgr.eventHandler(ael);
    }

}
