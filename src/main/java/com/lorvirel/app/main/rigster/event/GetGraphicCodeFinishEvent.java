/*
 * Delivers a fetched graphic verification code, typed REG_GET_GRAPHIC_CODE. graphicCode and
 * errorMsg are null whenever the fetch did not succeed.
 */
package com.lorvirel.app.main.rigster.event;

/**
 * 
* Description: 获取图形验证码服务
*
 */
public class GetGraphicCodeFinishEvent extends RegisterEvent {

	public String graphicCode;
	public int error;
	public String errorMsg;

	public GetGraphicCodeFinishEvent(String graphicCode, int error, String errorMsg) {
		super(RegisterEvent.REG_GET_GRAPHIC_CODE);
		this.graphicCode =  graphicCode;
		this.error = error;
		this.errorMsg = errorMsg;
	}
}
