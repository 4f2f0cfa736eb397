/*
 * Register event that carries the failure message when sending the SMS verification code fails.
 */
package com.lorvirel.app.main.rigster.event;

/** 发送短信验证码失败 事件 */
public class SendSmsCodeFailEvent extends RegisterEvent {

	public SendSmsCodeFailEvent(String message) {
		super(RegisterEvent.REG_SEND_SMS_CODE_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
