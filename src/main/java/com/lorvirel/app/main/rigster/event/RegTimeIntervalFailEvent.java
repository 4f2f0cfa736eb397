/*
 * Register event that carries the message shown when a verification code may not be sent yet.
 */
package com.lorvirel.app.main.rigster.event;

/** 验证码不可发送 事件 */
public class RegTimeIntervalFailEvent extends RegisterEvent {

	public RegTimeIntervalFailEvent(String message) {
		super(RegisterEvent.REG_TIME_INTER_VAL_FAIL);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
