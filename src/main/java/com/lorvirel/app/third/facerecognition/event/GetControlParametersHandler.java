/*
 * Parses the control-parameters reply string carried in a Message and passes the resulting
 * GetControlParametersEvent through the shared EventsHandler to the stored listener. Unlike the
 * sibling handlers, both failure branches here hard-code -1 instead of reading the parsed error. A
 * failed reply therefore always arrives as error -1 with null parameters.
 */
package com.lorvirel.app.third.facerecognition.event;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.third.facerecognition.json.GetControlParametersRspInfo;

/**
 * 
 * 获取控制参数处理器
 *
 */
public class GetControlParametersHandler extends Handler
{
    ActionEventListener ael;

    public GetControlParametersHandler(ActionEventListener ael)
    {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        String result = (String) msg.obj;

        GetControlParametersEvent event = null;

        EventsHandler mgr = EventsHandler.getIntance();

        if (result != null)
        {
            GetControlParametersRspInfo rspInfo = GetControlParametersRspInfo.parseJson(result);

            if (rspInfo != null
                    && rspInfo.error == 0)
                event = new GetControlParametersEvent(
                			rspInfo.error, rspInfo.controlParameters);

            else
                event = new GetControlParametersEvent(-1, null);
        }

        else
        {
            event = new GetControlParametersEvent(-1, null);
        }

        // The event is stored on the singleton before eventHandler is called, because eventHandler
        // is given only the listener, not the event.
        mgr.setActionEvent(event);
        mgr.eventHandler(ael);
    }

}
