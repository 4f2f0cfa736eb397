/*
 * Carries the result of an app login as a LOGIN_GET_APPLOGIN event, with both tokens, a message,
 * and the inherited success flag and error code.
 */
package com.lorvirel.app.main.login.event;

/** 登录 事件 */
public class AppLoginFinishEvent extends LoginEvent {
	public String msg;
	public String access_token;
	public String token_code;
	public AppLoginFinishEvent(String access_token,String token_code,boolean isOk, String msg,int errorCode){
		super(LOGIN_GET_APPLOGIN);
		this.isOk = isOk;
		this.errorCode = errorCode;
		this.msg = msg;
		this.access_token = access_token;
		this.token_code = token_code;
	}
}
