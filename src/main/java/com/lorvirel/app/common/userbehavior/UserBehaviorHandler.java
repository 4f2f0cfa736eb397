/*
 * Handler holding an ActionEventListener that casts each message's obj to String, so a non-String
 * obj throws ClassCastException.
 */
package com.lorvirel.app.common.userbehavior;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;

public class UserBehaviorHandler extends Handler{
	ActionEventListener ael;
	public UserBehaviorHandler(ActionEventListener ael) {
		super();
		this.ael = ael;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String name = (String)msg.obj;
		
		
	}
	
	
}
