/*
 * Account event of type CLIENT_EVENT_SIGN_IN_FINISH carrying the sign-in reply's flag and
 * nextPoint as strings; HandlerSignIn sends flag "N" and a null nextPoint for failures.
 */
package com.lorvirel.eb.signin;

import com.lorvirel.eb.account.event.AccountEvent;

public class SignInEvent extends AccountEvent{

	private String flag;
	private String nextPoint;
	
	public SignInEvent(String _flag,String _nextPoint){
		super(AccountEvent.CLIENT_EVENT_SIGN_IN_FINISH);
		this.flag = _flag;
		this.nextPoint = _nextPoint;
	}
	
	public String getFlag(){
		return flag;
	}
	
	public String getNextPoint(){
		return nextPoint;
	}
}
