/*
 * Turns a password-reset server reply into an event on the EventsHandler singleton. Every parsed
 * reply yields a ResetPasswordWithSmsCodeFinshEvent: with error 0 it carries the reply's flag and
 * message, and otherwise only the error code. A missing body shows a toast and, like a null parse
 * result, posts ErrorEvent(2, null) instead.
 */
package com.lorvirel.app.main.login.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorvirel.app.R;
import com.lorvirel.app.common.event.ActionEvent;
import com.lorvirel.app.common.event.ErrorEvent;
import com.lorvirel.app.common.event.EventsHandler;
import com.lorvirel.app.common.utils.ToastUtil;
import com.lorvirel.app.main.rigster.event.RegisterEvent;
import com.lorvirel.app.main.rigster.json.ResetPasswordWithSmsCodeRspinfo;

public class ResetPasswordWithSmsCodeHandler extends Handler {
	/**
	 * Used only to show the toast when the reply body is null.
	 */
	private Context context;
	
	public ResetPasswordWithSmsCodeHandler(Context context) {
		this.context = context;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String serverstr = (String)msg.obj;
		ResetPasswordWithSmsCodeRspinfo resetPasswordWithSmsCodeRspinfo = null;
		if(serverstr != null){
			resetPasswordWithSmsCodeRspinfo = ResetPasswordWithSmsCodeRspinfo.parseJson(serverstr);
		} else {
			ToastUtil.toast(context, R.string.STR_REGISTER_RESPONSE_NULL);
		}
		EventsHandler eventsHandler = EventsHandler.getIntance();
		if(resetPasswordWithSmsCodeRspinfo != null){
			if(resetPasswordWithSmsCodeRspinfo.error == 0){
				// Comparing from the literal sends a null flag to the else branch instead of
				// throwing.
				if("Y".equals(resetPasswordWithSmsCodeRspinfo.flag)){ // OK 重置成功
					RegisterEvent re = new ResetPasswordWithSmsCodeFinshEvent(resetPasswordWithSmsCodeRspinfo.flag,resetPasswordWithSmsCodeRspinfo.error,resetPasswordWithSmsCodeRspinfo.message);
					eventsHandler.setActionEvent(re);
					eventsHandler.eventHandler();
				}else{
					RegisterEvent re = new ResetPasswordWithSmsCodeFinshEvent(resetPasswordWithSmsCodeRspinfo.flag,resetPasswordWithSmsCodeRspinfo.error,resetPasswordWithSmsCodeRspinfo.message);
					eventsHandler.setActionEvent(re);
					eventsHandler.eventHandler();
				}
			}else{
				// 验证没通过
				RegisterEvent re = new ResetPasswordWithSmsCodeFinshEvent(null,resetPasswordWithSmsCodeRspinfo.error,null);
				eventsHandler.setActionEvent(re);
				eventsHandler.eventHandler();
			}
		}else{
			ActionEvent errorEvent = new ErrorEvent(2, null);
			eventsHandler.setActionEvent(errorEvent);
			eventsHandler.eventHandler();
		}
	}
	
	
}
