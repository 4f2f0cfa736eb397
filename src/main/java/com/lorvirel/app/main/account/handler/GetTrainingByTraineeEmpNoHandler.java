/*
 * Keeps the listener passed at construction and reads each Message's obj as a String; any other
 * type makes the cast throw ClassCastException.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;

public class GetTrainingByTraineeEmpNoHandler extends Handler{

	ActionEventListener ael;
	
	public GetTrainingByTraineeEmpNoHandler(ActionEventListener ael) {
		this.ael = ael;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = (String)msg.obj;
	}
}
