/*
 * Parses a response string from msg_.obj into PolicyOnloadGetOtpRspInfo and reports through
 * EventsHandler. On error 0 it combines the mobile number supplied at construction with the parsed
 * flag and otpCode in a PolicyOnloadGetOtpEvent; otherwise it sends an ErrorEvent.
 */
package com.lorvirel.eb.policy.handler;

import android.os.Handler;
import android.os.Message;

import com.lorvirel.eb.common.event.ErrorEvent;
import com.lorvirel.eb.common.event.EventsHandler;
import com.lorvirel.eb.policy.event.PolicyOnloadGetOtpEvent;
import com.lorvirel.eb.policy.parse.PolicyOnloadGetOtpRspInfo;

public class HandlerPolicyOnloadGetOtp extends Handler {
	
	/**
	 * This is fixed per handler instance, so each request needs its own handler built with the
	 * number it concerns. It is not used by either error branch.
	 */
	private String mobileNo;
	
	public HandlerPolicyOnloadGetOtp(String mobileNo){
		this.mobileNo = mobileNo;
	}
	
	@Override
	public void handleMessage(Message msg_) {
		super.handleMessage(msg_);
		String rspDoc = (String) msg_.obj;
		PolicyOnloadGetOtpRspInfo rspInfo = null;
		if (rspDoc != null) {
			rspInfo = PolicyOnloadGetOtpRspInfo.parseJson(rspDoc);
		}
		
		EventsHandler eventHandler = EventsHandler.getIntance();
		
		if (rspInfo != null) {
			if (rspInfo.error == 0) {
				PolicyOnloadGetOtpEvent event = new PolicyOnloadGetOtpEvent(mobileNo,rspInfo.flag,rspInfo.otpCode);
				eventHandler.setActionEvent(event);
				eventHandler.eventHandler();
			} else {
				eventHandler.setActionEvent(new ErrorEvent(rspInfo.error,rspInfo.errorMsg));
				eventHandler.eventHandler();
			}
		} else {
			eventHandler.setActionEvent(new ErrorEvent(2,null));
			eventHandler.eventHandler();
		}	
	}
}
