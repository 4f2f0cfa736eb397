/*
 * Sign-in operations keyed by user id, implemented by SignInHttpPostOp.
 */
package com.lorvirel.eb.signin;

public interface SignInOpInterface {

	/**
	 * 用户签到
	 */
	public void signIn(String userId);
	
	/**
	 * 用户签到查询
	 */
	public void signInQuery(String userId);
}
