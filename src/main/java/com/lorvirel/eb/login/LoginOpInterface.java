/*
 * Login operations for callers: sign in, sign out, session status check and login info.
 */
package com.lorvirel.eb.login;

public interface LoginOpInterface {

	public abstract void login(String userName, String password);

	public abstract void loginOut(String userId);

	public abstract void loginStatus();

	public abstract void getLoginInfo();

}
