/*
 * Receives the sign-in success or failure forwarded by LoginSkipHandler.
 */
package com.lorvirel.eb.login.activity;

public interface LoginSkipListener {
	
	public void LoginSucessSkip();
	public void LoginFailSkip();

}
