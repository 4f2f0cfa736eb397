/*
 * Login event whose type is LOGOUT_DISABLE_EVENT; LoginFreshServer calls stopSelf when it receives
 * one.
 */
package com.lorvirel.eb.login;

public class LoginDisableEvent extends LoginEvent {
	public LoginDisableEvent(){
		super(LOGOUT_DISABLE_EVENT);
	}
}
