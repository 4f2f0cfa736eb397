/*
 * Event with no fields, typed LOGIN_ONLINE_FINISH, for an online user information update.
 */
package com.lorvirel.app.main.login.event;

public class LoginOnIineEvent extends LoginEvent {
	public LoginOnIineEvent() {
		super(LOGIN_ONLINE_FINISH);
	}
}
