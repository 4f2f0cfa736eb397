/*
 * Action event tagged with an integer type code; the constants are the codes for login success,
 * login failure and sign-out completion.
 */
package com.lorvirel.eb.login.event;

import com.lorvirel.eb.common.event.ActionEvent;

public class LoginEvent extends ActionEvent {
	public static final int LOGIN_SUCCESS = 4503;
	public static final int LOGIN_FAIL = 4504;
	public static final int CLIENT_EVENT_SIGNOUT_FINISH = 4506;
	public LoginEvent(int eventType){
		setEventType(eventType);
	}
}
