/*
 * Android Handler that keeps the ActionEventListener given at construction and, on each message,
 * reads the response string carried in msg.obj.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;

public class UploadStepNumHandler extends Handler {

	
	ActionEventListener ael=null;
	
	public UploadStepNumHandler(ActionEventListener ael) {
		super();
		this.ael = ael;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String response = (String) msg.obj;
	}

}
