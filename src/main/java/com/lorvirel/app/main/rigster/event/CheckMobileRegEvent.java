/*
 * Register event that carries the server message for a mobile number that is already registered.
 */
package com.lorvirel.app.main.rigster.event;

/** 手机号已注册 事件 */
public class CheckMobileRegEvent extends RegisterEvent {

	public CheckMobileRegEvent(String message) {
		super(RegisterEvent.REG_CHECKMOBILE_REG);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
