/*
 * Event with no fields, typed LOGOUT_DISABLE_EVENT and posted when the status reply is
 * NOT_LOGGED_IN.
 */
package com.lorvirel.app.main.login.event;

public class LoginDisableEvent extends LoginEvent {

	public LoginDisableEvent(){
		super(LOGOUT_DISABLE_EVENT);
	}
}
