/*
 * Stores the listener given at construction; each message goes to the base Handler, msg.obj is
 * cast to String, and no event is sent.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;

public class QueryCheckInRuleHandler extends Handler {
	ActionEventListener ael;
	
	public QueryCheckInRuleHandler(ActionEventListener ael_) {
		ael = ael_;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
		
	}
}
