/*
 * Converts a server-time reply string from a Message into a ServerTimeEvent and delivers it
 * through the EventsHandler singleton to the listener passed in. A missing reply gives error -1. A
 * failed parse gives the parser's error, which is -1 whenever the success test fails, and a null
 * time.
 */
package com.lorvirel.app.third.facerecognition.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.facerecognition.json.ServerTimeRspInfo;

public class ServerTimeHandler extends Handler
{
    ActionEventListener ael;

    public ServerTimeHandler(ActionEventListener ael)
    {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        String result = (String) msg.obj;

        ServerTimeEvent event = null;

        EventsHandler mgr = EventsHandler.getIntance();

        if (result != null)
        {
            ServerTimeRspInfo rspInfo = ServerTimeRspInfo.parseJson(result);

            // Even on success currentTime may be null, because the parser treats that key as
            // optional.
            if (rspInfo != null
                    && rspInfo.error == 0)
                event = new ServerTimeEvent(rspInfo.error, rspInfo.currentTime);

            else
                event = new ServerTimeEvent(rspInfo.error, null);
        }

        else
        {
            event = new ServerTimeEvent(-1, null);
        }

        mgr.setActionEvent(event);
        mgr.eventHandler(ael);
    }

}
