/*
 * Stores the listener given at construction and passes each message to the base Handler, sending
 * no event of its own.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;

public class InsertTestHandler extends Handler {
	ActionEventListener ael;

	public InsertTestHandler(ActionEventListener ael_) {
		ael = ael_;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
