/*
 * An Android Handler that holds an ActionEventListener; handleMessage reads the response string
 * from msg.obj.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;

public class AddCheckInByLocationHandler  extends Handler {
	
	ActionEventListener ael;
	
	public AddCheckInByLocationHandler(ActionEventListener ael){
		this.ael = ael;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// msg.obj must be a String or null; any other type throws ClassCastException at this cast.
		String rspData = (String) msg.obj;
	}

}
