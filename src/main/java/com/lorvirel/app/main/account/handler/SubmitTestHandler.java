/*
 * Holds a listener for submitting test answers, but its message handling only calls the base
 * Handler, so no event is dispatched.
 */
package com.lorvirel.app.main.account.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.common.event.ActionEventListener;

/**
 * 提交试题
 */
public class SubmitTestHandler extends Handler {
    ActionEventListener ael;

    public SubmitTestHandler(ActionEventListener ael) {
        this.ael = ael;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
