/*
 * Account event of type CLIENT_EVENT_SIGN_IN_QUERY_FINISH holding the flag and nextPoint from a
 * successful status query; HandlerSignInQuery sends failures as ErrorEvent instead.
 */
package com.lorvirel.eb.signin;

import com.lorvirel.eb.account.event.AccountEvent;

public class SignInQueryEvent extends AccountEvent{

	private String flag;
	private String nextPoint;
	
	public SignInQueryEvent(String _flag,String _nextPoint){
		super(AccountEvent.CLIENT_EVENT_SIGN_IN_QUERY_FINISH);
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
