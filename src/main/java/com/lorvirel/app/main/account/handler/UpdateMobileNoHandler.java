/*
 * Handles the reply to a mobile-number change, dispatching UpdateMobileNoSuccessEvent,
 * CommonFailEvent or ErrorEvent according to the parsed error code and flag. A null response is
 * first reported through ShowErrorUtil with the stored context and still ends in ErrorEvent code
 * 2. Only the CommonFailEvent is dispatched with the context; the other events use the no-argument
 * eventHandler.
 */
package com.lorvirel.app.main.account.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvirel.app.common.event.CommonFailEvent;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.ShowErrorUtil;
import com.lorvirel.app.main.account.event.UpdateMobileNoSuccessEvent;
import com.lorvirel.app.main.account.parse.UpdateMobileNoRspinfo;

public class UpdateMobileNoHandler extends Handler {

	/**
	 * Set only by the constructor, and used for the null-response report and the business-failure
	 * dispatch.
	 */
	private Context context;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		
		Log.i("sino", "xiangying:"+response);
		
		UpdateMobileNoRspinfo updateMobileNoRspInfo = null;
		if(response != null){
			updateMobileNoRspInfo = UpdateMobileNoRspinfo.parseJson(response);
		} else {
			// Processing continues after this report: the code below still sends ErrorEvent 2 for
			// the same null response.
			ShowErrorUtil.handResponseNullEvent(context);
		}
		
		EventsHandler eventsHandler = EventsHandler.getIntance();
		if(updateMobileNoRspInfo != null) {
			if(updateMobileNoRspInfo.error == 0){
				if("Y".equals(updateMobileNoRspInfo.flag)){
					eventsHandler.setActionEvent(new UpdateMobileNoSuccessEvent());
					eventsHandler.eventHandler();						
				}else{
					eventsHandler.setActionEvent(new CommonFailEvent(updateMobileNoRspInfo.message));
					
					eventsHandler.eventHandler(context);
				}
			}else{
				eventsHandler.setActionEvent(new ErrorEvent(updateMobileNoRspInfo.error,null));
				eventsHandler.eventHandler();
			}
		} else {
			eventsHandler.setActionEvent(new ErrorEvent(2,null));
			eventsHandler.eventHandler();
		}
	}

	public UpdateMobileNoHandler(Context context){
		this.context = context;
	}
}
