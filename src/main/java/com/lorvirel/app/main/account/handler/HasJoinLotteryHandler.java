/*
 * Handles the reply to a has-joined-lottery query: msg.obj is parsed as JSON, and one
 * HasJoinLotteryEvent is dispatched on every path to the listener given at construction. The event
 * carries the stored historyMsg unchanged. Its success flag is true only for a parsed reply whose
 * resultCode is "Y".
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.main.account.event.HasJoinLotteryEvent;
import com.lorvirel.app.main.account.parse.HasJoinLotteryRspInfo;

public class HasJoinLotteryHandler extends Handler {
	ActionEventListener ael;
	String historyMsg;
	
	public HasJoinLotteryHandler(ActionEventListener ael_, String historyMsg) {
		ael = ael_;
		this.historyMsg = historyMsg;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		
		HasJoinLotteryRspInfo hasJoinLotteryRspInfo = null;
		if (response != null) {
			hasJoinLotteryRspInfo = HasJoinLotteryRspInfo.parseJson(response);
		}
		
		EventsHandler eh = EventsHandler.getIntance();
		if (hasJoinLotteryRspInfo != null && hasJoinLotteryRspInfo.resultCode.equals("Y")) {
			
			eh.setActionEvent(new HasJoinLotteryEvent(
					hasJoinLotteryRspInfo.hasJoinLottery, historyMsg, true, hasJoinLotteryRspInfo.resultMsg));
			eh.eventHandler(ael);
		} else {
			// A null or unparsed reply gives null lottery data and a null message; a parsed reply
			// with a non-"Y" code keeps the server's fields.
			eh.setActionEvent(new HasJoinLotteryEvent(hasJoinLotteryRspInfo != null ? hasJoinLotteryRspInfo.hasJoinLottery : null,
					historyMsg, false, hasJoinLotteryRspInfo != null ? hasJoinLotteryRspInfo.resultMsg : null));
			eh.eventHandler(ael);
		}
	}
}
