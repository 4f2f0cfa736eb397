/*
 * Base class for login-module events; its constants are the type codes that listeners switch on.
 */
package com.lorvirel.eb.login;

import com.lorvirel.eb.common.event.ActionEvent;

/**
 * 
 * 登录模块事件
 *
 */
public class LoginEvent extends ActionEvent {
	public static final int LOGOUT_FINISH_EVENT = 4504;
	public static final int LOGOUT_DISABLE_EVENT = 4505;
	public static final int LOGIN_FINISH_EVENT = 4503;
	
	public LoginEvent(int type) {
		setEventType(type);
	}
}
