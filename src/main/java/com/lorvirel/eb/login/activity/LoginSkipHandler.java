/*
 * A lazily created singleton relays the web sign-in outcome to at most one LoginSkipListener.
 * Registering replaces any earlier listener. A success or failure with no listener set is dropped
 * silently.
 */
package com.lorvirel.eb.login.activity;

public class LoginSkipHandler {
		
	private static LoginSkipHandler handler = null;
	private LoginSkipListener loginSkipListener = null;
	
	private LoginSkipHandler ()
	{
		
	}
	
	public static LoginSkipHandler getIntance()
	{
		if(null == handler)
			handler = new LoginSkipHandler();
		return handler;
	}
	
	public void registerListener(LoginSkipListener listener)
	{
		this.loginSkipListener = listener;
	}
	
	public void removeListener()
	{
		this.loginSkipListener = null;
	}
	
	public void sucessSkipHandler()
	{
		if(loginSkipListener != null)
			loginSkipListener.LoginSucessSkip();
		
	}
	
	public void failSkipHandler()
	{
		if(loginSkipListener != null)
			loginSkipListener.LoginFailSkip();
	}
}
