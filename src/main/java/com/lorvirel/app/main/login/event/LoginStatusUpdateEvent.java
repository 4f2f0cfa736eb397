/*
 * Event typed LOGOUT_STATUS_UPDATE_EVENT that carries one integer login status value.
 */
package com.lorvirel.app.main.login.event;

/** 登录 状态更新 事件 */
public class LoginStatusUpdateEvent extends LoginEvent {

	public int loginStatue;
	
	public LoginStatusUpdateEvent(int loginStatue){
		super(LOGOUT_STATUS_UPDATE_EVENT);
		this.loginStatue = loginStatue;
	}
}
