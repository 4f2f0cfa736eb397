/*
 * Result of resetting a password with an SMS code, posted as a RegisterEvent of type
 * REG_CHECK_RESET_PASSWORD_WITH_SMS_CODE_FINISH and carrying a flag, an error code and a message.
 */
package com.lorvirel.app.main.login.event;

import com.lorvirel.app.main.rigster.event.RegisterEvent;

/** 通过短信验证码 重置密码 事件 */
public class ResetPasswordWithSmsCodeFinshEvent extends RegisterEvent {
	public String flag;
	public int error;
	public String message;
	public ResetPasswordWithSmsCodeFinshEvent(String flag,int error,String message){
		super(RegisterEvent.REG_CHECK_RESET_PASSWORD_WITH_SMS_CODE_FINISH);
		this.flag = flag;
		this.error = error;
		this.message = message;
	}
}
