/*
 * Carries the result of an SMS verification code check, typed REG_CHECK_SMS_CODE_FINISH. flag and
 * message are null when the response reported a non-zero error.
 */
package com.lorvirel.app.main.rigster.event;

/**
 * 
* Description: 检查短信验证码服务
*
 */
public class CheckSmsCodeFinshEvent extends RegisterEvent {

	public String flag;
	public int error;
	public String message;
	

	public CheckSmsCodeFinshEvent(String flag, int error, String message) {
		super(RegisterEvent.REG_CHECK_SMS_CODE_FINISH);
		this.flag = flag;
		this.error = error;
		this.message = message;
	}
}
