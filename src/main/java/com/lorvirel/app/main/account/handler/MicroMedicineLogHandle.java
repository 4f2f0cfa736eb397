/*
 * Turns a save-user-info style reply posted to this Handler into one of three events, each
 * dispatched through eventHandler() with no listener argument. msg.obj is parsed as
 * SaveUserInfoRspinfo JSON. The branches then test, in order, whether parsing gave a result,
 * whether its error is 0 and whether its flag is "Y".
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.CommonFailEvent;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.SaveUserInfoSuccessEvent;
import com.lorvirel.app.main.account.parse.SaveUserInfoRspinfo;

public class MicroMedicineLogHandle extends Handler{
    ActionEventListener ael;
    public MicroMedicineLogHandle(ActionEventListener ael){
        this.ael = ael;
    }
    

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String json = (String)msg.obj;
        SaveUserInfoRspinfo rspinfo = null;
        if(json != null){
            rspinfo = SaveUserInfoRspinfo.parseJson(json);
        }
        
        EventsHandler eh = EventsHandler.getIntance();
        // Example: error 0 with flag "N" gives a CommonFailEvent with the server message; error 5
        // gives ErrorEvent(5) whatever the flag is.
        if(rspinfo != null){
            if(rspinfo.error == 0){
                if("Y".equals(rspinfo.flag)){
                    eh.setActionEvent(new SaveUserInfoSuccessEvent(null)); 
                    eh.eventHandler();
                    return;
                }else{
                    eh.setActionEvent(new CommonFailEvent(rspinfo.message));  
                    eh.eventHandler();
                    return;
                }
            }else{
                eh.setActionEvent(new ErrorEvent(rspinfo.error,null));
                eh.eventHandler();
                return;
            }
        }else{
            // Null or unparsed JSON is reported as error code 2.
            eh.setActionEvent(new ErrorEvent(2,null));
            eh.eventHandler();
            return;
        }
    }
}
