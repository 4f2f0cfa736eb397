/*
 * Carries the outcome of a graphic verification code check, typed REG_CHECK_GRAPHIC_CODE, with
 * flag, error and message copied from the parsed response.
 */
package com.lorvirel.app.main.rigster.event;

/**
 * 
* Description: 检查图形验证码服务
*
 */
public class CheckGraphicCodeFinishEvent extends RegisterEvent {

	public String flag;
	public int error;
	public String message;
	

	public CheckGraphicCodeFinishEvent(String flag, int error, String message) {
		super(RegisterEvent.REG_CHECK_GRAPHIC_CODE);
		this.flag = flag;
		this.error = error;
		this.message = message;
	}
}
